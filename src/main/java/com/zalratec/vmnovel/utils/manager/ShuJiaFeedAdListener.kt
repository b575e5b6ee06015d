/*
 * Receives bookshelf-list feed ads and appends them to AdManagerCSJ.mShuJiaList. It logs each
 * fetch under AdPostion.SJ_LIST with the number of ads received, or 0 when the load fails.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog

/**
 * Description: 书架列表信息流广告加载监听
 */
class ShuJiaFeedAdListener : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String) {
        MLog.e(" =======>>> csj 书架列表12  code = $code sel_oval_sj_manage=$message")
        LogUpUtils.postAdInfoLog(LogType.GET, AdPostion.SJ_LIST, LogAdSource.CSJ, LogAdType.INFO, 0, 3, 0)
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        // A null result adds nothing and posts no log, unlike onError, which logs a count of 0.
        if (ads != null) {
            AdManagerCSJ.mShuJiaList.addAll(ads)
            LogUpUtils.postAdInfoLog(LogType.GET, AdPostion.SJ_LIST, LogAdSource.CSJ, LogAdType.INFO, 0, 3, ads.size)
        }
    }
}
