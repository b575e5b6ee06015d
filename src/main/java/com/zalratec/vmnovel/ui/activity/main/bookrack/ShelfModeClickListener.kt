package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View
import com.zalratec.vmnovel.utils.manager.PrefsManager

/** Switches the bookshelf between covers ("grid") and a list, and closes the menu. */
class ShelfModeClickListener(private val popup: BookRackPopupWindow) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any stored mode other than "grid", including none, switches to grid.
        PrefsManager.setShelfMode(if (PrefsManager.getShelfMode() == "grid") "list" else "grid")
        popup.dismiss()
    }
}
