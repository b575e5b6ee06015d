/*
 * Shows a paged list of books fetched from BookApi in a pull-to-refresh RecyclerView. initData
 * wires refresh to reload page 1 and load-more to request pageIndex + 1, and both paths end in
 * setColumnData. That method replaces the adapter data for page 1 and appends it for later pages.
 * pageIndex only advances after a non-empty later page arrives, so a failed load-more asks for the
 * same page again. ColumnAdp binds each Books.Book to the row's text views and cover image.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.databinding.FgWanjie7Binding
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import me.goldze.mvvmhabit.base.BaseFg

class wanjie7Fg: BaseFg<FgWanjie7Binding, RankViewModel>() {

    var mRespData: ClassifyResp? = null
    private lateinit var mColumnAdp: ColumnAdp

    override fun initParam() {
        super.initParam()
        // Sets a primary-coloured status bar with light text and leaves the navigation bar alone.
        ImmersionBar.with(this).reset().navigationBarEnable(false).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false).init()
    }

    /**
     * The last page that loaded. It starts at 1, refresh resets it to 1, and load-more asks for
     * this value plus one.
     */
    private var pageIndex = 1

    private val lManager get() = LinearLayoutManager(context)

    var fragments: MutableList<Fragment> = ArrayList()
    override fun initData() {
        view!!.findViewById<ImageView>(R.id.titleView)
            .setOnClickListener(BackClickListener(this))

        //设置RecyclerView的布局管理器
        binding!!.mRecyclerView.layoutManager = lManager
        //初始化RecyclerView Adapter

        mColumnAdp = ColumnAdp()
        mColumnAdp?.bindToRecyclerView(binding?.mRecyclerView!!)
        mColumnAdp?.setOnItemClickListener(ItemClickListener(this))
        (binding?.refreshLayout)!!.setOnRefreshListener {
            // The reset comes before the request, so load-more after a refresh asks for page 2
            // even if the refresh fails.
            pageIndex = 1
            loadColumnData(1)
        }
        (binding?.refreshLayout)!!.setOnLoadMoreListener { loadColumnData(pageIndex + 1) }

        loadColumnData(1)

    }

    class ColumnAdp : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_book_info7) {
        /**
         * Null fields on an item are passed on as null text or a null cover.
         */
        override fun convert(helper: BaseViewHolder, item: Books.Book?) {
            helper.setText(com.tool.biqudaogexs.R.id.tv_book_title, item?.book_name)
                .setText(com.tool.biqudaogexs.R.id.tv_book_info, item?.book_brief)
                .setText(com.tool.biqudaogexs.R.id.tv_book_author, item?.author_name)
                .setText(com.tool.biqudaogexs.R.id.tv_book_catename, item?.category_name);
            ImgLoader.loadBookCover(helper.getView(com.tool.biqudaogexs.R.id.iv_book_icon), item?.book_cover);
        }

    }

    fun loadData(resp: ClassifyResp) {
        mRespData = resp
    }

    private fun setColumnData( page_index:Int,resp: BookTypeResp?){
        // A failed response, including the null that loadColumnData passes on error, leaves the
        // data as it is and only stops both spinners.
        if(FunUtils.isSuccess(resp?.code)){
            var  blockBean = resp?.result
            println("mColumnAdp == ${mColumnAdp?.data} page_index==${page_index} blockBean==${blockBean}")
            // Page 1 replaces the list, and setNoMoreData(false) turns load-more back on after an
            // earlier end of list.
            if(page_index==1){
              blockBean?.block_name
                blockBean?.book_list?.let {
                    println("mColumnAdp.data ==${blockBean?.book_list.toString()}")
                    mColumnAdp?.replaceData(it)
                }
                binding!!.refreshLayout.finishRefresh()
                binding!!.refreshLayout.setNoMoreData(false)

            }else{
                var size=blockBean?.book_list?.size?:0
                if ( size> 0) {
                    blockBean?.book_list?.let {
                        mColumnAdp?.addData(it)
                    }
                    // For example, with pageIndex 2, load-more asks for 3, and 10 returned books
                    // set pageIndex to 3.
                    pageIndex = page_index
                    binding!!.refreshLayout.finishLoadMore()
                } else {
                    // An empty later page ends paging until the next refresh. Old footers are
                    // removed first, so repeated empty pages never stack bottom-line footers.
                    binding!!.refreshLayout.finishLoadMoreWithNoMoreData()
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.vw_footer_bottomline, null)
                    mColumnAdp?.removeAllFooterView()
                    mColumnAdp?.addFooterView(view)
                }
            }
        } else binding!!.refreshLayout.run { finishRefresh(); finishLoadMore() }

        println("mColumnAdp == ${mColumnAdp?.data}")

    }

    private fun loadColumnData(page_index: Int) {
        // The error callback is turned into a null response, so the failure branch of
        // setColumnData still stops the spinners.
        BookApi.getInstanceStatic().getBookTypeList(19, page_index)
                .subscribe({ setColumnData(page_index, it) }, { setColumnData(page_index, null) })
    }


    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fg_wanjie_7
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
