/*
 * Walks the word tests of book 1 against the test backend: choosing courses, resuming the last
 * test, a group's words, the card deck in MultiWordTestUI and the result screen. group() builds
 * the server state through TestRepository before any screen opens, so each screen starts on a
 * known group. The card tests use Robolectric.buildActivity instead of a scenario, so the
 * RecyclerView of cards can be measured, laid out and clicked through its view holders. Navigation
 * is checked through the intent the application's shadow hands out next, and messages through
 * ShadowToast.
 */
package com.brarero.home.test

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.ViewGroup
import android.view.View.MeasureSpec.*
import android.widget.ProgressBar
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.brarero.home.R
import com.brarero.home.share.TestSummaryUI
import com.brarero.testing.Backend
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AppRepository
import repository.TestRepository
import stubs.host.AppRunner
import testcard.TestCardAdapter

/** The word tests of book 1: choosing courses, their words, the card test and its result. */
@RunWith(AppRunner::class)
class CardTestFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val tests get() = TestRepository(ApiConfig.service)

    @Before
    fun setUp() { Backend.use() }

    private fun seen(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitText(text: String) = compose.waitUntil(10_000) { seen(text) }
    /**
     * Returns null when nothing was started, and each call takes the intent it returns away.
     */
    private fun started() = shadowOf(getApplicationContext<android.app.Application>()).nextStartedActivity
    /**
     * bundleOf types each extra by its runtime value, so an Int stays an int extra and a String a
     * string extra.
     */
    private fun intent(cls: Class<out Activity>, vararg extras: Pair<String, Any>) = Intent(getApplicationContext(), cls).putExtras(bundleOf(*extras))

    /** A test group of the courses [cids] of book 1 whose first words were answered [known] or not. */
    private fun group(cids: String, vararg known: Boolean): Int = runBlocking {
        // Creates a group over the given courses of book 1 and keeps its id.
        val gid = tests.createTestGroup(1, cids, 1).data!!.testGroup.groupId
        val words = tests.getTestProgress(1, 0, "$gid").data!!.userWord
        // Answers the first known.size words in order, 1 for known and 0 for not, so
        // group("11,12", true, false) leaves one wrong word.
        known.forEachIndexed { i, k -> tests.getTestResult(words[i].testId, if (k) 1 else 0, "$gid") }
        gid
    }

    @Test
    fun choosingCoursesStartsTheirTest() {
        Backend.login("13900081001")
        ActivityScenario.launch<WordTestCourseListUI>(intent(WordTestCourseListUI::class.java, "bid" to 1, "tle" to "必修一")).use {
            waitText("Unit 2 Travelling Around")
            compose.onNodeWithText("确定").performClick()
            assertEquals("请选择要测试的课次", ShadowToast.getTextOfLatestToast())
            // Confirming with no course chosen must only show the toast and start nothing.
            assertNull(started())
            compose.onNodeWithText("全选").performClick()
            compose.onNodeWithText("确定").performClick()
            // 全选 picks both courses, passed on as 11,12 in the cids extra.
            assertEquals("11,12", started().getStringExtra("cids"))
        }
    }

    @Test
    fun lastTestDialogBackAndWrongWords() {
        Backend.login("13900081002")
        group("11,12", true, false)
        ActivityScenario.launch<WordTestCourseListUI>(intent(WordTestCourseListUI::class.java, "bid" to 1)).use { sc ->
            waitText("上次测试：Unit 1 Teenage Life、Unit 2 Travelling Around\n已完成28%")
            // Back while the last-test dialog is up must only close it, not the screen.
            sc.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitUntil(5_000) { !seen("继续上次测试") }
            sc.onActivity { assertFalse(it.isFinishing) }
            // The one word answered unknown in group() shows up as 错词(1).
            waitText("错词(1)")
            compose.onNodeWithText("错词(1)").performClick()
            compose.onNodeWithText("错词测试").performClick()
            // The wrong-word test is expected to start with type 2; the default 0 makes a missing
            // extra fail.
            assertEquals(2, started().getIntExtra("type", 0))
        }
    }

    @Test
    fun groupWordsAndTestStartsIt() {
        Backend.login("13900081004")
        val gid = group("12")
        ActivityScenario.launch<CourseSelectResultUI>(intent(CourseSelectResultUI::class.java, "bid" to 1, "gid" to gid, "cns" to "Unit 2")).use {
            waitText("ancient")
            compose.onNodeWithText("测试").performClick()
            // The group id arrives as an int extra but is passed on as a string.
            assertEquals("$gid", started().getStringExtra("gid"))
        }
    }

    /** Starts the card test, answers every card (known, unknown, ...) and returns the screen it opened. */
    private fun answerAll(vararg extras: Pair<String, Any>): Intent {
        val activity = Robolectric.buildActivity(MultiWordTestUI::class.java, intent(MultiWordTestUI::class.java, *extras)).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_card)
        // The adapter holds 4 items besides the word cards, so more than 4 means words have
        // loaded; 7 items would give total = 7 − 4 = 3 cards.
        Backend.waitFor("words") { rv.adapter!!.itemCount > 4 }
        val total = rv.adapter!!.itemCount - 4
        val bar = activity.findViewById<ProgressBar>(R.id.progress_bar)
        assertEquals(total, bar.max)
        repeat(total) { i ->
            top(rv).run { if (i % 2 == 0) known else unknown }.performClick()
            assertEquals(i + 1, bar.progress)
            top(rv).next.performClick()
        }
        var next: Intent? = null
        Backend.waitFor("the next screen") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        // After the last card the result screen is started and the deck finishes.
        assertTrue(activity.isFinishing)
        return next!!
    }

    private fun top(rv: RecyclerView): TestCardAdapter.CardHolder {
        // Runs pending main-thread work, then measures and lays the list out at 1080×1800 px so
        // position 0 has a view holder; without layout findViewHolderForAdapterPosition returns
        // null.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1800, EXACTLY))
        rv.layout(0, 0, 1080, 1800)
        return rv.findViewHolderForAdapterPosition(0) as TestCardAdapter.CardHolder
    }

    @Test
    fun answeringEveryCardOpensTheResult() {
        Backend.login("13900081005")
        val next = answerAll("bid" to 1, "cids" to "11")
        assertEquals(TestFinishUI::class.java.name, next.component!!.className)
        val last = runBlocking { tests.getLastTestCourse(1).data!! }
        // With every card answered the last test of book 1 stands at 100%, and its group id is
        // what the result screen receives.
        assertEquals(100, last.percent)
        assertEquals("${last.groupId}", next.getStringExtra("gid"))
    }

    @Test
    fun courseTestEndsInTheLessonSummary() {
        Backend.login("13900081007")
        val next = answerAll("ci" to 12, "ucid" to 12)
        assertEquals(TestSummaryUI::class.java.name, next.component!!.className)
        // Sorted, so the check holds whatever order the ids come in; all three words of course 12
        // must reach the summary.
        assertEquals(listOf("1201", "1202", "1203"), next.getStringExtra("wids")!!.split(",").sorted())
    }

    @Test
    fun turningBackToPortraitGivesTheCardItsFullWidthAgain() {
        Backend.login("13900081009")
        val screen = Robolectric.buildActivity(MultiWordTestUI::class.java, intent(MultiWordTestUI::class.java, "bid" to 1, "cids" to "11")).setup()
        val rv = screen.get().findViewById<RecyclerView>(R.id.rv_card)
        Backend.waitFor("words") { rv.adapter!!.itemCount > 4 }
        // Copies the current configuration and changes only the orientation before handing it to
        // configurationChange.
        fun turn(to: Int) = screen.configurationChange(Configuration(screen.get().resources.configuration).apply { orientation = to })
        turn(Configuration.ORIENTATION_LANDSCAPE)
        // A width of its own (half the list's), not MATCH_PARENT.
        assertTrue(top(rv).itemView.layoutParams.width > 0)
        turn(Configuration.ORIENTATION_PORTRAIT)
        // Back in portrait the card must fill the list's width again.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, top(rv).itemView.layoutParams.width)
    }

    @Test
    fun resultShowsCountsWordsAndClocksIn() {
        Backend.login("13900081008")
        // Two known and one unknown in course 12 give 共3词, 正确2个 and 正确率66% (2 ÷ 3 = 66.7, shown as
        // 66).
        val gid = group("12", true, true, false)
        ActivityScenario.launch<TestFinishUI>(intent(TestFinishUI::class.java, "gid" to "$gid", "fw" to false, "isc" to false)).use {
            waitText("共3词")
            assertTrue(seen("正确2个") && seen("正确率66%") && seen("ancient") && seen("错误"))
            compose.onNodeWithText("打卡").performClick()
            waitText("今日学习")
            // Once the dialog is open there are two 打卡 nodes, so the one inside the dialog is
            // picked by its ancestor.
            compose.onNode(hasText("打卡") and hasAnyAncestor(isDialog())).performClick()
            // The clock-in has reached the server once the word clock's sum is 1.
            Backend.waitFor("the clock-in") { runBlocking { AppRepository(ApiConfig.service).wordClock().data!!.sum } == 1 }
        }
    }
}
