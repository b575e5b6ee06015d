/*
 * Receives bookstore-list feed ads and appends them to AdManagerCSJ.scFeedList. It posts a fetch
 * log with the number of ads, or 0 on error. Both callbacks clear AdManagerCSJ.preLoadFeedLoading,
 * even when the ad list is null.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils

/**
 * Description: 书城列表信息流广告加载监听
 */
class SCFeedAdListener(private val context: Activity) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String) {
        LogUpUtils.postAdInfoLog(LogType.GET, "3", LogAdSource.CSJ, LogAdType.INFO, 0, 3, 0)
        AdManagerCSJ.preLoadFeedLoading = false
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        AdManagerCSJ.preLoadFeedLoading = false
        if (ads != null) {
            LogUpUtils.postAdInfoLog(LogType.GET, "3", LogAdSource.CSJ, LogAdType.INFO, 0, 3, ads.size)
            // Each ad is bound to the activity before being shared. map is used only for this side
            // effect, and its result is discarded.
            ads.map { it.setActivityForDownloadApp(context) }
            AdManagerCSJ.scFeedList.addAll(ads)
        }
    }
}
