package com.zalratec.vmnovel.ui.activity.push

import com.huawei.hms.push.PushClient
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.activity.launch.MethodCallback
import com.zalratec.vmnovel.utils.MLog

object HuaweiPushRevicer {
    /**
     * Registers with the push service: the token goes to onToken; a failed registration runs
     * onFailed instead.
     */
    fun register(debug: Boolean, onFailed: MethodCallback, onToken: MethodCallback) {
        PushClient.register(XsApp.getInstance(), debug, object : PushClient.TokenListener {
            // The token is passed straight on, and nothing here stores it.
            override fun onToken(token: String) = onToken.call(token)

            override fun onFailure(code: Int, message: String) {
                MLog.e("push register failed ", code, " ", message)
                // onFailed gets only the service's message; the numeric code reaches only the log.
                onFailed.call(message)
            }
        })
    }
}
