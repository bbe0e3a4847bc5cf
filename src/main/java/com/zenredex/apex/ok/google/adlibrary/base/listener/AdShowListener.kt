/*
 * Listener for an ad's display lifecycle: shown, rewarded, clicked, closed, and show failures
 * carried as an optional LolShowError.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

/**
 * 广告展示相关的所有回调
 */
interface AdShowListener {

    /**
     * 在特定条件下展示广告失败，比如未达展示时间间隔
     */
    fun onAdShowFailed(error: LolShowError? = null)

    fun onAdShown()

    fun onAdRewarded()

    fun onAfterClickClosed()

    fun onDelayClosed()

    /**
     * 用户关闭广告
     */
    fun onAdClosed()

    fun onAdClicked()

}
