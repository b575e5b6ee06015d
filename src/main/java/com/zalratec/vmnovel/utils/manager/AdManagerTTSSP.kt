/*
 * Plays one video per call with nothing cached between calls. Each showVideo builds a loader for
 * the stored code id, shows the video as soon as it is cached, and reports 0 on close or the error
 * code through the given callback.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import com.ttssp.sdk.VideoAdListener
import com.ttssp.sdk.VideoAdLoader
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

object AdManagerTTSSP {

    /** Loads a video and shows it once cached; method gets 0 on close, the code on error. */
    fun showVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        // The key is "<adPostion>_<type>" under MERCHANT_TTSSP, so position P with type 2 reads
        // "P_2".
        val codeId = FunUtils.getAdMerchantCodeId(adPostion + "_" + type, AppChannel.MERCHANT_TTSSP)
        MLog.e("showVideo TTSSP", "type==$type,adPostion=$adPostion,codeId=$codeId")
        val loader = VideoAdLoader(context, codeId)
        loader.load(object : VideoAdListener {
            override fun onAdLoad() {}

            override fun onVideoCached() {
                loader.show()
            }

            override fun onAdShow() {}

            override fun onVideoComplete() {}

            override fun onAdClose() {
                method.invoke(0)
            }

            override fun onError(code: Int, msg: String?) {
                MLog.e("onError TTSSP ", code, " ", msg)
                method.invoke(code)
            }
        })
    }
}
