package com.zalratec.vmnovel.ui.activity.launch

import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * Stores the push token that the launch's registration hands back, so that the next start finds
 * it.
 */
open class HuaweiTokenCallback(vm: LaunchVM) {
    /**
     * Called with the token as the registration hands it; it is stored unchanged.
     */
    fun onToken(token: String) {
        MLog.e("push token == ", token)
        PrefsManager.setHuaWeiToken(token)
    }
}
