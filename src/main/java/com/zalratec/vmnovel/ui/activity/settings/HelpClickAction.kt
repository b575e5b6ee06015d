/*
 * One shared instance that opens the server page named "help".
 */
package com.zalratec.vmnovel.ui.activity.settings

/** Opens the page "帮助". */
class HelpClickAction private constructor() : PageClickAction("help") {
    companion object {
        val instance = HelpClickAction()
    }
}
