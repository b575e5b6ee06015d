/*
 * Delivers each page's result to xinshu7Fg.setColumnData under its page index, so success and
 * failure reach the fragment through one entry point.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.utils.MLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Hands a page of books to the new-books list. */
class BookTypeObserver(private val fragment: xinshu7Fg, private val pageIndex: Int) : Observer<BookTypeResp> {
    override fun onNext(resp: BookTypeResp) = fragment.setColumnData(pageIndex, resp)

    override fun onError(e: Throwable) {
        MLog.e("page ", pageIndex, " failed: ", e)
        // A failure passes null, so the fragment still hears about this page.
        fragment.setColumnData(pageIndex, null)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}
}
