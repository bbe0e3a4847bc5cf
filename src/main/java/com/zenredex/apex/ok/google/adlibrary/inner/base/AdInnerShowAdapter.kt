/*
 * Supplies the FrameLayout that a shown inner ad is placed in.
 */
package com.zenredex.apex.ok.google.adlibrary.inner.base

import android.widget.FrameLayout

abstract class AdInnerShowAdapter {
    abstract fun getAdContainer(): FrameLayout
}
