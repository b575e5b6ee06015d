/*
 * Shows the first page of one block's books in a plain RecyclerView. It reuses xinshu7Fg's row
 * adapter and ItemClickListener, so rows look and open the same as there.
 */
package com.zalratec.vmnovel.ui.commonfg

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.main.rank.ItemClickListener
import com.zalratec.vmnovel.ui.activity.main.rank.xinshu7Fg
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

/**
 * The books of one block (argument block_id); position and resource_from tell which tab of which
 * page shows it.
 */
class BlockListFragment : Fragment() {
    private val adapter = xinshu7Fg.ColumnAdp()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter.bindToRecyclerView(list)
        adapter.onItemClickListener = ItemClickListener(this)
        // Arguments are required. block_id picks the block, while resource_from and position are
        // only logged here.
        val args = arguments!!
        MLog.e(args.getString("resource_from"), " tab ", args.getInt("position"))
        // Always requests page 1. A non-success code or a missing book_list leaves the list
        // unchanged, and errors are only logged.
        BookApi.getInstanceStatic().getBookTypeList(args.getInt("block_id"), 1).subscribe({ resp ->
            if (FunUtils.isSuccess(resp.code)) resp.result?.book_list?.let { adapter.replaceData(it) }
        }, { MLog.e("block ", args.getInt("block_id"), " failed: ", it) })
        // A new list is built on each onCreateView, and the same adapter is bound to it again.
        return list
    }
}
