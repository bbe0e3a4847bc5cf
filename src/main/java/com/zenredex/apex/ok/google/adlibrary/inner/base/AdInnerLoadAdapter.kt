package com.zenredex.apex.ok.google.adlibrary.inner.base

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.AdSize
import com.zenredex.apex.ok.google.adlibrary.R
import com.zenredex.apex.ok.google.adlibrary.utils.ResourceUtil

/**
 * Base for a placement's load settings: only the place key is required, every size, layout and
 * view ID has a default that a subclass may override.
 */
abstract class AdInnerLoadAdapter {
    /**
     * 需要加载广告的广告位 key
     */
    abstract fun getPlace(): String

    /**
     * Admob 时的广告大小
     */
    open fun getAdmobBannerSize(): AdSize {
        return AdSize.LARGE_BANNER
    }

    /**
     * Max 广告的最大大小
     */
    open fun getMaxBannerSize(): Int {
        // The Max size is a pixel height converted from a dimension resource, unlike the Admob
        // size, which is an AdSize object.
        return ResourceUtil.dimens2Px(R.dimen.max_banner_height_90)
    }

    /**
     * Admob 原生广告自定义布局的 ID
     */
    @LayoutRes
    open fun getAdmobLayoutResId(): Int {
        return R.layout.layout_admob_banner
    }

    /**
     * Max 原生广告自定义布局的 ID
     */
    @LayoutRes
    open fun getMaxLayoutResId(): Int {
        return R.layout.layout_max_banner
    }

    /**
     * Title View 的 ID
     */
    @IdRes
    open fun getTitleId(): Int {
        // These view IDs are looked up in the layout returned above, so an overridden layout must
        // contain views with the same IDs or these getters must be overridden too.
        return R.id.tv_event_title
    }

    /**
     * Content View 的 ID
     */
    @IdRes
    open fun getContentId(): Int {
        return R.id.tv_event_content
    }

    /**
     * Icon View 的 ID
     */
    @IdRes
    open fun getIconId(): Int {
        return R.id.im_event_icon
    }

    /**
     * MediaView 的 ID
     */
    @IdRes
    open fun getMediaViewId(): Int {
        return R.id.mv_event_con
    }

    /**
     * CallToAction View 的 ID
     */
    @IdRes
    open fun getCallToActionId(): Int {
        return R.id.tv_event_bt
    }

    /**
     * AdvertiserTextView 的 ID
     */
    @IdRes
    open fun getAdvertiserTextViewId(): Int {
        return R.id.tv_advertiser
    }

    /**
     * OptionsContentViewGroup 的 ID
     */
    @IdRes
    open fun getOptionsContentViewGroupId(): Int {
        return R.id.ll_ad_options_view
    }
}
