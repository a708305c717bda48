/*
 * Opens the assistant tab of MainActivity and checks its Compose chat against the test backend.
 * openTab waits for the default type's example sentence, so every test starts from a loaded tab.
 * The first test switches type and sends a word through the keyboard action; the second sends
 * nothing and reads the toast from Robolectric's shadow.
 */
package com.brarero.home.ai

import android.view.View
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.brarero.R
import com.brarero.app.MainActivity
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import stubs.host.AppRunner

/** The assistant tab: the chosen type's example, a question sent and answered; an empty question only prompts. */
@RunWith(AppRunner::class)
class AIFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun openTab(main: ActivityScenario<MainActivity>) {
        // The tab bar is a View, not Compose, so the click goes through findViewById on the
        // activity.
        main.onActivity { it.findViewById<View>(R.id.tab_ai).performClick() }
        compose.waitForText("I have a good friend.")
    }

    @Test
    fun aQuestionOfTheChosenTypeGetsTheAnswer() {
        Backend.use()
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            openTab(main)
            compose.onNodeWithText("词文串学").performClick()
            // The default example disappearing shows the type switch took effect before anything
            // is typed.
            compose.waitForText("I have a good friend.", gone = true)
            compose.onNode(hasSetTextAction()).performTextInput("volunteer")
            // Sending goes through the IME action, not a button.
            compose.onNode(hasSetTextAction()).performImeAction()
            // Matched by substring because the meaning arrives inside a longer answer.
            compose.waitForText("志愿者", substring = true)
            compose.onNodeWithText("原文").assertExists()
        }
    }

    @Test
    fun anEmptyQuestionOnlyPrompts() {
        Backend.use()
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            openTab(main)
            compose.onNode(hasSetTextAction()).performImeAction()
            // There is no text to wait for, so Compose is idled before the latest toast is read.
            compose.waitForIdle()
            assertEquals("请输入问题", ShadowToast.getTextOfLatestToast())
            // No answer card may appear for an empty question.
            compose.onAllNodesWithText("原文").assertCountEquals(0)
        }
    }
}
