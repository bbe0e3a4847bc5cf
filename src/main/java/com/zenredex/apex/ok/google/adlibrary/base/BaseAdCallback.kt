/*
 * Declares the callbacks an ad loader raises toward ad business code: load success with an
 * AdWrapper, load failure with an optional LolLoadError, and the show, reward, click and close
 * events.
 */
package com.zenredex.apex.ok.google.adlibrary.base

import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper

/**
 * 广告加载与展示的基础回调
 */
interface BaseAdCallback {
    fun onAdShow(adType: AdType)

    /**
     * 这个和前面那个是有区别的
     *
     * 这个是给reward的回调，另一个只是show的状态
     */
    fun onReward()

    /**
     * 广告关闭动作
     */
    fun onAdClosed()

    /**
     * 关于点击事件的
     */
    fun onAdClicked()

    /**
     * 广告加载成功
     */
    fun onAdLoaded(adWrapper: AdWrapper)

    /**
     * 广告加载失败
     */
    fun onAdFail(errorObj: LolLoadError? = null)
}
