/*
 * Maps a clicked row to its book and starts BookDetailAct with that book's id as a string.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.support.v4.app.Fragment
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.ui.activity.main.classify.BookDetailAct

/** Opens the details of the book in the clicked row. */
class ItemClickListener(private val fragment: Fragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter must hold Books.Book items, because any other item type makes this cast
        // throw.
        val book = adapter.data[position] as Books.Book
        BookDetailAct.start(fragment.activity!!, book.book_id.toString())
    }
}
