/*
 * Shows a vertical list of category blocks beside a three-column grid of that block's books,
 * loaded page by page. initViewObservable reads the ClassifyResp argument and passes it to
 * setColumnData, which wires both lists and selects the first block. Selecting a block, pulling to
 * refresh and loading more all go through loadColumnData. The response goes to handleColumnResult,
 * which either replaces the grid or appends to it. curPosition, typeId and pageIndex are shared by
 * these paths and must stay in step.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.ClassifyChildBinding
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

import me.goldze.mvvmhabit.base.BaseFg

@SuppressLint("ValidFragment")
class Classify6ChildFg : BaseFg<ClassifyChildBinding, ClassifyViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fg_classify_6_child

    override fun initVariableId(): Int = 2
    /**
     * Index of the selected block; classifyAdapter reads it when binding rows to decide which row
     * gets the marker.
     */
    var curPosition = 0
    var typeAdapter: classifyAdapter? = null
    override fun initViewObservable() {
        // The arguments must hold a ClassifyResp under "data", or the !! and the cast throw.
        setColumnData(arguments!!.getSerializable("data") as ClassifyResp)
    }

    var classifyResp: ClassifyResp? = null
    /**
     * Last page that loaded successfully. It is reset to 1 when a block is selected or the list is
     * refreshed, and advanced only when a later page returns books.
     */
    private var pageIndex = 1
    /**
     * block_id of the selected block; refresh and load-more reuse it.
     */
    private var typeId = 1

    /**
     * For example, tapping row 2 sets curPosition to 2 and rebinds the rows so the marker moves.
     * It then takes result[2].block_id and requests page 1 for it.
     */
    fun onClickItem(position: Int) {
        curPosition = position
        pageIndex = 1
        typeAdapter!!.notifyDataSetChanged()
        typeId = classifyResp!!.result!![position].block_id
        loadColumnData(1, typeId)
    }

    var bookAdapter: CommonAdapter? = null

    fun setColumnData(classifyResp: ClassifyResp) {
        this.classifyResp = classifyResp
        binding.bookView.apply {
            this.layoutManager = GridLayoutManager(this@Classify6ChildFg.context, 3)
            bookAdapter = CommonAdapter()
            bookAdapter!!.bindToRecyclerView(this)
            // Each grid item must be a Books.Book; its book_id is passed on as a string.
            bookAdapter!!.setOnItemClickListener { adapter, view, position ->
                val id = (adapter.data[position] as Books.Book).book_id
                BookDetailAct.start(activity!!, id.toString())
            }
        }
        binding.recyclerView.apply {
            //设置布局管理器
            layoutManager = LinearLayoutManager(this@Classify6ChildFg.context)
            (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL

            //设置adapter
            typeAdapter = classifyAdapter()
            typeAdapter!!.bindToRecyclerView(binding.recyclerView)
            // result must be non-null; it is copied into a mutable list for the adapter.
            typeAdapter!!.replaceData(classifyResp.result!!.toMutableList())
            typeAdapter!!.setOnItemClickListener { adapter, view, position ->
                onClickItem(position)
            }

        }
        // Selects the first block at once, which requires at least one block in result.
        onClickItem(0)

        binding.refreshLayout.setOnRefreshListener(RefreshListenerAdapter {
            pageIndex = 1
            loadColumnData(1, typeId)
        })

        binding.refreshLayout.setOnLoadMoreListener(LoadMoreListenerAdapter {
            // Requests the page after the last successful one. A failed or empty load leaves
            // pageIndex as it was, so the next pull asks for the same page again.
            loadColumnData(pageIndex + 1, typeId)
        })

        binding.refreshLayout.setEnableLoadMore(true)
    }

    private fun loadColumnData(pageIndex: Int, typeId: Int) {
        // The page number goes into the observer's closure, so the handler knows which page this
        // response answers.
        BookApi.getInstanceStatic().getBookTypeList(typeId, pageIndex)
                .subscribe(object : BaseObserver<BookTypeResp>() {
                    override fun onSuccess(bean: BookTypeResp?, msg: String?) {
                        handleColumnResult(pageIndex, bean)
                    }
                })
    }

    private fun handleColumnResult(pageIndex: Int, data: BookTypeResp?) {
        // On a non-success code, both the refresh and the load-more indicators stop and the grid
        // is left unchanged.
        if (!FunUtils.isSuccess(data?.code)) return binding.refreshLayout.run { finishRefresh(); finishLoadMore() }

        val bean = data?.result

        // Page 1 replaces the grid and clears the no-more-data flag, so load-more works again
        // after the end was reached earlier. A null book_list leaves the old books in place.
        if (pageIndex == 1) {
            bean?.book_list?.apply { bookAdapter!!.replaceData(this) }

            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.setNoMoreData(false)

        } else {

            (bean?.book_list?.size ?: 0).apply {
                // For example, with pageIndex 1 and page 2 returning 10 books, pageIndex becomes 2
                // and the books are appended.
                if (this > 0) {
                    this@Classify6ChildFg.pageIndex = pageIndex
                    bean?.book_list?.apply { bookAdapter!!.addData(this) }
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()

                    val view = LayoutInflater.from(context).inflate(R.layout.vw_footer_bottomline, null)
                    // Existing footers are removed first, so reaching the end again still shows
                    // only one bottom-line footer.
                    bookAdapter!!.removeAllFooterView()
                    bookAdapter!!.addFooterView(view)
                }
            }
        }
    }


    /**
     * Binds a book's cover and name into each grid cell; a null item is left unbound.
     */
    class CommonAdapter : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_classfy_6) {
        override fun convert(helper: BaseViewHolder, item: Books.Book?) {
            item?.apply {
                helper.apply {
                    ImgLoader.loadBookCover(getView(com.tool.biqudaogexs.R.id.ivImg), item.book_cover, 5)
                    MLog.e("bookName=", item.book_name)
                    setText(com.tool.biqudaogexs.R.id.book_name, item.book_name)
                }
            }
        }
    }

    /**
     * Declared inner so it can read the fragment's curPosition.
     */
    inner class classifyAdapter : BaseQuickAdapter<BlockBean, BaseViewHolder>(R.layout.fg_classufy_6_child_text_item) {
        var currentHolder: BaseViewHolder? = null
        override fun convert(helper: BaseViewHolder, item: BlockBean?) {
            item?.apply {
                currentHolder = helper

                helper.apply {
                    setText(com.tool.biqudaogexs.R.id.book_name, item.block_name)
                    // indexOf compares with equals, so if two blocks are equal, both resolve to
                    // the first one's index.
                    showSelect(mData.indexOf(item) == curPosition)
                }
            }
        }

        /**
         * setGone shows R.id.biao when isShow is true and removes it otherwise, acting on the
         * holder stored by the last convert call.
         */
        fun showSelect(isShow: Boolean) {
            currentHolder!!.setGone(R.id.biao, isShow)
        }
    }
}
