/*
 * Shows a paged, pull-to-refresh list of books fetched through BookApi.getBookTypeList. initData
 * binds the adapter and the refresh and load-more listeners, then requests page 1. Each response
 * goes through setColumnData: page 1 replaces the list, a later page with books is appended and
 * becomes pageIndex, and an empty later page ends paging with a footer. mColumnAdp must be bound
 * in initData before any response arrives, because setColumnData reads it.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgXinshu7Binding
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import me.goldze.mvvmhabit.base.BaseFg

class xinshu7Fg : BaseFg<FgXinshu7Binding, RankViewModel>() {

    var mRespData: ClassifyResp? = null
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Last page that returned books; it changes only when a page after 1 appends at least one
     * book.
     */
    internal var pageIndex = 1
    private val lManager get() = LinearLayoutManager(context)
    /**
     * Assigned in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mColumnAdp: ColumnAdp
    var fragments: MutableList<Fragment> = ArrayList()

    override fun initParam() {
        super.initParam()
        ImmersionBar.with(this)
                .reset()
                .navigationBarEnable(false)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init()
    }

    override fun initData() {
        // getViewById searches getView(), so this needs the created view; the !! throws if
        // titleView is absent.
        getViewById(R.id.titleView)!!.setOnClickListener(BackClickListener(this))

        binding.mRecyclerView.layoutManager = lManager
        mColumnAdp = ColumnAdp()
        mColumnAdp.bindToRecyclerView(binding.mRecyclerView)
        mColumnAdp.onItemClickListener = ItemClickListener(this)


        binding.refreshLayout.setOnRefreshListener(RefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))

        loadColumnData(1)
    }

    fun loadData(resp: ClassifyResp) {
        mRespData = resp
    }


    /**
     * Checks resp.code with FunUtils.isSuccess, then picks the replace or append branch from
     * page_index.
     */
    internal fun setColumnData(page_index: Int, resp: BookTypeResp?) {
        if (FunUtils.isSuccess(resp?.code)) {
            val blockBean = resp?.result
            println("mColumnAdp == ${mColumnAdp.data} page_index==$page_index blockBean==$blockBean")

            // A null book_list counts as 0, so it falls into the no-more-data branch below.
            val count = if (blockBean?.book_list == null) 0 else blockBean?.book_list?.size
            if (page_index == 1) {
                val blockName = blockBean?.block_name
                blockBean?.book_list?.let {
                    println("mColumnAdp.data ==" + it.toString())
                    mColumnAdp.replaceData(it)
                }
                binding.refreshLayout.finishRefresh()
                // Re-enables load-more in case an earlier empty page had ended it.
                binding.refreshLayout.setNoMoreData(false)
            } else {
                // For example, page 3 with 20 books appends them and sets pageIndex to 3, while
                // page 3 with 0 books marks the end.
                if (count!! > 0) {
                    blockBean?.book_list?.let {
                        mColumnAdp.addData(it)
                    }
                    this.pageIndex = page_index
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    val footer = LayoutInflater
                            .from(context)
                            .inflate(R.layout.vw_footer_bottomline, null)
                    // Removing old footers first keeps repeated empty pages from stacking bottom
                    // lines.
                    mColumnAdp.removeAllFooterView()
                    mColumnAdp.addFooterView(footer)
                }
            }
        } else binding.refreshLayout.run { finishRefresh(); finishLoadMore() }
        println("mColumnAdp == ${mColumnAdp.data}")
    }

    internal fun loadColumnData(page_index: Int) {
        // The observer is given this fragment and page_index, so the response can be handled for
        // the page that was asked for.
        BookApi.getInstanceStatic().getBookTypeList(20, page_index)
                .subscribe(BookTypeObserver(this, page_index))
    }


    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fg_xinshu_7

    class ColumnAdp : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_book_info7) {
        /**
         * Fills title, brief, author, category and cover from the book; a null item passes null to
         * every field.
         */
        override fun convert(helper: BaseViewHolder, item: Books.Book?) {
            helper
                    .setText(com.tool.biqudaogexs.R.id.tv_book_title, item?.book_name)
                    .setText(com.tool.biqudaogexs.R.id.tv_book_info, item?.book_brief)
                    .setText(com.tool.biqudaogexs.R.id.tv_book_author, item?.author_name)
                    .setText(com.tool.biqudaogexs.R.id.tv_book_catename, item?.category_name)
            ImgLoader.loadBookCover(helper.getView(com.tool.biqudaogexs.R.id.iv_book_icon), item?.book_cover)
        }
    }

    // Looks up a view of the fragment's layout by id and caches it
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // A cached null entry also reads as null, so a missing view is searched for again on each
        // call.
        var view = viewCache!!.get(id)
        if (view == null) {
            view = getView()?.findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    override fun initVariableId(): Int = 2

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so they must not be returned after
        // the view is recreated.
        clearViewCache()
    }

}
