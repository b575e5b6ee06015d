/*
 * Turns a click into the hosting activity's back press; a detached fragment ignores it.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.support.v4.app.Fragment
import android.view.View

/** The title bar's back button. */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.onBackPressed()
    }
}
