/*
 * One shared instance that opens the server page named "bqsm".
 */
package com.zalratec.vmnovel.ui.activity.settings

/** Opens the page "版权声明". */
class BqsmClickAction private constructor() : PageClickAction("bqsm") {
    companion object {
        val instance = BqsmClickAction()
    }
}
