/*
 * Exercises the settings screen under Robolectric with the stored user id "u42". Each entry must
 * open a server page through an ACTION_VIEW intent, clearing the cache must report how much it
 * removed, and taps on the version and user id show toasts. Logout is confirmed through a dialog
 * and then either signs the user out or, when the host is unreachable, keeps the user. setUp waits
 * until data binding has no pending work, so the views show the user before any test clicks them.
 */
package com.zalratec.vmnovel.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.TestHost
import com.zalratec.vmnovel.TestHost.server
import com.zalratec.vmnovel.TestHost.waitFor
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.settings.SettingActivity
import me.goldze.mvvmhabit.bus.RxBus
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var settings: SettingActivity

    @Before
    fun setUp() {
        TestHost.useServer()
        // Stored before the activity is built, so the screen starts signed in as u42 and shows
        // that user's views, such as tvLogout.
        SPUtils.getInstance().put("user_id", "u42")
        settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Clicks made before the pending bindings are flushed could reach views that do not yet
        // show the user's state.
        waitFor { !settings.binding.hasPendingBindings() }
    }

    private fun click(id: Int) = settings.findViewById(id).performClick()

    @Test
    fun entriesOpenTheServersPages() {
        // Each entry id maps to the last path segment of the page it must open. For example,
        // tvHelp must open server.url() + "page/help".
        val pages = mapOf(R.id.tvAbout to "about", R.id.tvBqsm to "bqsm", R.id.tvHelp to "help",
                R.id.tvYhxy to "yhxy", R.id.tvYsqxy to "ysqxy", R.id.tvVip to "vip")
        for ((id, page) in pages) {
            click(id)
            val intent = shadowOf(settings).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(server.url() + "page/" + page, intent.dataString)
        }
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvAbout).visibility)
    }

    @Test
    fun clearCacheEmptiesItAndSaysHowMuch() {
        // The 3000 bytes sit in a nested folder, so the cache directory must come out empty with
        // subfolders included. The same 3000 bytes are what the toast must show as "3.00 kB".
        File(settings.cacheDir, "covers").mkdirs()
        File(settings.cacheDir, "covers/1.png").writeBytes(ByteArray(3000))
        click(R.id.tvClearCache)
        assertEquals(0, settings.cacheDir.list()!!.size)
        assertEquals("已清除缓存 3.00 kB", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun versionAndUserIdAfterFiveQuickTaps() {
        // One tap on tvVersion is enough for the version toast. Four quick taps on tvUserId must
        // leave that toast as the latest one, and only the fifth may show the user id.
        click(R.id.tvVersion)
        assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast())
        repeat(4) { click(R.id.tvUserId) }
        assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast())
        click(R.id.tvUserId)
        assertEquals("用户ID：u42", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Confirms logout with the dialog's positive button. Afterwards viewModel.dialog must be
     * showing, so each caller waits for it to close before checking the outcome.
     */
    private fun logout() {
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvLogout).visibility)
        click(R.id.tvLogout)
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        assertTrue(settings.viewModel.dialog.isShowing)
    }

    @Test
    fun logoutSignsOutAfterConfirming() {
        // The subscription is made before logging out, so that the login event is recorded; test()
        // keeps every value it receives.
        val events = RxBus.getDefault().toObservable(LoginInOrOutEvent::class.java).test()
        logout()
        waitFor { !settings.viewModel.dialog.isShowing }
        // A successful logout must send u42 to the server, post exactly one event with isLogin
        // false, clear the stored id, relabel tvUserId as not logged in and finally hide tvLogout.
        assertEquals("u42", server.logouts.last()["user_id"])
        assertFalse(events.values().single().isLogin)
        assertEquals("", SPUtils.getInstance().getString("user_id"))
        assertEquals("未登录", (settings.findViewById(R.id.tvUserId) as TextView).text)
        waitFor { settings.findViewById(R.id.tvLogout).visibility == View.GONE }
    }

    @Test
    fun failedLogoutKeepsTheUser() {
        // Port 1 leaves the logout request to fail. The toast must then name the network error,
        // and both the stored id and the logout entry must stay.
        BookApi.setHost("http://localhost:1/")
        logout()
        waitFor { !settings.viewModel.dialog.isShowing }
        assertEquals("退出登录失败：网络异常", ShadowToast.getTextOfLatestToast())
        assertEquals("u42", SPUtils.getInstance().getString("user_id"))
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvLogout).visibility)
    }
}
