package com.zalratec.vmnovel.ui.activity.main.rank

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** Pulling down loads page 1 again, and the next load-more continues from there. */
class RefreshListener(private val fragment: xinshu7Fg) : OnRefreshListener {
    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        // Reset first, so the next load-more asks for page 2 rather than the page after the old
        // one.
        fragment.pageIndex = 1
        fragment.loadColumnData(1)
    }
}
