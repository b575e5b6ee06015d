package com.zalratec.vmnovel.ui.activity.launch

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens activity T as the one screen of a new task, after setup has filled in its intent.
 */
inline fun <reified T : Activity> Context.backToMainAct(setup: (Intent) -> Unit) {
    val intent = Intent(this, T::class.java)
    // CLEAR_TASK works only with NEW_TASK; together they drop every screen below the new one.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    setup(intent)
    startActivity(intent)
}
