package com.zalratec.vmnovel.device

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.server.BookServer
import com.zalratec.vmnovel.ui.activity.launch.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Stand-in for the device: starts the server stand-in and the app at its launcher, starts each
 * screen the app asks for, and shows every screen as its visible text and a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceRun {
    @Test
    fun run() {
        BookApi.setHost(BookServer.start(0).url())
        var screen: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        while (true) {
            settle()
            show(screen)
            val next = shadowOf(screen).nextStartedActivity ?: shadowOf(screen.application).nextStartedActivity ?: break
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
    }

    /** Lets the app work for a few seconds, with the answers of the server. */
    private fun settle() = repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        Thread.sleep(30)
    }

    private fun show(screen: Activity) {
        val root = screen.window.decorView
        val name = screen.javaClass.simpleName
        println("== $name: " + texts(root).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The first frame starts the views' animations, such as a cover's fade-in; show them ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<CharSequence> = when {
        !view.isShown -> listOf()
        view is TextView -> listOf(view.text).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
