package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.data.network.BookApi

object LogType {
    const val GET = "get"
}

object LogAdSource {
    const val CSJ = "csj"
}

object LogAdType {
    const val INFO = "info"
}

/**
 * Reports what an ad network did at a position to the server's ad log.
 */
object LogUpUtils {
    fun postAdInfoLog(type: String, position: String, source: String, adType: String, isClick: Int, status: Int, count: Int) {
        // The result is only logged, and the subscription is never kept.
        BookApi.getInstanceAd().postAdLog(type, position, source, adType, isClick, status, count)
                .subscribe({ MLog.e("adLog ", position, " ", it.code) }, { MLog.e("adLog ", position, " ", it) })
    }
}
