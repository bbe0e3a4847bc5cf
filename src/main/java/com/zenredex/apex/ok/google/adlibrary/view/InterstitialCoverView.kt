/*
 * A blank View whose only behavior is an init step that sets a fixed resource color as its
 * background when AdFlow.ENABLE_TEST is true.
 */
package com.zenredex.apex.ok.google.adlibrary.view

import android.content.Context
import android.view.View
import com.zenredex.apex.ok.google.adlibrary.R
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow

/**
 * 类说明: 插屏的封面view
 */
class InterstitialCoverView(context: Context) : View(context) {

    init {
        if (AdFlow.ENABLE_TEST) setBackgroundColor(context.resources.getColor(R.color.color_FFFC757C))
    }
}
