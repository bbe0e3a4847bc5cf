// Stand-in for Google's native-ad templates TemplateView: the plain frame a native ad template is drawn in.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * This stub draws no ad, while Google's template is filled through setNativeAd and setStyles.
 */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
