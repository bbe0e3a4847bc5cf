/*
 * Resolves Android resources through the context held by the LoLAdsManager singleton. Every call
 * except the format-string overload needs that context to be set, or the !! throws. Drawables are
 * the exception: they go through AppCompatResources and return null on any failure.
 */
package com.zenredex.apex.ok.google.adlibrary.utils

import android.graphics.drawable.Drawable

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources

import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager

object ResourceUtil {
    fun getString(@StringRes resId: Int): String {
        return LoLAdsManager.getInstance().context!!.getString(resId)
    }

    /**
     * Fills the resource's format with args, e.g. a resource "%d ads" with 3 gives "3 ads".
     */
    fun getString(@StringRes resId: Int, vararg args: Any?): String {
        return String.format(LoLAdsManager.getInstance().context!!.getString(resId), *args)
    }

    /**
     * No resource lookup is made, so this overload works before the context is set.
     */
    fun getString(format: String, vararg args: Any?): String {
        return String.format(format, *args)
    }

    fun getColor(@ColorRes colorId: Int): Int {
        // Uses the Resources.getColor form that takes no theme.
        return LoLAdsManager.getInstance().context!!.resources.getColor(colorId)
    }

    fun getDrawable(@DrawableRes drawableId: Int): Drawable? {
        var d: Drawable? = null
        try {
            // Any exception, including a missing context, is caught and yields null.
            d = AppCompatResources.getDrawable(LoLAdsManager.getInstance().context!!, drawableId)
        } catch (e: Exception) {
        }
        return d
    }

    fun getStringArray(@ArrayRes arrayId: Int): Array<String> {
        return LoLAdsManager.getInstance().context!!.resources.getStringArray(arrayId)
    }

    fun dimens2Px(@DimenRes id: Int): Int {
        // Returns the dimension as whole pixels; a nonzero size gives at least 1 px.
        return LoLAdsManager.getInstance().context!!.resources.getDimensionPixelSize(id)
    }
}
