package com.zalratec.vmnovel

import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.server.BookServer
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf

/** The server stand-in, started once for all tests, and ways to wait for and touch the app. */
object TestHost {
    /**
     * Started on first use and then kept for every later test.
     */
    val server: BookServer by lazy { BookServer.start(0) }

    fun useServer() = BookApi.setHost(server.url())

    /** Runs the main looper until done() holds, as the answers of io threads arrive. */
    fun waitFor(done: () -> Boolean) {
        // A 10-second limit makes a condition that never holds fail rather than hang.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checked once more after the loop, so success at the last moment still passes.
        assertTrue("timed out", done())
    }

    /** Pulls the list's refresh layout down from the list's top. */
    fun refresh(list: RecyclerView) {
        list.scrollToPosition(0)
        waitFor { !list.canScrollVertically(-1) }
        // A 150 px downward drag on the list's parent.
        pull(list.parent as View, 150f)
    }

    /** Pushes the list up past its end. */
    fun loadMore(list: RecyclerView) {
        list.scrollToPosition(list.adapter.itemCount - 1)
        waitFor { !list.canScrollVertically(1) }
        // A 150 px upward drag on the list's parent.
        pull(list.parent as View, -150f)
    }

    private fun pull(view: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        // Down, move and up share one timestamp, at x 50, starting from y 200.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 200f + dy, MotionEvent.ACTION_UP to 200f + dy)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
        }
    }
}
