package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

object AdManagerCSJ {

    /** Ads asked for by each feed or express load. */
    private const val FEED_COUNT = 3

    /** Bookshelf feed ads (position "12"), filled by ShuJiaFeedAdListener. */
    var mShuJiaList: MutableList<TTFeedAd> = mutableListOf()

    /** Book-store feed ads (position "15"), filled by SCFeedAdListener. */
    var scFeedList: MutableList<TTFeedAd> = mutableListOf()

    /** True while a book-store feed load is in flight; SCFeedAdListener clears it. */
    var preLoadFeedLoading: Boolean = false

    /** Rendered reading-page views: position "3", position "20", and any other position. */
    var ttReadFeedViews: MutableList<View> = mutableListOf()
    var ttReadLastViews: MutableList<View> = mutableListOf()
    var ttReadFeedEndViews: MutableList<View> = mutableListOf()

    /** Callback of the latest video call: the error code, or 0 when the video closes. */
    lateinit var m_method: (Int) -> Int

    /** The loaded full-screen video; showable once mIsFullLoaded (its video cached) is true. */
    var mttFullVideoAd: TTFullScreenVideoAd? = null
    var mIsFullLoaded: Boolean = false

    private fun codeId(key: String): String = FunUtils.getAdMerchantCodeId(key, AppChannel.MERCHANT_CSJ)

    fun loadFullAd(codeId: String, context: Activity, method: (Int) -> Int, isShow: Boolean = true) {
        // Replaced on every call, so only the latest caller hears about a close or an error.
        m_method = method
        // isShow tells the listener whether to show the video once it is cached or only keep it.
        TTAdNative(context).loadFullScreenVideoAd(codeId, FullAdLoadListener(isShow, context, codeId))
    }

    fun preLoadVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        // The key joins position and type: position "7" with type 2 reads the code id stored under
        // "7_2".
        loadFullAd(codeId(adPostion + "_" + type), context, method, isShow = false)
    }

    /**
     * Shows a cached video at once, then caches the next one; without a cached video it loads
     * one and shows it when cached (as FullAdLoadListener.onFullScreenVideoCached does).
     */
    fun showVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        val codeId = codeId(adPostion + "_" + type)
        MLog.e("showVideo CSJ", "type==$type,adPostion=$adPostion,codeId=$codeId")
        val ad = mttFullVideoAd
        // Both checks are needed, because the ad can exist before its video is cached.
        if (mIsFullLoaded && ad != null) {
            m_method = method
            ad.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
            // Cleared before the next load, so this video cannot be shown a second time.
            mIsFullLoaded = false
            mttFullVideoAd = null
            // Preloads the next video under the same code id, and the callback stays with this
            // caller.
            loadFullAd(codeId, context, method, isShow = false)
        } else {
            // Nothing is cached, so a video is loaded and shown as soon as it is cached.
            loadFullAd(codeId, context, method)
        }
    }

    fun loadSplashAd(codeId: String, layout: RelativeLayout, context: Activity, method: (Int) -> Unit) {
        // The splash callback returns Unit, unlike the video callbacks.
        TTAdNative(context).loadSplashAd(codeId, SplashAdLoadListener(method, layout, context))
    }

    fun loadShuJiaFeed(context: Activity) {
        // Asks for FEED_COUNT (3) ads at once. Unlike loadSCFeed, this has no in-flight guard.
        TTAdNative(context).loadFeedAd(codeId(AdPostion.SJ_LIST), FEED_COUNT, ShuJiaFeedAdListener())
    }

    /** Skipped while a load is in flight. */
    fun loadSCFeed(context: Activity) {
        // The flag stays set until SCFeedAdListener clears it, and until then calls return at
        // once.
        if (preLoadFeedLoading) return
        preLoadFeedLoading = true
        TTAdNative(context).loadFeedAd(codeId(AdPostion.SC_FEED), FEED_COUNT, SCFeedAdListener(context))
    }

    fun loadReadAdView(context: Activity, adPosition: String) {
        // adPosition chooses both the code id and which reading-page list receives the views.
        TTAdNative(context).loadNativeExpressAd(codeId(adPosition), FEED_COUNT, ReadAdViewListener(adPosition))
    }
}
