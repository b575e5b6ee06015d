/*
 * Robolectric tests that start MainActivity against TestHost's server and drive the shelf menu,
 * Rank7Fg, Rank6ChildFg, xinshu7Fg, wanjie7Fg and Classify6ChildFg with clicks, pulls and bus
 * events. open() switches screens through buttons, and waitFor runs the main looper until network
 * results have landed. The helpers read tab check states, adapter data and bound rows.
 */
package com.zalratec.vmnovel.ui

import android.graphics.drawable.GradientDrawable
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.TestHost
import com.zalratec.vmnovel.TestHost.loadMore
import com.zalratec.vmnovel.TestHost.refresh
import com.zalratec.vmnovel.TestHost.waitFor
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.entity.SexUpdateView
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.launch.MainActivity
import com.zalratec.vmnovel.ui.activity.main.classify.BookDetailAct
import com.zalratec.vmnovel.ui.activity.main.classify.Classify6ChildFg
import com.zalratec.vmnovel.ui.activity.main.rank.Rank6ChildFg
import com.zalratec.vmnovel.ui.activity.main.rank.Rank7Fg
import com.zalratec.vmnovel.ui.activity.main.rank.wanjie7Fg
import com.zalratec.vmnovel.ui.activity.main.rank.xinshu7Fg
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.bus.RxBus
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookScreensTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // BookApi points at the test server before the activity starts, so its first loads already
        // go there.
        TestHost.useServer()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the fragment currently in R.id.container, which tells which screen is on top.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * A wrong screen type fails in waitFor with "timed out" rather than in the cast.
     */
    private inline fun <reified T : Fragment> open(button: Int): T {
        main.findViewById(button).performClick()
        waitFor { shown() is T }
        return shown() as T
    }

    private fun tabText(tabs: TabLayout, i: Int) = tabs.getTabAt(i)!!.customView!!.findViewById<CheckedTextView>(R.id.text_child)

    private fun checked(tabs: TabLayout) = (0 until tabs.tabCount).filter { tabText(tabs, it).isChecked }

    /** How many tab views each tab holds. */
    private fun tabViews(tabs: TabLayout) = (0 until tabs.tabCount).map { i ->
        (tabs.getTabAt(i)!!.customView!!.parent as ViewGroup).let { tab -> (0 until tab.childCount).count { tab.getChildAt(it).findViewById<View>(R.id.text_child) != null } }
    }

    /**
     * Adapter data leaves out footer rows, unlike itemCount, so comparing the two shows whether a
     * footer is present.
     */
    private fun data(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data

    /** Waits until the list's refresh layout hides its state line. */
    private fun settled(list: RecyclerView) = waitFor { (list.parent as ViewGroup).getChildAt(1).visibility == View.GONE }

    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i).itemView

    /**
     * Opens the shelf popup again on every call and returns a view from the latest popup, so the
     * label read reflects the current mode.
     */
    private fun menuItem(id: Int): View {
        main.findViewById(R.id.btnShelf).performClick()
        return shadowOf(main.application).latestPopupWindow.contentView.findViewById(id)
    }

    /**
     * Toggling the mode item flips its label and stores "list". The local-book item starts a
     * text/plain picker, and managing an empty shelf toasts and closes the popup.
     */
    @Test
    fun shelfMenuOpensPickerManagesAndSwitchesMode() {
        assertEquals("列表模式", (menuItem(R.id.tv_shelfmode) as TextView).text)
        menuItem(R.id.ll_shelfmode).performClick()
        assertEquals("封面模式", (menuItem(R.id.tv_shelfmode) as TextView).text)
        assertEquals("list", PrefsManager.getShelfMode())

        menuItem(R.id.ll_localbook).performClick()
        assertEquals("text/plain", shadowOf(main).nextStartedActivity.type)
        menuItem(R.id.ll_shelfmanage).performClick()
        assertEquals("书架上还没有书，没有可管理的书籍", ShadowToast.getTextOfLatestToast())
        assertEquals(false, shadowOf(main.application).latestPopupWindow.isShowing)
    }

    /**
     * Rank7Fg is on top right after setup. It builds four tabs with one tab view each, loads four
     * books for tab 2, and renames tab 3 after a sex change.
     */
    @Test
    fun rank7ShowsTabsOfBlocksAndReloadsOnSexChange() {
        val rank = shown() as Rank7Fg
        val tabs = rank.binding.tabLayout
        waitFor { tabs.tabCount == 4 }
        tabs.getTabAt(2)!!.select()
        waitFor { checked(tabs) == listOf(2) }
        // List(4) { 1 } is [1, 1, 1, 1], so each tab holds exactly one text_child view.
        assertEquals(List(4) { 1 }, tabViews(tabs))
        val page = rank.childFragmentManager.fragments.first { it.arguments!!.getInt("position") == 2 }.view as RecyclerView
        waitFor { page.adapter.itemCount == 4 }

        // Storing cate_sex 1 and then posting SexUpdateView makes the screen reload its tabs for
        // that sex.
        SPUtils.getInstance().put("cate_sex", 1)
        RxBus.getDefault().post(SexUpdateView())
        waitFor { tabText(tabs, 3).text == "好评榜" }
    }

    /**
     * Rank6ChildFg opens with tab 0 checked, and switching tabs keeps one view per tab.
     */
    @Test
    fun rank6ShowsTheBlocksMainLoaded() {
        val tabs = open<Rank6ChildFg>(R.id.btnRankList).binding.tabLayout
        assertEquals(listOf(0), checked(tabs))
        tabs.getTabAt(1)!!.select()
        waitFor { checked(tabs) == listOf(1) }
        assertEquals(List(tabs.tabCount) { 1 }, tabViews(tabs))
    }

    /**
     * Walks xinshu7Fg's paging: page 1 gives 10 books, page 2 adds 2, and page 3 adds only a
     * footer. A refresh resets to 10, and the same pulls end with one footer holding one child.
     */
    @Test
    fun newBooksAppendPagesEndWithFooterAndRefresh() {
        val fg = open<xinshu7Fg>(R.id.btnNew)
        val list = fg.binding.mRecyclerView
        waitFor { list.adapter.itemCount == 10 }
        loadMore(list)
        waitFor { list.adapter.itemCount == 12 }
        loadMore(list)
        // 13 items but 12 books, so the extra item is the end footer.
        waitFor { list.adapter.itemCount == 13 }
        assertEquals(12, data(list).size)

        refresh(list)
        waitFor { data(list).size == 10 }
        loadMore(list)
        waitFor { data(list).size == 12 }
        loadMore(list)
        // Waits for the state line to hide, so the last pull has finished before the footer is
        // checked.
        settled(list)
        waitFor { list.findViewHolderForAdapterPosition(12) != null }
        assertEquals(1, (row(list, 12) as ViewGroup).childCount)
    }

    /**
     * Opens the first completed book's detail and checks its title, then clicks the title view and
     * expects to be back on Rank7Fg.
     */
    @Test
    fun completedBookOpensDetailAndTitleGoesBack() {
        val fg = open<wanjie7Fg>(R.id.btnFinished)
        val list = fg.binding.mRecyclerView
        waitFor { list.adapter.itemCount == 10 }
        waitFor { row(list, 0).findViewById<ImageView>(R.id.iv_book_icon).drawable !is GradientDrawable }
        row(list, 0).performClick()
        // Robolectric does not run started intents, so the detail activity is built from the
        // intent the row click sent.
        val detail = Robolectric.buildActivity(BookDetailAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { detail.title == (data(list)[0] as com.zalratec.vmnovel.data.entity.Books.Book).book_name }

        fg.view!!.findViewById<View>(R.id.titleView).performClick()
        waitFor { shown() is Rank7Fg }
    }

    /**
     * Runs three rounds of refresh, load-more and load-more: first against port 1, which is
     * expected to fail, then twice against the test server. The end still shows one footer, with
     * one child, at position 14.
     */
    @Test
    fun completedBooksGetOverFailuresAndEndWithOneFooter() {
        val list = open<wanjie7Fg>(R.id.btnFinished).binding.mRecyclerView
        waitFor { data(list).size == 10 }
        for (host in listOf("http://localhost:1/", TestHost.server.url(), TestHost.server.url())) {
            BookApi.setHost(host)
            for (pull in listOf(TestHost::refresh, TestHost::loadMore, TestHost::loadMore)) { pull(list); settled(list) }
        }
        waitFor { list.findViewHolderForAdapterPosition(14) != null }
        assertEquals(1, (row(list, 14) as ViewGroup).childCount)
    }

    /**
     * Stacks three screens on Rank7Fg and changes the sex while it is hidden; its pager must keep
     * four pages until three back presses return to it, when it reloads to one tab.
     */
    @Test
    fun screensBelowComeBackWholeAndReloadOnlyThen() {
        val pager = (shown() as Rank7Fg).binding.viewPager
        waitFor { pager.adapter?.count == 4 }
        open<xinshu7Fg>(R.id.btnNew)
        open<wanjie7Fg>(R.id.btnFinished)
        open<xinshu7Fg>(R.id.btnNew)
        // Caches one block for sex 1 under key 2, which is why the reload yields a single tab.
        PrefsManager.setNewClassifyCache(1, 2, ClassifyResp(listOf(BlockBean(411))))
        SPUtils.getInstance().put("cate_sex", 1)
        RxBus.getDefault().post(SexUpdateView())
        ShadowLooper.idleMainLooper()
        assertEquals(4, pager.adapter.count)
        repeat(3) { main.onBackPressed() }
        waitFor { (shown() as Rank7Fg).binding.tabLayout.tabCount == 1 }
    }

    /**
     * With cached block 999, which the server refuses, a refresh must still reach its settled
     * state.
     */
    @Test
    fun classifyRefreshEndsWhenTheServerRefuses() {
        PrefsManager.setNewClassifyCache(0, 1, ClassifyResp(listOf(BlockBean(999))))
        val list = open<Classify6ChildFg>(R.id.btnClassify).binding.bookView
        refresh(list)
        settled(list)
    }

    /**
     * Walks Classify6ChildFg: pages of 10 then 1, a refresh back to 10, and an end footer. It then
     * switches to a 3-book category and back to the first.
     */
    @Test
    fun classifyPagesRefreshesAndSwitchesCategory() {
        val fg = open<Classify6ChildFg>(R.id.btnClassify)
        val books = fg.bookAdapter!!.data
        waitFor { books.size == 10 }
        loadMore(fg.binding.bookView)
        waitFor { books.size == 11 }
        refresh(fg.binding.bookView)
        waitFor { books.size == 10 }
        loadMore(fg.binding.bookView)
        waitFor { books.size == 11 }
        val list = fg.binding.bookView
        loadMore(list)
        // Scrolling inside the condition keeps trying until the row after the last book, the
        // footer, is bound.
        waitFor { list.scrollToPosition(books.size); list.findViewHolderForAdapterPosition(books.size) != null }
        val footer = row(list, books.size) as ViewGroup
        val end = footer.getChildAt(0)

        row(fg.binding.recyclerView, 1).performClick()
        waitFor { books.size == 3 }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), (0..2).map { row(fg.binding.recyclerView, it).findViewById<View>(R.id.biao).visibility })
        loadMore(list)
        // Load-more on the 3-book category swaps the footer's child, yet exactly one remains and
        // it spans the list's width.
        waitFor { footer.getChildAt(0) !== end }
        assertEquals(1, footer.childCount)
        assertEquals(list.width, footer.width)
        row(fg.binding.recyclerView, 0).performClick()
        waitFor { books.size == 10 }
        loadMore(fg.binding.bookView)
        waitFor { books.size == 11 }
    }
}
