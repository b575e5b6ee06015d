package com.zalratec.vmnovel.ui.activity.launch

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.data.entity.SdkConfigResp
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.utils.FunUtils

/**
 * Stores each network's code ids where FunUtils.getAdMerchantCodeId reads them, then picks the
 * splash ad; without them the launch goes on.
 */
class SdkConfigSubscriber(private val vm: LaunchVM) : SimpleEasySubscriber<SdkConfigResp>() {

    override fun getClassType(): Class<SdkConfigResp> = SdkConfigResp::class.java

    override fun onFinish(suc: Boolean, result: SdkConfigResp?, t: Throwable?) {
        super.onFinish(suc, result, t)
        if (suc && FunUtils.isSuccess(result?.code)) {
            result!!.result?.forEach { (merchant, codes) ->
                codes.forEach { (key, codeId) -> SPUtils.getInstance("sdkConfig").put("$merchant-$key", codeId) }
            }
            // Runs only after storing, because the splash reads its code id from these entries.
            vm.fetchSplashAD()
        } else {
            // A failure opens the main screen, like an answer without ads.
            vm.loadAdEvent.value = true
        }
    }
}
