/*
 * Hosts the book screens in one container and swaps them on button taps, keeping each swap on the
 * back stack. The rank-list and category buttons first get their blocks, from the per-sex cache or
 * else from the server, and pass them to the new fragment. The shelf button dims the window and
 * opens the shelf menu, whose clicks come back through the ShelfMenuListener methods.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackPopupWindow
import com.zalratec.vmnovel.ui.activity.main.classify.Classify6ChildFg
import com.zalratec.vmnovel.ui.activity.main.rank.Rank6ChildFg
import com.zalratec.vmnovel.ui.activity.main.rank.Rank7Fg
import com.zalratec.vmnovel.ui.activity.main.rank.wanjie7Fg
import com.zalratec.vmnovel.ui.activity.main.rank.xinshu7Fg
import com.zalratec.vmnovel.ui.activity.settings.SettingActivity
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The main screen: a button for each book screen, the bookshelf menu and the settings.
 */
class MainActivity : AppCompatActivity(), BookRackPopupWindow.ShelfMenuListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registered so that XsApp.getHomeContext can reach this screen; onDestroy clears it.
        XsApp.getInstance().mainActivity = this
        // Adds the first page only on a fresh start; after a recreate, the fragment manager
        // restores the page that was shown.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, Rank7Fg()).commit()
        }
        findViewById(R.id.btnRank).setOnClickListener { show(Rank7Fg()) }
        findViewById(R.id.btnNew).setOnClickListener { show(xinshu7Fg()) }
        findViewById(R.id.btnFinished).setOnClickListener { show(wanjie7Fg()) }
        findViewById(R.id.btnRankList).setOnClickListener { showBlocks(4, 2, Rank6ChildFg()) }
        findViewById(R.id.btnClassify).setOnClickListener { showBlocks(1, 1, Classify6ChildFg()) }
        findViewById(R.id.btnShelf).setOnClickListener {
            // BookRackDismissListener, when hooked to the menu, sets alpha back to 1 on close.
            window.attributes = window.attributes.apply { alpha = 0.7f }
            BookRackPopupWindow(this).apply { setOnShelfMenuClickListener(this@MainActivity) }.showPopupWindow(it)
        }
        findViewById(R.id.btnSetting).setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /** Shows fragment with the blocks of type as its "data": the stored copy, else the server's. */
    private fun showBlocks(type: Int, cacheKey: Int, fragment: Fragment) {
        val sex = PrefsManager.getCateSex()
        val show = { resp: ClassifyResp ->
            fragment.arguments = Bundle().apply { putSerializable("data", resp) }
            show(fragment)
        }
        // A cached answer shows at once with no request. The cache key, 2 or 1, keeps rank-list
        // blocks apart from category blocks for each sex.
        PrefsManager.getNewClassifyCache(sex, cacheKey)?.let { return show(it) }
        // An answer without a result is neither cached nor shown, so the tap does nothing; a
        // network error shows a toast.
        BookApi.getInstanceStatic().getClassifyNew(type, sex).subscribe({ resp ->
            if (resp.result != null) {
                PrefsManager.setNewClassifyCache(sex, cacheKey, resp)
                show(resp)
            }
        }, { ToastUtils.showShort("网络异常，请稍后再试") })
    }

    override fun onLocalBookClick() {
        startActivity(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/plain"))
    }

    override fun onShelfManageClick() {
        ToastUtils.showShort("书架上还没有书，没有可管理的书籍")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference only if it still points here, because a newer instance may already
        // have replaced it in onCreate.
        if (XsApp.getInstance().mainActivity == this) XsApp.getInstance().mainActivity = null
    }
}
