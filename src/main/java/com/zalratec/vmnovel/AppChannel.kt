package com.zalratec.vmnovel

/**
 * Ad merchants, named by the network id that starts an ad's tag_id.
 */
object AppChannel {
    /**
     * These stay strings because showSplash and the sdkConfig keys compare them as text.
     */
    const val MERCHANT_API = "1"
    const val MERCHANT_GDT = "2"
    const val MERCHANT_CSJ = "4"
    const val MERCHANT_TD = "13"
    const val MERCHANT_TTSSP = "14"
    /** The server's own picture splash, shown for a time with a skip text. */
    const val TIME = "6"

    /** What showVideo hands its caller when no video is shown. */
    const val VIDEO_RESULT_SKIP = -1
}
