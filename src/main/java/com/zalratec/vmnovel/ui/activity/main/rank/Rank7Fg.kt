/*
 * Shows ranking categories for the sex stored in PrefsManager as tabs over a ViewPager, with one
 * BlockListFragment page per block. apiClassifyData uses a cached ClassifyResp from PrefsManager
 * when one exists and otherwise requests it through BookApi, then passes it to loadData. loadData
 * replaces the adapter, the tabs and the selection listener. An RxBus subscription for
 * SexUpdateView runs apiClassifyData again whenever the stored sex differs from mSexIndex, and
 * onDestroyView disposes of it. Selection changes restyle all tabs from selectedTabPosition
 * through the shared binding.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgRank7Binding
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.entity.SexUpdateView
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.commonfg.BlockListFragment
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.base.BaseFg
import me.goldze.mvvmhabit.bus.RxBus

class Rank7Fg : BaseFg<FgRank7Binding, RankViewModel>() {

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_rank_7
    }

    override fun initVariableId(): Int {
        return 2
    }

    var mRespData: ClassifyResp? = null
    /**
     * The sex the shown tabs were loaded for; the RxBus handler compares it with the stored value
     * so that it skips reloads when the sex has not changed.
     */
    var mSexIndex = 0
    /**
     * Created in initData and disposed of in onDestroyView, so sex events no longer call loadData
     * once the view is gone.
     */
    private var sexSub: io.reactivex.disposables.Disposable? = null

    override fun initParam() {
        super.initParam()
        ImmersionBar.with(this).reset().navigationBarEnable(false)//不使用BarParams中的 navigationBarColor 属性更改底部导航栏颜色
            .statusBarColor(R.color.colorPrimary)//状态栏颜色，不写默认透明色
            .statusBarDarkFont(false).init()
    }

    override fun initData() {
        // The non-null assertion throws if initData runs while the fragment has no view.
        getView()!!.findViewById<ImageView>(R.id.titleView).setOnClickListener {
            activity?.onBackPressed()
        }

        apiClassifyData()

        // Reload the categories when the selected sex changes
        sexSub = RxBus.getDefault().toObservable(SexUpdateView::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<SexUpdateView>() {

                // Example: the tabs were loaded for sex 0 and an event arrives after the stored
                // sex became 1. mSexIndex becomes 1 and the data is reloaded. A repeated event
                // while 1 is still stored does nothing.
                if (mSexIndex != PrefsManager.getCateSex()) {
                    mSexIndex = PrefsManager.getCateSex()
                    apiClassifyData()
                }


            })

    }
    var fragments: MutableList<Fragment> = ArrayList()

    /**
     * Replaced on every loadData call; the tab listener reads the adapter back from the pager
     * rather than from this field.
     */
    var pagerAdp: PagerAdp? = null

    fun apiClassifyData() {
        // Recorded before loading, so the RxBus handler compares against the sex being loaded even
        // while a request is still pending.
        mSexIndex = PrefsManager.getCateSex()
        // When a cached response exists for the current sex, it is shown directly and no request
        // is made.
        if (null != PrefsManager.getNewClassifyCache(PrefsManager.getCateSex(), 2)) {
            loadData(PrefsManager.getNewClassifyCache(PrefsManager.getCateSex(), 2)!!)
        } else {
            // Failures go to the empty error handler, and a response with a null result is
            // ignored, so in both cases the previous tabs stay on screen.
            BookApi.getInstanceStatic().getClassifyNew(4, PrefsManager.getCateSex())
                .subscribe({ response ->
                    if (response.result != null) {
                        loadData(response)
                    }
                }, { })
        }
    }

    /**
     * Replaces the adapter and the tab listener on every reload, for example after a sex change.
     */
    fun loadData(resp: ClassifyResp) {
        mRespData = resp
        pagerAdp = PagerAdp(childFragmentManager, mRespData!!)
        binding.viewPager.adapter = pagerAdp
        // Clearing happens before setupWithViewPager, which adds its own tab-to-page listener
        // again; clearing after it would cut the link between tab clicks and pages.
        binding.tabLayout.clearOnTabSelectedListeners()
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
                            textView.setTextColor(getColor(R.color.white))
                        }
                        if (null != customView.findViewById<View>(R.id.select_bg)) {
                            customView.findViewById<View>(R.id.select_bg)
                                .setBackgroundColor(getColor(R.color.colorPrimary))
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (binding.viewPager.adapter as PagerAdp).updateTabs()
                    val customView = tab.customView
                    if (customView != null) {
                        val textView = customView.findViewById<CheckedTextView>(R.id.text_child)
                        if (null != textView) {
                            textView.isChecked = false
                            textView.setTextColor(getColor(R.color.colorPrimary))
                        }
                        if (null != customView.findViewById<View>(R.id.select_bg)) {
                            customView.findViewById<View>(R.id.select_bg)
                                .setBackgroundColor(getColor(R.color.white))
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            }
        )


        // Styles the tabs immediately, because the listener was added after setup and missed the
        // initial selection.
        pagerAdp!!.updateTabs()

    }

    inner class PagerAdp constructor(fm: FragmentManager, resp: ClassifyResp) :
        FragmentStatePagerAdapter(fm) {
        /**
         * The non-null assertion throws while the adapter is being built if the response has no
         * result list.
         */
        var blocks: List<BlockBean> = resp.result!!

        fun updateTabs() {
            // Replaces each tab's custom view with a freshly inflated one, so 6 blocks means 6
            // inflations per call.
            for (i in 0 until blocks.size) {
                binding.tabLayout.getTabAt(i)!!.customView = null
                binding.tabLayout.getTabAt(i)!!.customView = createTabView(i)
            }
            // The limit equals the block count, so every category page stays alive; with 6 blocks
            // it is 6.
            binding.viewPager.offscreenPageLimit = blocks.size
        }

        override fun getCount(): Int {
            return blocks.size
        }

        /**
         * Pages carry "Rank7Fg" as resource_from, which tells them apart from pages built by
         * Rank6ChildFg.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = BlockListFragment()
            val bd = Bundle()
            bd.putInt("block_id", blocks[position].block_id)
            bd.putInt("position", position)
            bd.putString("resource_from", "Rank7Fg")
            fragment.arguments = bd
            return fragment
        }

        private fun createTabView(index: Int): View {
            val tabView = View.inflate(
                context,
                R.layout.rank_7_child_text_item,
                null
            )
            val title = tabView.findViewById<CheckedTextView>(R.id.text_child)
            title.text = blocks[index].block_name
            MLog.e("title.text == ", title.text);
            // Only the index equal to selectedTabPosition gets the colorPrimary background, white
            // text and checked state; every other index gets a white background with colorPrimary
            // text.
            if (index == binding.tabLayout.selectedTabPosition) {
                tabView.findViewById<LinearLayout>(R.id.select_bg)
                    .setBackgroundColor(getColor(R.color.colorPrimary))
                title.setTextColor(getColor(R.color.white))
                title.isChecked = true

            } else {
                tabView.findViewById<LinearLayout>(R.id.select_bg)
                    .setBackgroundColor(getColor(R.color.white))
                title.setTextColor(getColor(R.color.colorPrimary))
            }
            return tabView
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the sex-change subscription, so no reload touches the binding after the view is
        // destroyed.
        sexSub?.dispose()
    }

}
