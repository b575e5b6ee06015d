/*
 * Shows a ClassifyResp as a row of tabs over a ViewPager, with one BlockListFragment page for each
 * block in its result list. The response comes from the fragment arguments under "data" and goes
 * to loadData. loadData builds the inner adapter, binds it to the pager and the tab layout, and
 * then has the adapter rebuild every tab's custom view. The tab listener and the adapter both work
 * through the shared binding. Each selection change rebuilds all tab views, so the highlighted tab
 * follows selectedTabPosition.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.Rank6ChildViewBinding
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.ui.commonfg.BlockListFragment
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.base.BaseFg

@SuppressLint("ValidFragment")
class Rank6ChildFg : BaseFg<Rank6ChildViewBinding, RankViewModel>() {
    /**
     * Holds the response last passed to loadData; it stays null until initViewObservable has run.
     */
    var mRespData: ClassifyResp? = null
    /**
     * Only read by the log line at the end of loadData; this class never assigns it, so it stays 0
     * unless set from outside.
     */
    var gender = 0
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.rank_6_child_view
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initViewObservable() {
        // Throws if the arguments are absent or hold nothing under "data", because of the non-null
        // assertion and the non-null cast.
        val block = arguments!!.getSerializable("data") as ClassifyResp
        loadData(block)
    }

    override fun initData() {
    }

    fun loadData(resp: ClassifyResp) {
        mRespData = resp
        // A new adapter is built on each call, so every call recreates all pages from resp.result.
        pagerAdp = PagerAdp(childFragmentManager, mRespData!!)
        binding.viewPager.adapter = pagerAdp
        // setupWithViewPager creates one tab per adapter page, so the tabs exist before updateTabs
        // looks them up by index.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (binding.viewPager.adapter as PagerAdp).updateTabs()
                    val customView = tab.customView
                    if (customView != null) {
                        val textView = customView.findViewById<CheckedTextView>(R.id.text_child)
                        if (null != textView) {
                            textView.isChecked = true
                            textView.setTextColor(getColor(R.color.select_blue))
                        }
                        if (null != customView.findViewById<View>(R.id.select_bg)) {
                            customView.findViewById<View>(R.id.select_bg)
                                .setBackgroundResource(R.drawable.rank_6_child_text_item)
                        }
                    }
                    MLog.e("onTabSelected === ", "");
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    MLog.e("onTabUnselected === ", "");
                    (binding.viewPager.adapter as PagerAdp).updateTabs()
                    val customView = tab.customView
                    if (customView != null) {
                        val textView = customView.findViewById<CheckedTextView>(R.id.text_child)
                        if (null != textView) {
                            textView.isChecked = false
                            textView.setTextColor(getColor(R.color.color_66666666))
                        }
                        if (null != customView.findViewById<View>(R.id.select_bg)) {
                            customView.findViewById<View>(R.id.select_bg)
                                .setBackgroundResource(R.drawable.rank_6_null_item_select)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                    MLog.e("onTabReselected === ", "");
                }
            }
        )


        // Styles the tabs right away, because the listener was added after setup and does not see
        // the initial selection.
        pagerAdp!!.updateTabs()
        MLog.e("============>>>> gender = " + gender)

    }

    inner class PagerAdp constructor(fm: FragmentManager, resp: ClassifyResp) :
        FragmentStatePagerAdapter(fm) {

        /**
         * The non-null assertion throws while the adapter is being built if the response's result
         * is null.
         */
        var blocks: List<BlockBean> = resp.result!!

        fun updateTabs() {
            // Each call inflates a fresh view for every tab, so 4 blocks means 4 inflations per
            // selection change.
            for (i in 0 until blocks.size) {
                binding.tabLayout.getTabAt(i)!!.customView = null
                binding.tabLayout.getTabAt(i)!!.customView = createTabView(i)
            }
            // Setting the limit to the block count keeps every page alive; with 5 blocks the limit
            // is 5, and no page is destroyed while swiping.
            binding.viewPager.offscreenPageLimit = blocks.size
        }

        override fun getCount(): Int {
            return blocks.size
        }

        /**
         * Each page gets its block's id, its index and a "resource_from" tag that marks this
         * screen as the source.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = BlockListFragment()
            val bd = Bundle()
            bd.putInt("block_id", blocks[position].block_id)
            bd.putInt("position", position)
            bd.putString("resource_from", "ClassifyFg2Child")
            fragment.arguments = bd
            return fragment
        }

        private fun createTabView(index: Int): View {
            val tabView = View.inflate(
                context,
                R.layout.rank_6_child_text_item,
                null
            )
            val title = tabView.findViewById<CheckedTextView>(R.id.text_child)
            title.text = blocks[index].block_name
            MLog.e("title.text == ", title.text);
            // Compares against the tab layout's current selection. After switching from tab 0 to
            // tab 2, only index 2 gets the selected background, blue text and checked state; every
            // other index gets the empty background and black text.
            if (index == binding.tabLayout.selectedTabPosition) {
                tabView.findViewById<android.widget.LinearLayout>(R.id.select_bg)
                    .setBackgroundResource(R.drawable.rank_6_child_text_item)
                title.setTextColor(getColor(R.color.select_blue))
                title.isChecked = true

            } else {
                tabView.findViewById<android.widget.LinearLayout>(R.id.select_bg)
                    .setBackgroundResource(R.drawable.rank_6_null_item_select)
                title.setTextColor(getColor(R.color.black))
            }
            return tabView
        }


    }

    var pagerAdp: PagerAdp? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
