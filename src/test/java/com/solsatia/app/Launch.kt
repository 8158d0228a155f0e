package com.solsatia.app

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app's start (mvn -q test -Dtest=Launch): the real MainActivity against the backend at base_url,
 * printing the screen; -Dtaps="A;B" taps the nodes with those texts in order, "Label=text" types into
 * a field, "back" presses back and "watch N" lets N seconds pass, printing the screen after each.
 */
@RunWith(AndroidJUnit4::class)
class Launch {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        show()
        for (tap in System.getProperty("taps").orEmpty().split(';').filter { it.isNotBlank() }) {
            when {
                tap == "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                tap.startsWith("watch ") -> repeat(tap.substring(6).toInt() / 10) {
                    ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
                    rule.settle()
                }
                '=' in tap -> rule.onAllNodesWithText(tap.substringBefore('=')).onFirst().performTextInput(tap.substringAfter('='))
                else -> rule.onAllNodesWithText(tap).onFirst().performClick()
            }
            println("> $tap")
            show()
        }
    }

    private fun show() {
        rule.settle()
        println(rule.onRoot().printToString(Int.MAX_VALUE))
        videoPath(rule.activity)?.let { println("VideoView plays $it") }
    }
}
