package com.solsatia.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.robolectric.Shadows.shadowOf
import java.net.Socket

/** Starts the backend stand-in on port unless something already answers there. */
fun startBackend(port: Int = 8080) {
    if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
    val process = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Backend.java", "$port").inheritIO().start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    repeat(150) {
        if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
        Thread.sleep(100)
    }
    error("backend stand-in did not start")
}

/** Lets the app's requests come back and the screen settle. */
fun ComposeTestRule.settle() = repeat(15) {
    waitForIdle()
    Thread.sleep(100)
}

/** The path that the screen's VideoView was given, if it shows one. */
fun videoPath(activity: Activity): String? {
    fun find(view: View): VideoView? = view as? VideoView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    return find(activity.window.decorView)?.let { shadowOf(it).videoPath }
}
