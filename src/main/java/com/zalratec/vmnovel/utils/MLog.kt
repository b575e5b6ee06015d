/*
 * Logs all arguments at error level, joined with no separator.
 */
package com.zalratec.vmnovel.utils

import android.util.Log

object MLog {
    fun e(vararg values: Any?) {
        Log.e("MLog", values.joinToString(""))
    }
}
