/*
 * Opens the word feedback screen for the word passed as wn and walks a report from choosing a
 * reason to the server. The submit button only gets a click action once a reason is chosen and a
 * description typed. After sending, the confirm in the success dialog finishes the screen. The
 * report is then looked for among the user's messages fetched through HomeRepository, where it
 * quotes the word and the reason.
 */
package com.brarero.home.feedback

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import repo.HomeRepository
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class WordFeedbackTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** "提交" waits for a reason and a description; the report reaches the server, then the dialog closes the screen. */
    @Test
    fun aReportNeedsAReasonAndADescriptionThenIsSent() {
        Backend.login("13900070005")
        val intent = Intent(ApplicationProvider.getApplicationContext(), WordFeedbackUI::class.java).putExtra("wn", "challenge")
        ActivityScenario.launch<WordFeedbackUI>(intent).use {
            compose.waitForText("释义有误")
            compose.onNodeWithText("释义有误").performClick()
            // Scrolled into view first; with only the reason chosen it must still have no click
            // action.
            compose.onNodeWithText("提交").performScrollTo().assertHasNoClickAction()
            compose.onNode(hasSetTextAction()).performTextInput("少了一个释义")
            compose.onNodeWithText("提交").assertHasClickAction().performClick()
            compose.waitForText("提交成功")
            lateinit var activity: Activity
            it.onActivity { a -> activity = a }
            compose.onNodeWithText("确定").performClick()
            // Checked right after the click, so the confirm must finish the activity at once.
            assertTrue(activity.isFinishing)
        }
        val msgs = runBlocking { HomeRepository(ApiConfig.service).messages().data!! }
        // Matched by substring inside the message text, which quotes the word and the chosen
        // reason.
        assertTrue(msgs.any { it.content.contains("「challenge」的反馈（释义有误）") })
    }
}
