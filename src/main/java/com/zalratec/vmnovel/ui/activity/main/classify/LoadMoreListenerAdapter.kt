package com.zalratec.vmnovel.ui.activity.main.classify

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/** A load-more listener that runs the given block. */
class LoadMoreListenerAdapter(private val onLoadMore: () -> Unit) : OnLoadMoreListener {
    /**
     * The layout is not passed on, so the block must end the load-more itself.
     */
    override fun onLoadMore(refreshLayout: SmartRefreshLayout) = onLoadMore()
}
