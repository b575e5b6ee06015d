package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Activity
import android.widget.PopupWindow

/** Undims the screen behind the menu once it closes. */
class BookRackDismissListener(private val popup: BookRackPopupWindow) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // The menu must be built with an Activity context, or this cast fails.
        val window = (popup.contentView.context as Activity).window
        window.attributes = window.attributes.apply { alpha = 1f }
    }
}
