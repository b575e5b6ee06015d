/*
 * Handles splash ad loading. A loaded ad's view replaces the contents of layout. The outcomes that
 * end the splash all call method with 0: error, timeout, skip, countdown end, failed download, a
 * missing view or layout, or a finishing activity. Shows and clicks are reported through
 * AdManager.apiAdBack under AdPostion.SPLASH. Callbacks are marked main-thread, as the view
 * changes require.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.support.annotation.MainThread
import android.view.View
import android.widget.RelativeLayout

import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.utils.MLog

/**
 * Description: 开屏广告加载监听
 */
class SplashAdLoadListener(private val method: (Int) -> Unit,
                           private val layout: RelativeLayout?,
                           private val context: Context?) : TTAdNative.SplashAdListener {

    @MainThread
    override fun onError(code: Int, message: String) {
        MLog.e("loadSplashAd", message)
        method.invoke(0)
    }

    @MainThread
    override fun onSplashAdLoad(ad: TTSplashAd) {
        val splashView: View? = ad.splashView
        // If either the ad view or the layout is null, nothing is displayed and method is called
        // at once.
        if (splashView != null && layout != null) {
            //显示开屏广告
            if (!(context as Activity).isFinishing) {
                // Old children are removed first, so the layout holds only the splash view.
                layout.removeAllViews()
                layout.addView(splashView)
            } else {
                method.invoke(0)
            }
        } else {
            method.invoke(0)
        }
        //设置开屏广告的交互事件
        ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                // The second argument is 1 for a click and 0 for a show. The third is 0 here,
                // while the reading-page feed passes 1.
                AdManager.apiAdBack(AdPostion.SPLASH, 1, 0, AppChannel.MERCHANT_CSJ)
            }

            override fun onAdShow(view: View, type: Int) {
                AdManager.apiAdBack(AdPostion.SPLASH, 0, 0, AppChannel.MERCHANT_CSJ)
            }

            override fun onAdSkip() {
                method.invoke(0)
            }

            override fun onAdTimeOver() {
                method.invoke(0)
            }
        })
        // A download listener is set only for download-type ads. Of its events, only a failed
        // download calls method.
        if (ad.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(object : TTAppDownloadListener {
                var hasShow = false
                override fun onIdle() {
                }

                override fun onInstalled(fileName: String, appName: String) {
                }

                override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                }

                override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                }

                override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    method.invoke(0)
                }

                override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    if (!hasShow) {
                        hasShow = true
                    }
                }
            })
        }
    }

    @MainThread
    override fun onTimeout() {
        // A load timeout also ends the splash with 0, just as an error does.
        method.invoke(0)
    }
}
