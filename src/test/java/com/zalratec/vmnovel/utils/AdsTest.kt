/*
 * Checks the ad managers under Robolectric after a full launch has fetched the ad configuration
 * from the test server. It covers rewarded video gated on reading time, TD and CSJ video caching
 * and reloading, CSJ read views, API ads that are preloaded and popped once, and API ad click
 * reports. Every ad callback goes through method, which appends its result code to codes and
 * returns 0, so tests compare codes with the sequence they expect. Much of the work is posted to
 * the main looper, so tests idle it or use waitFor instead of asserting at once.
 */
package com.zalratec.vmnovel.utils

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.TestHost
import com.zalratec.vmnovel.TestHost.server
import com.zalratec.vmnovel.TestHost.waitFor
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.ui.activity.launch.LaunchActivity
import com.zalratec.vmnovel.ui.activity.launch.MainActivity
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var main: MainActivity
    private val codes = mutableListOf<Int>()
    private val method: (Int) -> Int = { codes.add(it); 0 }

    /** Starts the app as a user would, so that the ad configuration comes from the server. */
    @Before
    fun setUp() {
        TestHost.useServer()
        // The launch must finish first, so that the ad configuration and preloading come from the
        // server before MainActivity is built for the ads to use.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitFor { launch.isFinishing }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun showVideoShowsOnceReadLongEnoughAndSkipsOtherwise() {
        // With free_time_read at 10 the video is not due, and the skip code must already be in
        // codes on return, with no wait.
        SPUtils.getInstance().put("free_time_read", 10)
        AdManager.showVideo(AppChannel.MERCHANT_TD, 1, "19", main, method)
        assertEquals(listOf(AppChannel.VIDEO_RESULT_SKIP), codes)

        SPUtils.getInstance().put("free_time_read", 45)
        val merchants = listOf(AppChannel.MERCHANT_TD, AppChannel.MERCHANT_GDT, AppChannel.MERCHANT_CSJ, AppChannel.MERCHANT_TTSSP)
        // Each merchant is asked twice but must answer once. Before merchant i, codes holds 1 + i
        // entries; for example, at i = 0 it holds only the skip code, so waiting for size i + 2
        // expects exactly one new code, which must be 0. The looper is then moved on 2 seconds
        // before the next merchant.
        for ((i, merchant) in merchants.withIndex()) {
            AdManager.showVideo(merchant, 1, "19", main, method)
            AdManager.showVideo(merchant, 1, "19", main, method)
            waitFor { codes.size == i + 2 }
            assertEquals(0, codes.last())
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        }
        // An empty merchant name must report VIDEO_RESULT_SKIP at once.
        AdManager.showVideo("", 1, "19", main, method)
        assertEquals(AppChannel.VIDEO_RESULT_SKIP, codes.last())
    }

    @Test
    fun tdShowsTheCachedVideoAndReloadsAfterClose() {
        // Preloads TD position 2 and runs the posted work. Both shows that follow must then report
        // 0, and a show with an empty code id must end with 40001.
        AdManager.preLoadReadAdView(AppChannel.MERCHANT_TD, 2, "19", main, method)
        ShadowLooper.idleMainLooper()
        AdManagerTD.showVideo(2, "19", main, method)
        waitFor { codes == listOf(0) }
        AdManagerTD.showVideo(2, "19", main, method)
        waitFor { codes == listOf(0, 0) }
        AdManagerTD.show("", 0, main, method)
        waitFor { codes == listOf(0, 0, 40001) }
    }

    @Test
    fun csjFullScreenLoadsCachesShowsAndReloads() {
        AdManager.preLoadReadAdView(AppChannel.MERCHANT_CSJ, 1, "12", main, method)
        // The first loaded ad is kept. After the show has reported 0 and loading has finished
        // again, mttFullVideoAd must hold a different object, which proves that a reload took
        // place.
        waitFor { AdManagerCSJ.mIsFullLoaded }
        val first = AdManagerCSJ.mttFullVideoAd
        AdManagerCSJ.showVideo(1, "12", main, method)
        waitFor { codes == listOf(0) && AdManagerCSJ.mIsFullLoaded }
        assertTrue(first !== AdManagerCSJ.mttFullVideoAd)
    }

    @Test
    fun csjReadViewsFillTheirLists() {
        // Between them, positions "3" and "20" must fill both ttReadFeedViews and ttReadLastViews.
        AdManagerCSJ.loadReadAdView(main, "3")
        AdManagerCSJ.loadReadAdView(main, "20")
        waitFor { AdManagerCSJ.ttReadFeedViews.isNotEmpty() && AdManagerCSJ.ttReadLastViews.isNotEmpty() }
    }

    @Test
    fun apiAdsArePreloadedWithPicturesAndPoppedOnce() {
        // Nothing is preloaded straight after setUp. The waitFor then requires that both the feed
        // queue and the end queue fill up.
        assertTrue(!AdManager.hasApiFeed())
        waitFor { AdManager.hasApiFeed() && AdManager.hasApiFeedEnd() }
        // The sequence stops at the first null, so fewer than five queued ads would give fewer
        // than five x_args. All five must differ, so no ad is handed out twice.
        val ads = generateSequence { AdManager.popApiAd() }.take(5).map { it.ad.x_args }.toList()
        assertEquals(5, ads.distinct().size)
        assertEquals("1-2002-9", AdManager.popApiEndAd()!!.ad.tag_id)

        // A saved view ad is popped once; the second pop must give null.
        AdManager.saveViewAd(View(main), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        assertTrue(AdManager.hasViewAd())
        assertTrue(AdManager.popViewAd() != null)
        assertNull(AdManager.popViewAd())
    }

    @Test
    fun apiAdClickOpensItsPageAndReports() {
        // Clears earlier starts, so that nextStartedActivity below can only be one that apiBack
        // started.
        shadowOf(XsApp.getInstance()).clearNextStartedActivities()
        // A last argument of 1 counts as a click. It must open the ad's URL through ACTION_VIEW
        // and report is_click "1"; with 0, no activity may be started.
        AdManager.apiBack(AdBean(1, "1-2001-3", "n=9", server.url() + "page/ad"), 1)
        val opened = shadowOf(XsApp.getInstance()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(server.url() + "page/ad", opened.dataString)
        waitFor { server.adBacks.any { it["x_args"] == "n=9" && it["is_click"] == "1" } }
        AdManager.apiBack(AdBean(1, "1-2001-3", "n=10", server.url() + "page/ad"), 0)
        assertNull(shadowOf(XsApp.getInstance()).nextStartedActivity)
        assertFalse(server.adBacks.isEmpty())
    }
}
