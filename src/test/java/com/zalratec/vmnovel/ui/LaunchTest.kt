/*
 * Runs the launch screen under Robolectric, with TestHost.useServer() called before each test, and
 * checks what a launch leaves behind: the stored ad configuration and push token, a toast when
 * there is no network, ad reports for a splash that is skipped or runs out its time, and failover
 * between host mirrors. Most tests go through launch(), which blocks until the launch activity is
 * finishing and requires that it handed over to MainActivity. Ad reports are read back from
 * server.adBacks, where each report is a map keyed by field name, such as x_args and is_click.
 */
package com.zalratec.vmnovel.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.TestHost
import com.zalratec.vmnovel.TestHost.server
import com.zalratec.vmnovel.TestHost.waitFor
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.launch.LaunchActivity
import com.zalratec.vmnovel.ui.activity.launch.LaunchVM
import com.zalratec.vmnovel.ui.activity.launch.MainActivity
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = TestHost.useServer()

    /**
     * Builds the activity up to resumed with the given intent and waits until it is finishing. The
     * first activity it started must be MainActivity, or the test fails here. A null intent leaves
     * Robolectric to supply its default launch intent.
     */
    private fun launch(intent: Intent? = null): LaunchActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        waitFor { launch.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
        return launch
    }

    @Test
    fun launchStoresConfigurationAndPushTokenAndShowsSplash() {
        launch()
        // first { } throws if no entry for position "1" was saved, so this line also requires that
        // the configuration was stored at all; its first ad's sdk_id must then read as the TD
        // merchant.
        assertEquals(AppChannel.MERCHANT_TD, PrefsManager.getAdConfig()!!.result!!.first { it.pos_id == "1" }.ads[0].sdk_id.toString())
        assertTrue(PrefsManager.getHuaWeiToken().isNotEmpty())
    }

    @Test
    fun launchWithoutNetworkGoesOnAndSaysSo() {
        // With no active network the connectivity check sees no connection. launch() still
        // requires the hand-over to MainActivity, so the screen has to go on and only warn through
        // the toast.
        val cm = XsApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        launch()
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun timedSplashReportsItsShowAndASkipItsClick() {
        // Saves a configuration whose position "1" holds one ad with sdk_id 6 and the given
        // x_args, so that each run's reports can be told apart by x_args. Unlike launch(), it
        // returns without waiting for the activity to finish.
        fun splash(args: String): LaunchActivity {
            val ad = AdBean(sdk_id = 6, tag_id = "6-1-1", x_args = args)
            PrefsManager.setAdConfig(AdInfoResp(listOf(AdInfoResp.ads_user_data("1", ads = listOf(ad)))))
            return Robolectric.buildActivity(LaunchActivity::class.java,
                    Intent().putExtra("pushExtras", "backToForeground")).setup().get()
        }
        val launch = splash("splash")
        val skip = launch.findViewById(R.id.tvSkip)
        // The click is made only once tvSkip is visible, so it lands on a splash that is already
        // up; it must then produce a report for this ad with is_click "1".
        waitFor { skip.visibility == View.VISIBLE }
        skip.performClick()
        waitFor { server.adBacks.any { it["x_args"] == "splash" && it["is_click"] == "1" } }
        assertTrue(launch.isFinishing)

        val timed = splash("timed")
        // Moving main-looper time on by SPLASH_TIME lets the timed splash run out with no click.
        // Its reports must then be exactly one, with is_click "0", and it must still hand over to
        // MainActivity.
        ShadowLooper.idleMainLooper(LaunchActivity.SPLASH_TIME, TimeUnit.MILLISECONDS)
        waitFor { timed.isFinishing && server.adBacks.any { it["x_args"] == "timed" } }
        assertEquals(listOf("0"), server.adBacks.filter { it["x_args"] == "timed" }.map { it["is_click"] })
        assertEquals(MainActivity::class.java.name, shadowOf(timed).nextStartedActivity.component!!.className)
    }

    @Test
    fun hostFailoverWrapsRoundToTheNextMirror() {
        // The current host points at port 1, which nothing is expected to serve. httpIndex 2 is
        // the last of the three mirrors, so onFailed must wrap round to index 0, the only mirror
        // on the test server, and make server.url() the host.
        BookApi.setHost("http://localhost:1/")
        val vm = LaunchVM(XsApp.getInstance())
        vm.httpsList.addAll(listOf(server.url() + "host.txt", "http://localhost:1/a.txt", "http://localhost:1/b.txt"))
        vm.httpIndex = 2
        vm.onFailed()
        waitFor { BookApi.getHost() == server.url() }
        assertEquals(0, vm.httpIndex)
    }
}
