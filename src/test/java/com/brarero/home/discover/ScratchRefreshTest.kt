package com.brarero.home.discover

import android.content.Intent
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.R
import com.brarero.app.MainActivity
import com.brarero.home.ai.AIFragment
import com.brarero.home.feedback.WordFeedbackUI
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class ScratchRefreshTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Test fun a_ai() {
        Backend.use()
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            main.onActivity { it.findViewById<View>(R.id.tab_ai).performClick() }
            compose.waitForText("I have a good friend.")
            lateinit var f: AIFragment
            main.onActivity { f = (it as FragmentActivity).supportFragmentManager.findFragmentByTag(AIFragment::class.java.name) as AIFragment }
            compose.onNodeWithText("词文串学").performClick()
            compose.waitForText("I have a good friend.", gone = true)
            compose.onNode(hasSetTextAction()).performTextInput("volunteer")
            System.err.println("SCRATCH input=${f.viewModel.inputText.value}")
            compose.onNode(hasSetTextAction()).performImeAction()
            runCatching { Backend.waitFor("hist") { f.viewModel.history.firstOrNull()?.result?.isNotEmpty() == true } }
            System.err.println("SCRATCH hist=${f.viewModel.history.toList()} input=${f.viewModel.inputText.value} prompt=${f.viewModel.promptText.value}")
            System.err.println("SCRATCH nodes=" + compose.onAllNodesWithText("志愿者", substring = true).fetchSemanticsNodes().size)
        }
    }
    @Test fun b_feedback() {
        Backend.login("13900070095")
        val intent = Intent(ApplicationProvider.getApplicationContext(), WordFeedbackUI::class.java).putExtra("wn", "challenge")
        ActivityScenario.launch<WordFeedbackUI>(intent).use {
            compose.waitForText("释义有误")
            lateinit var a: WordFeedbackUI
            it.onActivity { x -> a = x }
            compose.onNodeWithText("释义有误").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("少了一个释义")
            System.err.println("SCRATCH sel=${a.vModel.selectedReasonsFirst.toList()} desc=${a.vModel.description.value}")
            compose.onNodeWithText("提交").performClick()
            runCatching { Backend.waitFor("fin") { a.vModel.isFinished.value } }
            System.err.println("SCRATCH fin=${a.vModel.isFinished.value} nodes=" + compose.onAllNodesWithText("提交成功").fetchSemanticsNodes().size)
        }
    }
}
