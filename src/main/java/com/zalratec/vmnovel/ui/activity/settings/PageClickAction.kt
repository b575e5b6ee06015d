/*
 * Starts a view intent for BookApi.getHost() + "page/" + the page name. The parts are joined as
 * they are, so "help" becomes host + "page/help".
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zalratec.vmnovel.data.network.BookApi
import me.goldze.mvvmhabit.binding.command.BindingConsumer

/** Opens one of the server's pages. */
open class PageClickAction(private val page: String) : BindingConsumer<View> {
    override fun call(view: View) {
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BookApi.getHost() + "page/" + page)))
    }
}
