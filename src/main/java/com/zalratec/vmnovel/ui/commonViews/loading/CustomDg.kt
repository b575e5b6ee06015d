/*
 * Builds its whole layout in code: a centered vertical column with the message and, when onConfirm
 * is given, a confirm button.
 */
package com.zalratec.vmnovel.ui.commonViews.loading

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A small dialog with a message: a loading note, or, given onConfirm, a question with a confirm
 * button.
 */
class CustomDg(context: Context, message: String, onConfirm: (() -> Unit)? = null) : Dialog(context) {
    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        content.setPadding(48, 48, 48, 48)
        content.addView(TextView(context).apply { text = message })
        if (onConfirm != null) {
            content.addView(Button(context).apply {
                id = android.R.id.button1
                text = "确定"
                setOnClickListener {
                    // Each confirm tap dismisses the dialog before the callback runs.
                    dismiss()
                    onConfirm()
                }
            })
        } else {
            // Without a confirm action the dialog is a loading note that back presses and outside
            // taps cannot close, so the caller must dismiss it.
            setCancelable(false)
        }
        setContentView(content)
    }
}
