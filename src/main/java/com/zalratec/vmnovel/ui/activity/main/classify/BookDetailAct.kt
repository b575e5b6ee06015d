/*
 * Shows one book's details. start puts the book id into the intent, and onCreate requests the
 * details and fills the name, author, category, brief and cover once they arrive on the main
 * thread.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

/** A book's details. */
class BookDetailAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_book_detail)
        // A missing book_id extra becomes an empty id, which is still sent to the server.
        BookApi.getInstanceStatic().getBookDetail(intent.getStringExtra("book_id").orEmpty()).subscribe({ resp ->
            val book = resp.result
            // An error code, or an answer without a book, shows the server's message and leaves
            // the views empty.
            if (!FunUtils.isSuccess(resp.code) || book == null) {
                ToastUtils.showShort(resp.message ?: "")
                return@subscribe
            }
            // The screen title follows the book name, the same text as the name field.
            title = book.book_name
            (findViewById(R.id.tvName) as TextView).text = book.book_name
            (findViewById(R.id.tvAuthor) as TextView).text = book.author_name
            (findViewById(R.id.tvCategory) as TextView).text = book.category_name
            (findViewById(R.id.tvBrief) as TextView).text = book.book_brief
            ImgLoader.loadBookCover(findViewById(R.id.ivCover) as ImageView, book.book_cover, 5)
        }, { ToastUtils.showShort("网络异常，请稍后再试") })
    }

    companion object {
        fun start(activity: Activity, id: String) {
            activity.startActivity(Intent(activity, BookDetailAct::class.java).putExtra("book_id", id))
        }
    }
}
