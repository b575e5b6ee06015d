/*
 * One shared instance that opens the server page named "yhxy".
 */
package com.zalratec.vmnovel.ui.activity.settings

/** Opens the page "用户协议". */
class YhxyClickAction private constructor() : PageClickAction("yhxy") {
    companion object {
        val instance = YhxyClickAction()
    }
}
