package com.zalratec.vmnovel.ui.activity.main.rank

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/** Loading more asks for the page after the last one shown. */
class LoadMoreListener(private val fragment: xinshu7Fg) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: SmartRefreshLayout) {
        // Asks for pageIndex + 1 and leaves pageIndex itself unchanged.
        fragment.loadColumnData(fragment.pageIndex + 1)
    }
}
