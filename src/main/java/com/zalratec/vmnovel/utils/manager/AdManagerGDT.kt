/*
 * Loads and plays RewardVideoAD videos and keeps at most one of them in videoAD. preLoadVideo
 * loads one quietly for later; showVideo plays a cached one at once, or loads one and plays it
 * when it is cached. Each call stores its callback in m_method, so only the latest caller hears of
 * a close (0) or an error code.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

object AdManagerGDT {

    /** Callback of the latest call: the error code, or 0 when the video closes. */
    private lateinit var m_method: (Int) -> Int

    /** The latest loaded video; showable once isCached. */
    private var videoAD: RewardVideoAD? = null
    private var isCached = false

    private fun codeId(type: Int, adPostion: String): String =
        FunUtils.getAdMerchantCodeId(adPostion + "_" + type, AppChannel.MERCHANT_GDT)

    fun preLoadVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        m_method = method
        load(codeId(type, adPostion), context, isShow = false)
    }

    fun showVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        m_method = method
        val cached = videoAD
        // Clearing isCached first means a second showVideo before the close loads a new video
        // instead of reusing this one.
        if (isCached && cached != null) {
            isCached = false
            cached.showAD()
        } else {
            load(codeId(type, adPostion), context, isShow = true)
        }
    }

    /** Replaces any earlier video; a failed preload (isShow false) is not reported. */
    private fun load(codeId: String, context: Activity, isShow: Boolean) {
        isCached = false
        // lateinit lets the listener refer to its own ad, which exists only after the constructor
        // returns.
        lateinit var ad: RewardVideoAD
        ad = RewardVideoAD(context, codeId, object : RewardVideoADListener {
            override fun onADLoad() {}

            override fun onVideoCached() {
                // Callbacks from a video that a newer load has replaced are ignored.
                if (ad !== videoAD) return
                // A preload ends with isCached true and nothing shown; a show load plays at once
                // and stays uncached.
                isCached = !isShow
                if (isShow) ad.showAD()
            }

            override fun onADShow() {}

            override fun onVideoComplete() {}

            override fun onADClose() {
                m_method.invoke(0)
                // After each close the next video is preloaded with the same code id.
                load(codeId, context, isShow = false)
            }

            override fun onError(code: Int, msg: String?) {
                MLog.e("onError GDT ", code, " ", msg)
                if (isShow) m_method.invoke(code)
            }
        })
        videoAD = ad
        ad.loadAD()
    }
}
