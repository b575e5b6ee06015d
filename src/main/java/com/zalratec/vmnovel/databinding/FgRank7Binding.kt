/*
 * Looks up the rank page's tab row and pager; with no observed fields it only holds these views.
 */
package com.zalratec.vmnovel.databinding

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel

class FgRank7Binding(root: View) : VmBinding<RankViewModel>(root) {
    val viewPager: ViewPager = root.findViewById(R.id.viewPager)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
}
