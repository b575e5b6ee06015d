/*
 * One shared instance that opens the server page named "about".
 */
package com.zalratec.vmnovel.ui.activity.settings

/** Opens the page "关于我们". */
class AboutClickAction private constructor() : PageClickAction("about") {
    companion object {
        val instance = AboutClickAction()
    }
}
