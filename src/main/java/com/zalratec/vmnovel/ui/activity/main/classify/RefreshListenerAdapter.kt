package com.zalratec.vmnovel.ui.activity.main.classify

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** A refresh listener that runs the given block. */
class RefreshListenerAdapter(private val onRefresh: () -> Unit) : OnRefreshListener {
    /**
     * The layout is not passed on, so the block must end the refresh itself.
     */
    override fun onRefresh(refreshLayout: SmartRefreshLayout) = onRefresh()
}
