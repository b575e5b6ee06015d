package com.zalratec.vmnovel.utils

object DateUtils {
    /**
     * True once registerHours hours have passed since the first start, whose time in milliseconds
     * firstLoginTime holds; an unknown first start counts as long ago.
     */
    fun isCanShow(firstLoginTime: String, registerHours: Int): Boolean {
        val first = firstLoginTime.toLongOrNull() ?: 0L
        // For example, registerHours 24 needs 86,400,000 ms to pass. The Long literal keeps the
        // product from overflowing Int.
        return System.currentTimeMillis() - first >= registerHours * 3600_000L
    }
}
