/*
 * Listener told whether an ad load succeeded, or failed with an optional LolLoadError.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

/**
 * 广告加载回调
 */
interface AdLoadListener {

    fun onAdLoaded()

    fun onAdLoadFailed(error: LolLoadError? = null)

}
