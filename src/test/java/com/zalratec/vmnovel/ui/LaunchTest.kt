package com.zalratec.vmnovel.ui

import com.zalratec.vmnovel.TestHost
import com.zalratec.vmnovel.ui.activity.launch.LaunchActivity
import com.zalratec.vmnovel.ui.activity.launch.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = TestHost.useServer()

    @Test
    fun launchWithConfigurationReachesMain() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        TestHost.waitFor { launch.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
    }
}
