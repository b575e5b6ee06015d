/*
 * Looks up the category page's views: the book list, the block list and the refresh layout. It
 * observes no fields, so bind and show stay empty.
 */
package com.zalratec.vmnovel.databinding

import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel

class ClassifyChildBinding(root: View) : VmBinding<ClassifyViewModel>(root) {
    val bookView: RecyclerView = root.findViewById(R.id.bookView)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refreshLayout)
}
