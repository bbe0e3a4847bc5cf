// Stand-in for android-image-cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper, not served here): a plain image view.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
