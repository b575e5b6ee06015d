/*
 * Receives full-screen video ad load results, keeps the loaded ad in shared state on AdManagerCSJ,
 * and reports outcomes through AdManagerCSJ.m_method. onFullScreenVideoAdLoad stores the ad and
 * clears mIsFullLoaded. onFullScreenVideoCached then sets it, so the flag is true only once the
 * video is cached. When isShow is true, the cached ad is shown at once, the shared ad and flag are
 * cleared, and a new load starts with isShow false, so that next ad is only cached and kept for
 * later.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity

import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zalratec.vmnovel.utils.MLog

/**
 * Description: 全屏视频广告加载监听
 */
class FullAdLoadListener(private val isShow: Boolean,
                         private val context: Activity,
                         private val codeId: String) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String) {
        MLog.e("loadFullAd", "Callback --> onError: $code, $message")
        // Errors pass the SDK's own code to m_method, while a close passes 0.
        AdManagerCSJ.m_method.invoke(code)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        AdManagerCSJ.mttFullVideoAd = ad
        AdManagerCSJ.mIsFullLoaded = false//每次加载的时候，重置一下状态
        // Of the interaction events, only close is forwarded to m_method.
        AdManagerCSJ.mttFullVideoAd!!.setFullScreenVideoAdInteractionListener(
                object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                    }

                    override fun onAdVideoBarClick() {}

                    override fun onAdClose() {
                        AdManagerCSJ.m_method.invoke(0)
                    }

                    override fun onVideoComplete() {}

                    override fun onSkippedVideo() {}
                })
        ad.setDownloadListener(object : TTAppDownloadListener {
            var hasShow = false
            override fun onIdle() {
                hasShow = false
            }

            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                if (!hasShow) {
                    hasShow = true
                }
            }

            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appN: String) {}
            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {}
            override fun onInstalled(fileName: String?, appName: String?) {}
            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {}
        })
    }

    override fun onFullScreenVideoCached() {
        AdManagerCSJ.mIsFullLoaded = true
        // With isShow false the ad just stays in mttFullVideoAd with mIsFullLoaded true, ready to
        // be shown later.
        if (isShow) {
            //广告加载完毕，直接显示广告
            AdManagerCSJ.mttFullVideoAd!!.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
            // Cleared after showing, so the shown ad is not treated as ready while the reload
            // below runs.
            AdManagerCSJ.mIsFullLoaded = false
            AdManagerCSJ.mttFullVideoAd = null
            //并且重新加载
            AdManagerCSJ.loadFullAd(codeId, context, AdManagerCSJ.m_method, isShow = false)
        }
    }
}
