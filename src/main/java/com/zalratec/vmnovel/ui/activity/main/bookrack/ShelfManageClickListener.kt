package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.View

/** "书籍管理": closes the menu and hands the click to its listener. */
class ShelfManageClickListener(private val popup: BookRackPopupWindow) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no listener set, the click only closes the menu.
        popup.dismiss()
        popup.clickListener?.onShelfManageClick()
    }
}
