/*
 * One shared instance that opens the server page named "vip".
 */
package com.zalratec.vmnovel.ui.activity.settings

/** Opens the page "会员协议". */
class VipProtocolAction private constructor() : PageClickAction("vip") {
    companion object {
        val instance = VipProtocolAction()
    }
}
