package com.brarero.home.test

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.home.share.TestSummaryUI
import com.brarero.testing.Backend
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** The word tests of book 1: choosing courses, their words, the card test and its result. */
@RunWith(AppRunner::class)
class CardTestFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val tests get() = TestRepository(ApiConfig.service)

    @Before
    fun setUp() { Backend.use() }

    private fun seen(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitText(text: String) = compose.waitUntil(10_000) { seen(text) }
    private fun started() = shadowOf(app).nextStartedActivity

    /** A test group of the courses [cids] of book 1 whose first words were answered [known] or not. */
    private fun group(cids: String, vararg known: Boolean): Int = runBlocking {
        val gid = tests.createTestGroup(1, cids, 1).data!!.testGroup.groupId
        val words = tests.getTestProgress(1, 0, "$gid").data!!.userWord
        known.forEachIndexed { i, k -> tests.getTestResult(words[i].testId, if (k) 1 else 0, "$gid") }
        gid
    }

    private fun <A : android.app.Activity> launch(cls: Class<A>, vararg extras: Pair<String, Any>): ActivityScenario<A> {
        val intent = Intent(app, cls)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return ActivityScenario.launch(intent)
    }

    @Test
    fun choosingCoursesStartsTheirTest() {
        Backend.login("13900081001")
        launch(WordTestCourseListUI::class.java, "bid" to 1, "tle" to "必修一").use {
            waitText("Unit 2 Travelling Around")
            compose.onNodeWithText("确定").performClick()
            assertEquals("请选择要测试的课次", ShadowToast.getTextOfLatestToast())
            assertEquals(null, started())
            compose.onNodeWithText("全选").performClick()
            compose.onNodeWithText("确定").performClick()
            val next = started()
            assertEquals(MultiWordTestUI::class.java.name, next.component!!.className)
            assertEquals("11,12", next.getStringExtra("cids"))
        }
    }

    @Test
    fun unfinishedLastTestIsOfferedBackClosesItAndWrongWordsAreCounted() {
        Backend.login("13900081002")
        group("11,12", true, false)
        launch(WordTestCourseListUI::class.java, "bid" to 1).use { sc ->
            waitText("上次测试：Unit 1 Teenage Life、Unit 2 Travelling Around")
            assertTrue(seen("已完成28%"))
            sc.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitUntil(5_000) { !seen("继续上次测试") }
            sc.onActivity { assertFalse(it.isFinishing) }
            waitText("错词(1)")
            compose.onNodeWithText("错词(1)").performClick()
            compose.onNodeWithText("错词测试").performClick()
            val next = started()
            assertEquals(MultiWordTestUI::class.java.name, next.component!!.className)
            assertEquals(2, next.getIntExtra("type", 0))
        }
    }

    @Test
    fun finishedLastTestOffersToTestItsCoursesAgain() {
        Backend.login("13900081003")
        group("12", true, true, true)
        launch(WordTestCourseListUI::class.java, "bid" to 1).use {
            waitText("已完成100%，是否重新测试？")
            compose.onAllNodesWithText("重新测试").onLast().performClick()
            assertEquals("12", started().getStringExtra("cids"))
        }
    }

    @Test
    fun wordsOfTheChosenGroupAndTestStartsIt() {
        Backend.login("13900081004")
        val gid = group("12")
        launch(CourseSelectResultUI::class.java, "bid" to 1, "gid" to gid, "cns" to "Unit 2 Travelling Around").use {
            waitText("ancient")
            assertTrue(seen("journey"))
            compose.onNodeWithText("测试").performClick()
            val next = started()
            assertEquals(MultiWordTestUI::class.java.name, next.component!!.className)
            assertEquals("$gid", next.getStringExtra("gid"))
        }
    }

    /** Answers every card of a card test started with [intent]; returns the activity and the screen it opened. */
    private fun answerAll(intent: Intent): Pair<MultiWordTestUI, Intent> {
        val activity = Robolectric.buildActivity(MultiWordTestUI::class.java, intent).setup().get()
        val rv = activity.findViewById<RecyclerView>(2131296718)
        Backend.waitFor("words") { rv.adapter!!.itemCount > 4 }
        val total = rv.adapter!!.itemCount - 4
        val bar = activity.findViewById<ProgressBar>(2131296680)
        assertEquals(total, bar.max)
        repeat(total) { i ->
            click(rv, if (i % 2 == 0) "认识" else "不认识")
            assertEquals(i + 1, bar.progress)
            click(rv, if (i == total - 1) "完成" else "下一个")
        }
        var next: Intent? = null
        Backend.waitFor("the next screen") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return activity to next!!
    }

    private fun click(rv: RecyclerView, text: String) {
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1800, EXACTLY))
        rv.layout(0, 0, 1080, 1800)
        find(rv.getChildAt(rv.childCount - 1), text)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun answeringEveryCardRecordsTheAnswersAndOpensTheResult() {
        Backend.login("13900081005")
        val (activity, next) = answerAll(Intent(app, MultiWordTestUI::class.java).putExtra("bid", 1).putExtra("cids", "11"))
        assertEquals(TestFinishUI::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
        val last = runBlocking { tests.getLastTestCourse(1).data!! }
        assertEquals(100, last.percent)
        assertEquals("${last.groupId}", next.getStringExtra("gid"))
    }

    @Test
    fun courseTestEndsInTheLessonSummary() {
        Backend.login("13900081006")
        val (_, next) = answerAll(Intent(app, MultiWordTestUI::class.java).putExtra("ci", 12).putExtra("ucid", 12))
        assertEquals(TestSummaryUI::class.java.name, next.component!!.className)
        assertEquals(listOf("1201", "1202", "1203"), next.getStringExtra("wids")!!.split(",").sorted())
    }

    @Test
    fun bookTestWithoutCoursesCloses() {
        Backend.login("13900081007")
        val activity = Robolectric.buildActivity(MultiWordTestUI::class.java, Intent(app, MultiWordTestUI::class.java).putExtra("bid", 1)).setup().get()
        Backend.waitFor("the test to close") { activity.isFinishing }
    }

    @Test
    fun resultShowsTheCountsAndWordsAndClocksIn() {
        Backend.login("13900081008")
        val gid = group("12", true, true, false)
        launch(TestFinishUI::class.java, "gid" to "$gid", "fw" to false, "isc" to false).use {
            waitText("共3词")
            assertTrue(seen("正确2个") && seen("正确率66%") && seen("ancient") && seen("错误"))
            compose.onNodeWithText("打卡").performClick()
            waitText("今日学习")
            compose.onAllNodesWithText("打卡").onLast().performClick()
            compose.waitUntil(10_000) { runBlocking { AppRepository(ApiConfig.service).wordClock().data!!.sum } == 1 }
        }
    }

    @Test
    fun resultWithoutAGroupOffersTheNextGroupAndCloses() {
        Backend.login("13900081009")
        launch(TestFinishUI::class.java, "gid" to "0").use { sc ->
            waitText("下一组测试")
            compose.onNodeWithText("下一组测试").performClick()
            sc.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
