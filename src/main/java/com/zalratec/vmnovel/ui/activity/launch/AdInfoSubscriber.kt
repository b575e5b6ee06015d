package com.zalratec.vmnovel.ui.activity.launch

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * Stores the ad configuration from the server and goes on to the sdk configuration, or without
 * ads when hasAd is false. An unreachable server starts the host failover and the launch goes on
 * without ads.
 */
class AdInfoSubscriber(private val vm: LaunchVM, private val hasAd: Boolean) : SimpleEasySubscriber<AdInfoResp>() {

    override fun getClassType(): Class<AdInfoResp> = AdInfoResp::class.java

    override fun onFinish(suc: Boolean, result: AdInfoResp?, t: Throwable?) {
        // super logs the failure.
        super.onFinish(suc, result, t)
        if (!suc) {
            // onFailed starts the host failover; noAdEvent then opens the main screen.
            vm.onFailed()
            vm.noAdEvent.value = true
        } else if (FunUtils.isSuccess(result?.code)) {
            PrefsManager.setAdConfig(result!!)
            XsApp.getInstance().adConfig = result.result
            if (hasAd) {
                BookApi.getInstance().apiSdkConfig().subscribe(SdkConfigSubscriber(vm))
            } else {
                // Without ads the launch still goes through loadAdEvent. LaunchActivity answers it
                // and noAdEvent alike, with goMain.
                vm.loadAdEvent.value = true
            }
        } else {
            // A failing code skips the sdk request and opens the main screen.
            vm.noAdEvent.value = true
        }
    }
}
