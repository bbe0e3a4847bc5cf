/*
 * Loads one rewarded ad for a placement by walking the configured priority list one layer at a
 * time, requesting from AdMob or AppLovin MAX, until a layer loads or the list runs out. loadAd
 * checks the global switch and the config, creates the main-looper handler, then calls loadNext.
 * loadNext advances a shared atomic index, picks the layer and arms a timeout message; if that
 * fires, the walk moves on to the next layer. Each callback compares the index it captured with
 * the current one to spot late answers; a late success is still cached in RewardedAdCacheManager.
 * A valid cached ad ends the walk before any request is made.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.constants.AdFlow
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigLoader
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitCounter
import com.zenredex.apex.ok.google.adlibrary.utils.AdLogger
import com.zenredex.apex.ok.google.adlibrary.utils.DateUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor reads the placement config at once through init, so later config changes reach
 * only new instances.
 */
class AdRewardedLoader(
    context: Activity,
    place: String,
    loadListener: AdLoadListener?
) {
	private val mContext = context
	private val mPlace = place
	
	/**
	 * Assigned in init by updateConfig, so it is set before any public method can run.
	 */
	private lateinit var mConfig: AdConfig
	
	private var mPriorList: List<AdType> = mutableListOf()
	private var mCurPrior: AdType? = null
	/**
	 * Starts at -1 so the first getAndIncrement in loadNext yields layer 0; callbacks compare
	 * against it to tell current answers from late ones.
	 */
	private val mCurPriorIndex = AtomicInteger(-1)
	private var mLoadListener: AdLoadListener? = null
	
	private var mHandler: Handler? = null
	private val MSG_TIMEOUT = 260
	
	/**
	 * Holds the most recently created MAX instance; onDestroy drops it.
	 */
	private var mRewardedAd: MaxRewardedAd? = null
	
	private var startLoadTime: String = "2000-01-01 10:36:23"
	
	init {
		mLoadListener = loadListener
		updateConfig()
	}
	
	/**
	 * Returns true when the placement has no cache entry or the entry is invalid; a valid cached
	 * ad yields false.
	 */
	private fun needLoad(): Boolean {
		val rewardedCache = RewardedAdCacheManager.instance.getAdCache(mPlace)
		if (rewardedCache != null) {
			val notValid = !rewardedCache.isValid()
			if (AdFlow.ENABLE_LOG) {
				AdLogger.log4Ad(
					"LOLAds-rewarded",
					
					mPlace,
					"load",
					"needLoad: $notValid"
				)
			}
			return notValid
		}
		return true
	}
	
	/*
	* load之前进行判断
	* 判断广告总开关是否打开
	* 1. 广告开关未打开，直接return LoadFailed
	* 2. 广告配置解析为空，直接return LoadFailed
	* 3. 判断当前渠道是否有缓存广告？
	*    3.1 有：直接return onAdLoad()，不需要在load了
	*    3.2 无：进入load逻辑
	* */
	fun loadAd() {
		// The formatter result may be null, in which case the fixed fallback string is stored.
		startLoadTime = DateUtil.formatMsTimeYYMMddHHmmss(System.currentTimeMillis()) ?: "2000-01-01 10:36:23"
		//广告总开关是否启用
		if (!AdLimitConfig.getAdEnable()) {
			if (AdFlow.ENABLE_LOG)
				AdLogger.log4Ad(
					"LOLAds-rewarded",
					
					mPlace,
					"load",
					"广告开关未打开，ad_enable为false"
				)
			mLoadListener?.onAdLoadFailed(LolLoadError.build(LolLoadError.AD_NOT_ENABLED))
			return
		}
		
		// isPrepared depends on mConfig, which init has already filled.
		if (!isPrepared()) {
			if (AdFlow.ENABLE_LOG)
				AdLogger.log4Ad(
					"LOLAds-rewarded",
					
					mPlace,
					"load",
					"config not valid"
				)
			mLoadListener?.onAdLoadFailed(LolLoadError.build(LolLoadError.CONFIG_INVALID))
			return
		}
		
		// The handler is built once and reused by later loadAd calls on this instance.
		initHandler()
		
		if (AdFlow.ENABLE_LOG)
			AdLogger.log4Ad("LOLAds-rewarded", mPlace, "load", "开启一次性的请求...")
		// The index is not reset here; only onDestroy sets it back to -1, so a second loadAd
		// continues after the layers already tried.
		loadNext()
	}
	
	/*
	* 初始化handler
	* */
	private fun initHandler() {
		if (mHandler == null) {
			mHandler = object : Handler(Looper.getMainLooper()) {
				// Runs on the main thread; the slow request stays in flight and its answer will
				// count as late.
				override fun handleMessage(msg: Message) {
					super.handleMessage(msg)
					when (msg.what) {
						MSG_TIMEOUT -> {
							if (AdFlow.ENABLE_LOG)
								AdLogger.log4Ad(
									"LOLAds-rewarded",
									
									mPlace,
									"load",
									"mCurPriorIndex: ${mCurPriorIndex.get()} 的广告请求超时"
								)
							// Clears any other pending timeout before loadNext arms a new one.
							mHandler?.removeMessages(MSG_TIMEOUT)
							loadNext()
						}
					}
				}
			}
		}
	}
	
	/*
	* 更新config配置到本地
	* */
	private fun updateConfig() {
		mConfig = AdConfigLoader.getConfig(mPlace)
		
		mPriorList = mConfig.priorList
		if (AdFlow.ENABLE_LOG)
			AdLogger.log4Ad("LOLAds-rewarded", mPlace, "load", "adConfig: $mConfig")
		printPriorList(mPriorList)
	}
	
	private fun printPriorList(list: List<AdType>) {
		if (AdFlow.ENABLE_LOG) {
			val sb = StringBuilder()
			for (type in list) {
				sb.append(type.toString()).append(" ")
			}
			AdLogger.log4Ad("LOLAds-rewarded", mPlace, "load", "priorList: $sb")
		}
	}
	
	private fun isPrepared(): Boolean {
		return mConfig.hasConfig()
	}
	
	/*
		开启加载下一个广告
	*/
	private fun loadNext() {
		// Incrementing first keeps the index on the layer being tried, e.g. -1 becomes 0 on the
		// first call.
		mCurPriorIndex.getAndIncrement()
		if (AdFlow.ENABLE_LOG)
			AdLogger.log4Ad("LOLAds-rewarded", mPlace, "load", "load next index: ${mCurPriorIndex.get()}...")
		
		// Checked before every layer, so an ad cached by a late answer ends the walk as a success.
		if (!needLoad()) {
			AdLogger.log4Ad("LOLAds-rewarded", mPlace, "load", "current place has ad")
			mLoadListener?.onAdLoaded()
			return
		}
		
		if (mPriorList.isEmpty()) {
			if (AdFlow.ENABLE_LOG) {
				AdLogger.log4Ad("LOLAds-rewarded", mPlace, "load", "ad id list is null")
			}
			mLoadListener?.onAdLoadFailed(LolLoadError.build(LolLoadError.ID_LOAD_EMPTY_LIST))
			return
		}
		
		// With three layers, the call after layer 2 finds index 3 and reports the maximum as hit.
		if (mCurPriorIndex.get() >= mPriorList.size) {
			if (AdFlow.ENABLE_LOG)
				AdLogger.log4Ad("LOLAds-rewarded", mPlace, "load", "all rewarded load over")
			mLoadListener?.onAdLoadFailed(LolLoadError.build(LolLoadError.ID_LOAD_HIT_MAX))
			return
		}
		
		mCurPrior = mPriorList[mCurPriorIndex.get()]
		// The layer comes from the config by index, separately from mPriorList; a missing layer is
		// skipped by recursing.
		val layer = mConfig.getLayer(mCurPriorIndex.get())
		if (layer == null) {
			if (AdFlow.ENABLE_LOG) {
				AdLogger.log4Ad(
					"LOLAds-rewarded",
					
					mPlace,
					"load",
					"mPriorList.size: ${mPriorList.size}\nmCurPriorIndex: ${mCurPriorIndex.get()}\nneedLoad: ${needLoad()}"
				)
			}
			loadNext()
			return
		}
		
		val adType = layer.adType
		//判断对应渠道是否超限？超限直接跳过
		if (AdLimitCounter.overLimit(mPlace, adType)) {
			if (AdFlow.ENABLE_LOG) {
				AdLogger.log4Ad(mPlace, adType, "load", "id = ${layer.adId} is overLimit")
			}
			loadNext()
			return
		}
		
		when (adType) {
			AdType.ADMOB_REWARD -> {
				loadAdmobRewardedAd(layer.adId, mCurPriorIndex.get())
				// The timeout is armed only after the load call returns. Each callback of the current
				// layer removes it first thing, so at most one timeout is pending per layer.
				mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
			}
			AdType.MAX_REWARDED -> {
				loadMaxRewardedAd(layer.adId, mCurPriorIndex.get())
				mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
			}
			else -> {
				//目前不支持其他渠道广告类型
				loadNext()
			}
		}
	}
	
	/**
	 * Pending timeouts are cleared and the index is reset, so no further layers are started after
	 * destroy. Ad callbacks already in flight count as late: they can still cache results, but do
	 * not call the listener.
	 */
	fun onDestroy() {
		mHandler?.removeMessages(MSG_TIMEOUT)
		// Passing null removes every callback and message on this handler, including any timeout.
		mHandler?.removeCallbacksAndMessages(null)
		mCurPriorIndex.set(-1)
		mRewardedAd = null
	}
	
	private fun loadAdmobRewardedAd(adId: String, index: Int) {
		val adRequest = AdRequest.Builder().build()
		RewardedAd.load(mContext, adId, adRequest, object : RewardedAdLoadCallback() {
			// index is the layer this request was made for; a mismatch means a timeout or
			// onDestroy has already moved the index.
			override fun onAdLoaded(rewardedAd: RewardedAd) {
				//广告请求超时后put缓存，不调用mLoadCallback
				val isOverTime = mCurPriorIndex.get() != index
				// A late answer leaves the timeout of the layer now loading in place.
				if (!isOverTime) mHandler?.removeMessages(MSG_TIMEOUT)
				//setAdCache
				RewardedAdCacheManager.instance.setAdCache(mPlace, RewardedAdCache(
					AdType.ADMOB_REWARD, rewardedAd, mPlace))
				val adapterName = rewardedAd.responseInfo.mediationAdapterClassName
				val msg = if (adapterName != null) ("is loaded; " + "adapter name: $adapterName") else ("is loaded")
				if (AdFlow.ENABLE_LOG)
					AdLogger.log4Ad(
						
						mPlace,
						AdType.ADMOB_REWARD,
						"load",
						msg
					)
				if (isOverTime) {
					if (AdFlow.ENABLE_LOG) {
						AdLogger.log4Ad(
							
							mPlace,
							AdType.ADMOB_REWARD,
							"load",
							"index: $index 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
						)
					}
					return
				}
				
				// Success ends the walk: no loadNext is called, and the timeout was removed above.
				mLoadListener?.onAdLoaded()
			}
			
			override fun onAdFailedToLoad(adError: LoadAdError) {
				//广告请求超时后failed返回，不再加载下一个
				val isOverTime = mCurPriorIndex.get() != index
				if (!isOverTime) mHandler?.removeMessages(MSG_TIMEOUT)
				if (AdFlow.ENABLE_LOG)
					AdLogger.log4Ad(mPlace, AdType.ADMOB_REWARD, "load", "is load failed")
				// The error is built before the late check but reaches the listener only from the
				// last layer.
				val loadError = LolLoadError.build(mPlace, adId, AdType.ADMOB_REWARD, adError)
				
				if (isOverTime) {
					if (AdFlow.ENABLE_LOG) {
						AdLogger.log4Ad(
							mPlace,
							AdType.ADMOB_REWARD,
							"load",
							"index: $index 的广告请求在超时后failed返回"
						)
					}
					return
				}
				
				// Only the last layer's failure reaches the caller; an earlier one moves on to the
				// next layer, which may still load.
				if (index == mPriorList.size - 1) {
					mLoadListener?.onAdLoadFailed(loadError)
					return
				}
				loadNext()
			}
		})
	}
	
	private fun loadMaxRewardedAd(adId: String, index: Int) {
		// The callbacks cache this request's own ad, as the field may be cleared or replaced by then.
		val rewardedAd = MaxRewardedAd.getInstance(adId, mContext)
		// The callbacks below use the local instance, not this field.
		mRewardedAd = rewardedAd
		// The listener is attached before loadAd below, so no load callback is missed.
		rewardedAd.setListener(object : MaxRewardedAdListener {
			override fun onAdLoaded(ad: MaxAd) {
				//广告请求超时后load返回，不调用mLoadCallback
				val isOverTime = mCurPriorIndex.get() != index
				if (!isOverTime) mHandler?.removeMessages(MSG_TIMEOUT)
				//setAdCache
				RewardedAdCacheManager.instance.setAdCache(mPlace, RewardedAdCache(
					AdType.MAX_REWARDED, rewardedAd, mPlace
				))
				if (AdFlow.ENABLE_LOG) {
					AdLogger.log4Ad(
						
						mPlace,
						AdType.MAX_REWARDED,
						"load",
						"is loaded"
					)
				}
				
				if (isOverTime) {
					if (AdFlow.ENABLE_LOG) {
						AdLogger.log4Ad(
							
							mPlace,
							AdType.MAX_REWARDED,
							"load",
							"index: $index 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
						)
					}
					return
				}
				
				mLoadListener?.onAdLoaded()
			}
			
			override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
				//广告请求超时后failed返回，不再加载下一个
				val isOverTime = mCurPriorIndex.get() != index
				if (!isOverTime) mHandler?.removeMessages(MSG_TIMEOUT)
				
				// The text is used only in the log; a null error gets a generic message.
				val msg: String = if (error != null) {
					("code:" + error.code + ";msg:" + error.message)
				} else {
					("max rewarded load failed")
				}
				
				if (AdFlow.ENABLE_LOG) {
					AdLogger.log4Ad(
						
						mPlace,
						AdType.MAX_REWARDED,
						"load",
						"is load failed: $msg"
					)
				}
				// Uses the unit id handed to the callback rather than the captured adId.
				val errInfo = LolLoadError.build(mPlace, adUnitId, AdType.MAX_REWARDED, error)
				
				if (isOverTime) {
					if (AdFlow.ENABLE_LOG) {
						AdLogger.log4Ad(
							
							mPlace,
							AdType.MAX_REWARDED,
							"load",
							"index: $index 的广告请求在超时后failed返回"
						)
					}
					return
				}
				
				// Same last-layer rule as the AdMob path: earlier failures advance, the last one
				// reports.
				if (index == mPriorList.size - 1) {
					mLoadListener?.onAdLoadFailed(errInfo)
					return
				}
				loadNext()
			}
			
			// Display and reward events are ignored here; this listener handles only loading.
			override fun onAdDisplayed(ad: MaxAd) {}
			override fun onAdHidden(ad: MaxAd) {}
			override fun onAdClicked(ad: MaxAd) {}
			override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {}
			override fun onRewardedVideoStarted(ad: MaxAd) {}
			override fun onRewardedVideoCompleted(ad: MaxAd) {}
			override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
		})
		rewardedAd.loadAd()
	}
}
