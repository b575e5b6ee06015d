/*
 * Handles express feed ad loads for one reading-page ad position. Each returned ad gets an
 * interaction listener and is rendered. Each view that renders successfully goes into one of three
 * view lists on AdManagerCSJ, picked by adPosition. Shows and clicks are reported through
 * AdManager.apiAdBack with that position.
 */
package com.zalratec.vmnovel.utils.manager

import android.view.View

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.utils.MLog

/**
 * Description: 阅读页信息流广告加载监听
 */
class ReadAdViewListener(private val adPosition: String) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String) {
        MLog.e("=============>>> 穿山甲。。。。。。adPosition=$adPosition onError $code ---> $message")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty result returns early, so nothing is rendered or added.
        if (ads == null || ads.size == 0) {
            return
        }
        for (i in 0 until ads.size) {
            ads[i].setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdDismiss() {
                }

                override fun onAdClicked(view: View?, type: Int) {
                    // The second argument is 1 for a click and 0 for a show. Both calls pass 1 as
                    // the third argument.
                    AdManager.apiAdBack(adPosition, 1, 1, AppChannel.MERCHANT_CSJ)
                }

                override fun onAdShow(view: View?, type: Int) {
                    AdManager.apiAdBack(adPosition, 0, 1, AppChannel.MERCHANT_CSJ)
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    MLog.e("=============>>> 穿山甲。。。。。。 onRenderFail")
                }

                override fun onRenderSuccess(view: View?, code: Float, msg: Float) {
                    MLog.e("=============>>> 穿山甲。。。。。。 onRenderSuccess")
                    // A null view is dropped without being stored.
                    if (view!=null){
                        // READ_CHAPTER_CENTER views go to ttReadFeedViews and
                        // ADS_LAST_READ_CHAPTER_END views to ttReadLastViews. Every other
                        // position, including unknown ones, goes to ttReadFeedEndViews.
                        when {
                            adPosition == AdPostion.READ_CHAPTER_CENTER -> AdManagerCSJ.ttReadFeedViews.add(view)
                            adPosition == AdPostion.ADS_LAST_READ_CHAPTER_END -> AdManagerCSJ.ttReadLastViews.add(view)
                            else -> AdManagerCSJ.ttReadFeedEndViews.add(view)
                        }
                    }
                }
            })
            // Rendering comes after the listener is attached, so the render callbacks reach it.
            ads[i].render()
        }
    }
}
