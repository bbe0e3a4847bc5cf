/*
 * Base for ad loaders that separate loading from showing: subclasses implement load and adType,
 * then report outcomes through responseLoaded and responseFail, which forward to baseAdCallback.
 * The context is held only weakly, so subclasses read it through currentContext and must handle
 * null.
 */
package com.zenredex.apex.ok.google.adlibrary.base

import android.content.Context

import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper

import java.lang.ref.WeakReference

/**
 * 将load和show分层
 */
abstract class BaseAdLoader(context: Context, adid: String) {
    // 加载给广告业务的回调
    var baseAdCallback: BaseAdCallback? = null
        /**
         * Only subclasses can assign this; until one does, responseLoaded and responseFail do
         * nothing.
         */
        protected set
    var adid: String = ""
        protected set
    protected var context: WeakReference<Context>

    init {
        this.context = WeakReference(context)
        this.adid = adid
    }

    protected fun currentContext(): Context? {
        return this.context.get()
    }

    /**
     * 实现加载广告
     */
    abstract fun load(callback: BaseAdCallback?)

    /**
     * loader需要实现产生真实广告信息
     */
    abstract fun adType(): AdType

    /**
     * 将加载结果回调给baseAdCallback
     */
    open fun responseLoaded(adWrapper: AdWrapper) {
        baseAdCallback?.onAdLoaded(adWrapper)
    }

    open fun responseFail(errorObj: LolLoadError? = null) {
        baseAdCallback?.onAdFail(errorObj)
    }
}
