/*
 * One shared instance that opens the server page named "ysqxy".
 */
package com.zalratec.vmnovel.ui.activity.settings

/** Opens the page "隐私政策". */
class YsqxyClickAction private constructor() : PageClickAction("ysqxy") {
    companion object {
        val instance = YsqxyClickAction()
    }
}
