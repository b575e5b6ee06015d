/*
 * Holds the list and refresh layout of the wanjie7 page. It registers no observed fields, so
 * setVariable only stores the view model.
 */
package com.zalratec.vmnovel.databinding

import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel

class FgWanjie7Binding(root: View) : VmBinding<RankViewModel>(root) {
    val mRecyclerView: RecyclerView = root.findViewById(R.id.mRecyclerView)
    val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refreshLayout)
}
