/*
 * Launches the lesson summary of course 11 with a comma-separated list of learned word ids, acts
 * on it and returns the intent of the screen it opens. The h780dp qualifier fixes the screen
 * height at 780dp for the layout these tests click through. seen() matches by substring, so labels
 * inside longer text count. One test learns two of four words and clocks in before moving on; the
 * other learns all four and opens the grammar PDF.
 */
package com.brarero.home.share

import android.content.Intent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.brarero.home.pdf.PdfDetailsUI
import com.brarero.protocol.bean.WordBean
import com.brarero.testing.Backend
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.host.AppRunner

/** The lesson summary of course 11 after learning some of its words. */
@RunWith(AppRunner::class)
@Config(qualifiers = "h780dp")
class TestSummaryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() { Backend.use() }

    private fun seen(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Shows the summary after learning [wids], runs [act] on it and returns the screen it opened. */
    private fun summary(wids: String, act: () -> Unit): Intent {
        val intent = Intent(getApplicationContext(), TestSummaryUI::class.java).putExtra("ucid", 11).putExtra("wids", wids)
        var next: Intent? = null
        ActivityScenario.launch<TestSummaryUI>(intent).use {
            act()
            // The shadow hands each started intent out only once, so it is stored inside the poll;
            // the scenario is closed before it is returned.
            Backend.waitFor("the next page") { shadowOf(getApplicationContext<android.app.Application>()).nextStartedActivity?.also { next = it } != null }
        }
        return next!!
    }

    @Test
    fun progressClockInAndNextGroup() {
        Backend.login("13900082001")
        val next = summary("1101,1102") {
            // Two of four words learned gives 2/4 and 50%.
            compose.waitUntil(10_000) { seen("50%") }
            assertTrue(seen("2/4词"))
            compose.onNodeWithText("打卡").performClick()
            compose.waitUntil(10_000) { seen("打卡成功") }
            // A first clock-in for this new user counts as one day both in a row and in total.
            assertTrue(seen("连续打卡1天 │ 累计1天"))
            compose.onNodeWithText("确定").performClick()
            compose.onNodeWithText("继续下一组").performClick()
        }
        // The next group holds the two words not yet learned, in this order.
        assertEquals(listOf("confident", "schedule"), next.getParcelableArrayListExtra<WordBean>("words")!!.map { it.writing })
    }

    @Test
    fun finishedCourseOpensItsGrammar() {
        Backend.login("13900082002")
        val next = summary("1101,1102,1103,1104") {
            compose.waitUntil(10_000) { seen("100%") }
            compose.onNodeWithText("本课语法").performClick()
        }
        assertEquals(PdfDetailsUI::class.java.name, next.component!!.className)
        // The grammar link ends in the same file the backend serves for course 11.
        assertTrue(next.getStringExtra("url")!!.endsWith("grammar-11.pdf"))
    }
}
