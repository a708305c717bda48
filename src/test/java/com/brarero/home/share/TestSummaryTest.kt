package com.brarero.home.share

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.home.pdf.PdfDetailsUI
import com.brarero.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.host.AppRunner

/** The lesson summary after learning words of a course: progress, clocking in, and what comes next. */
@RunWith(AppRunner::class)
class TestSummaryTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() { Backend.use() }

    private fun seen(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun summary(wids: String) =
        ActivityScenario.launch<TestSummaryUI>(Intent(app, TestSummaryUI::class.java).putExtra("ucid", 11).putExtra("wids", wids))

    @Test
    fun summaryShowsTheProgressAndClocksIn() {
        Backend.login("13900082001")
        summary("1101,1102").use {
            compose.waitUntil(10_000) { seen("50%") }
            assertTrue(seen("2/4词") && seen("继续下一组"))
            compose.onNodeWithText("打卡").performClick()
            compose.waitUntil(10_000) { seen("打卡成功") }
            assertTrue(seen("连续打卡1天 │ 累计1天"))
        }
    }

    @Test
    fun finishedCourseOpensItsGrammar() {
        Backend.login("13900082002")
        summary("1101,1102,1103,1104").use {
            compose.waitUntil(10_000) { seen("本课语法") }
            compose.onNodeWithText("本课语法").performClick()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(PdfDetailsUI::class.java.name, next.component!!.className)
            assertTrue(next.getStringExtra("url")!!.endsWith(".pdf"))
        }
    }
}
