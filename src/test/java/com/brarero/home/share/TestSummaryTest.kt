package com.brarero.home.share

import android.content.Intent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.brarero.home.pdf.PdfDetailsUI
import com.brarero.testing.Backend
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.host.AppRunner

/** The lesson summary after learning all words of a course. */
@RunWith(AppRunner::class)
@Config(qualifiers = "h780dp")
class TestSummaryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() { Backend.use() }

    private fun seen(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun finishedLessonShowsItsProgressClocksInAndOpensItsGrammar() {
        Backend.login("13900082001")
        val intent = Intent(getApplicationContext(), TestSummaryUI::class.java).putExtra("ucid", 11).putExtra("wids", "1101,1102,1103,1104")
        ActivityScenario.launch<TestSummaryUI>(intent).use {
            compose.waitUntil(10_000) { seen("100%") }
            assertTrue(seen("4/4词"))
            compose.onNodeWithText("打卡").performClick()
            compose.waitUntil(10_000) { seen("打卡成功") }
            assertTrue(seen("连续打卡1天 │ 累计1天"))
            compose.onNodeWithText("确定").performClick()
            compose.onNodeWithText("本课语法").performClick()
            var next: Intent? = null
            Backend.waitFor("the grammar page") { shadowOf(getApplicationContext<android.app.Application>()).nextStartedActivity?.also { next = it } != null }
            assertEquals(PdfDetailsUI::class.java.name, next!!.component!!.className)
            assertTrue(next!!.getStringExtra("url")!!.endsWith("grammar-11.pdf"))
        }
    }
}
