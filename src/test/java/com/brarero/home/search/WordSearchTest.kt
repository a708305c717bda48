/*
 * Types into the only text field of the word search screen and waits on the results from the test
 * backend. The keyword en shows matching words such as confident and friend; replacing it with
 * spaces alone must clear the list instead of searching.
 */
package com.brarero.home.search

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class WordSearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun matchingWordsShowAndABlankKeywordClearsThem() {
        Backend.use()
        val intent = Intent(ApplicationProvider.getApplicationContext(), WordSearchUI::class.java)
        ActivityScenario.launch<WordSearchUI>(intent).use {
            compose.onNode(hasSetTextAction()).performTextInput("en")
            compose.waitForText("confident")
            compose.onNodeWithText("friend").assertExists()
            // Two spaces rather than an empty string, so a keyword that is blank only after
            // trimming still clears the results.
            compose.onNode(hasSetTextAction()).performTextReplacement("  ")
            compose.waitForText("confident", gone = true)
        }
    }
}
