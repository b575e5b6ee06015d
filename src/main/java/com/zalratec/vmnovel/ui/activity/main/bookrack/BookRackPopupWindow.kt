/*
 * Builds a dropdown shelf menu from the pw_bookrack layout and attaches a click listener object,
 * each given this popup, to each of its three rows. The mode row's label is chosen once, at
 * construction, from the stored shelf mode. showPopupWindow toggles the menu: it shows it below
 * the anchor, or dismisses it if it is already open. The host registers a ShelfMenuListener
 * through setOnShelfMenuClickListener.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * 书柜弹出式菜单
 */
class BookRackPopupWindow(private val context: Activity) : PopupWindow(context) {

    private var contentView: View? = null
    /**
     * Null until setOnShelfMenuClickListener is called; internal, so classes in the same module
     * can read it.
     */
    internal var clickListener: ShelfMenuListener? = null

    init {
        initView()
    }

    /**
     * 初始化控件
     */
    private fun initView() {

        // There is no parent, so the layout root's own size attributes are ignored; width and
        // height are set below instead.
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = mLayoutInflater.inflate(R.layout.pw_bookrack, null)

        setContentView(contentView)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable means a tap outside the menu dismisses it rather than
        // reaching the views behind.
        isFocusable = true
        isOutsideTouchable = true
        // Applies the size and focus flags set above to the popup's state.
        update()

        // A non-null background is what lets the popup handle outside touches and back presses on
        // older Android versions; transparent keeps the layout's own look.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //监听点击事件
        bindMenuClicks()
        //设置取消消失
        setOnDismissListener(BookRackDismissListener(this@BookRackPopupWindow))
    }

    private fun bindMenuClicks() {
        val ll_localbook = getContentView().findViewById<LinearLayout>(R.id.ll_localbook)
        val ll_shelfmode = getContentView().findViewById<LinearLayout>(R.id.ll_shelfmode)
        val iv_shelfmode = getContentView().findViewById<ImageView>(R.id.iv_shelfmode)
        val tv_shelfmode = getContentView().findViewById<TextView>(R.id.tv_shelfmode)
        val ll_shelfmanage = getContentView().findViewById<LinearLayout>(R.id.ll_shelfmanage)

        // Any stored value other than "grid" shows "封面模式", so the label always names the mode that
        // differs from the stored one.
        if (PrefsManager.getShelfMode() != "grid") {
            tv_shelfmode.text = "封面模式"
        } else {
            tv_shelfmode.text = "列表模式"
        }

        ///本地书籍
        ll_localbook.setOnClickListener(LocalBookClickListener(this@BookRackPopupWindow))
        //书籍管理
        ll_shelfmanage.setOnClickListener(ShelfManageClickListener(this@BookRackPopupWindow))
        //切换书籍展现方式
        ll_shelfmode.setOnClickListener(ShelfModeClickListener(this@BookRackPopupWindow))
    }

    /**
     * 显示popupWindow
     */
    fun showPopupWindow(view: View) {
        // Repeated calls alternate: the first opens the menu below the anchor, shifted right by
        // half the anchor's width; the next closes it.
        if (!this.isShowing) {
            // 以下拉方式显示popupwindow
            showAsDropDown(view,view.width/2,0)
        } else {
            dismiss()
        }
    }

    fun setOnShelfMenuClickListener(listener: ShelfMenuListener) {
        this.clickListener = listener
    }

    /**
     * Only two callbacks exist; the mode row's listener is given nothing from this interface.
     */
    interface ShelfMenuListener {

        fun onShelfManageClick()

        fun onLocalBookClick()
    }
}
