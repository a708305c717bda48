package com.brarero.exam

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Player
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.R
import com.brarero.app.MainActivity
import com.brarero.common.voice.VoiceRepository
import com.brarero.exam.favorite.TopicFavoriteUI
import com.brarero.exam.grammar.KeyGrammarUI
import com.brarero.exam.paper.PaperDetailsUI
import com.brarero.exam.paper.PaperEntry
import com.brarero.exam.report.ErrorCorrectionUI
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import http.ApiConfig
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repo.ExamRepository
import stubs.host.AppRunner
import voice.VoiceState

@RunWith(AppRunner::class)
class ExamTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val repo get() = ExamRepository(ApiConfig.service)
    private val opened = ArrayList<ActivityScenario<*>>()

    @Before fun setUp() { Backend.use() }
    @After fun tearDown() = opened.forEach { it.close() }

    private fun see(t: String) = compose.waitForText(t, true)
    private fun tap(t: String) = compose.onNodeWithText(t).performClick()
    private fun until(c: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); c() }
    private fun started(): Intent {
        var i: Intent? = null
        Backend.waitFor("a started screen") { i = shadowOf(app).nextStartedActivity; i != null }
        return i!!
    }
    private inline fun <reified A : Activity> open(phone: String, noinline extras: Intent.() -> Unit = {}): A {
        Backend.login(phone)
        lateinit var activity: A
        opened += ActivityScenario.launch<A>(Intent(app, A::class.java).apply(extras)).onActivity { activity = it }
        return activity
    }
    private fun examTab(phone: String) = open<MainActivity>(phone).findViewById<View>(R.id.tab_exam).performClick()
    private fun section(pt: String, isf: Boolean = false): Intent.() -> Unit = { putExtra("pid", 301); putExtra("ptId", pt); putExtra("isf", isf) }

    /** Papers of the chosen type by year, gold badge, grammar row; rows open overview and grammar list. */
    @Test fun examTabListsAndOpensPapersOfTheChosenType() {
        examTab("13906060001")
        see("2024年高考英语全国甲卷"); see("2023年"); see("-30"); see("高考重点语法")
        tap("中考")
        see("2024年北京市中考英语")
        assertTrue(compose.onAllNodesWithText("2024年高考英语全国甲卷").fetchSemanticsNodes().isEmpty())
        tap("2024年北京市中考英语")
        assertEquals(304, started().getIntExtra("pid", 0))
        tap("中考重点语法")
        assertEquals(202, started().getIntExtra("grade", 0))
    }

    /** Back on the tab, the chosen type's papers are reloaded: a paper handed in meanwhile shows its score. */
    @Test fun returningToTheExamTabReloadsTheChosenType() {
        examTab("13906060019")
        see("2024年高考英语全国甲卷"); tap("中考"); see("2024年北京市中考英语")
        runBlocking { repo.submitPaper(304, "", emptyList()) }
        opened.last().moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        see("0分")
    }

    /** A gold paper opens only once paid. */
    @Test fun goldPaperStaysLockedUnlessPaid() {
        examTab("13906060002")
        see("2024年高考英语新高考I卷")
        tap("2024年高考英语新高考I卷")
        Backend.waitFor("refusal") { ShadowToast.getTextOfLatestToast()?.contains("岛币不足") == true }
        assertNull(shadowOf(app).nextStartedActivity)
        runBlocking { repo.submitPaper(301, "3011", emptyList()) } // a finished paper earns gold
        tap("2024年高考英语新高考I卷")
        assertEquals(302, started().getIntExtra("pid", 0))
    }

    @Test fun keyGrammarEntryOpensItsPage() {
        open<KeyGrammarUI>("13906060003") { putExtra("grade", 201); putExtra("typeName", "高考重点语法") }
        see("高考重点语法"); see("定语从句")
        tap("非谓语动词")
        assertTrue(started().getStringExtra("url")!!.endsWith("key-602.pdf"))
    }

    @Test fun overviewOpensASection() {
        open<PaperEntry>("13906060011") { putExtra("pid", 301); putExtra("pname", "2024年高考英语全国甲卷") }
        see("2024年高考英语全国甲卷"); see("单项选择"); see("开始考试")
        compose.onAllNodesWithText("开始测试")[1].performScrollTo().performClick()
        assertEquals("3012", started().getStringExtra("ptId"))
    }

    /** The handed-in answer shows on the overview, whose accuracy tag opens the review. */
    @Test fun handedInSectionShowsOnTheOverview() {
        val activity = open<PaperDetailsUI>("13906060012", section("3011"))
        see("She has lived here")
        tap("B. since"); tap("1/1"); tap("交卷")
        until { activity.isFinishing }
        open<PaperEntry>("13906060012") { putExtra("pid", 301) }
        see("重新测试")
        // squeezed to zero width on the 320dp test screen: clicked through its action
        compose.onNodeWithText("正确率50%").performSemanticsAction(SemanticsActions.OnClick)
        assertTrue(started().getBooleanExtra("isf", false))
    }

    /** Whole paper: back asks; the first hand-in starts listening, whose countdown hands in at 00:00. */
    @Test fun wholePaperIsHandedInWhenTheCountdownEnds() {
        val activity = open<PaperDetailsUI>("13906060013") { putExtra("pid", 303); putExtra("pm", 62); putExtra("hm", 1) }
        see("This is the most beautiful")
        activity.onBackPressedDispatcher.onBackPressed()
        see("是否退出？")
        tap("继续考试"); tap("1/1"); tap("交卷")
        see("开始听力")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        until { activity.isFinishing }
        assertTrue(runBlocking { repo.getPaperResult(303) }.data!!.isExam)
    }

    /** Listening: the paper's audio from the stand-in, queued once per question, plays to its end. */
    @Test fun listeningPlaysThePapersAudioToTheEnd() {
        val activity = open<PaperDetailsUI>("13906060018") { putExtra("pid", 303); putExtra("pm", 120); putExtra("hm", 60) }
        see("This is the most beautiful")
        tap("1/1"); tap("交卷"); tap("开始听力")
        val voice = (PaperDetailsUI::class.java.getDeclaredField("voiceController\$delegate").apply { isAccessible = true }
            .get(activity) as Lazy<*>).value as VoiceRepository
        val player = voice.player!!
        assertEquals(2, player.mediaItemCount)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("audio/paper-303.wav"))
        assertEquals(VoiceState.PLAYING, voice.state.value)
        Backend.waitFor("the audio played to its end") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); player.playbackState == Player.STATE_ENDED
        }
        assertEquals(VoiceState.IDLE, voice.state.value)
        assertFalse(activity.isFinishing)
    }

    /** Review: answers and analysis; "错题" keeps only the wrong questions. */
    @Test fun reviewShowsAnswersAndOnlyWrongOnes() {
        Backend.login("13906060014")
        runBlocking { repo.submitPaper(301, "3011", listOf(mapOf("questionId" to 5001, "answer" to "A"), mapOf("questionId" to 5002, "answer" to "C"))) }
        open<PaperDetailsUI>("13906060014", section("3011", true))
        see("The book"); see("你的答案：A    正确答案：B"); see("解析：现在完成时")
        tap("错题")
        compose.waitForText("The book", true, gone = true)
        see("She has lived here")
    }

    /** Only questions left blank and answered wrong are in "错题". */
    @Test fun wrongListKeepsQuestionsLeftBlank() {
        Backend.login("13906060021")
        runBlocking { repo.submitPaper(301, "3011", listOf(mapOf("questionId" to 5001, "answer" to "B"))) }
        open<PaperDetailsUI>("13906060021", section("3011", true))
        see("She has lived here"); see("The book")
        tap("错题")
        compose.waitForText("She has lived here", true, gone = true)
        see("The book")
    }

    /** A never handed-in paper's overview shows no date for its score. */
    @Test fun untakenPaperShowsNoDate() {
        open<PaperEntry>("13906060022") { putExtra("pid", 301) }
        see("0分"); see("开始考试")
        assertTrue(compose.onAllNodesWithText("1970", true).fetchSemanticsNodes().isEmpty())
    }

    /** A question of a gold paper not paid for can't be collected, so its text is never listed. */
    @Test fun lockedPapersQuestionCannotBeCollected() {
        Backend.login("13906060023")
        assertEquals(1007, runBlocking { ApiConfig.service.toggleCollect(mapOf("collectId" to 5011)) }.code)
        assertTrue(runBlocking { repo.getFavoriteQuestions(32) }.data!!.isEmpty())
    }

    @Test fun collectingAQuestionStoresIt() {
        open<PaperDetailsUI>("13906060015", section("3012"))
        see("When does Tom")
        compose.onAllNodesWithText("收藏")[0].performClick()
        see("已收藏")
        assertEquals(listOf("阅读理解"), runBlocking { repo.getFavoriteTypes() }.data!!.map { it.typeName })
    }

    @Test fun favouritesListCollectedQuestionsByType() {
        Backend.login("13906060016")
        runBlocking { listOf(5001, 5003).forEach { ApiConfig.service.toggleCollect(mapOf("collectId" to it)) } }
        open<TopicFavoriteUI>("13906060016")
        see("She has lived here")
        tap("阅读理解")
        see("When does Tom get up?")
    }

    /** Empty text refused, photo denial told; text and a picked image are sent. */
    @Test fun errorReportIsSent() {
        val activity = open<ErrorCorrectionUI>("13906060017") { putExtra("pname", "2024年高考英语全国甲卷"); putExtra("qno", 2) }
        see("问题2")
        tap("提交")
        assertEquals("请输入您遇到的问题", ShadowToast.getTextOfLatestToast())
        tap("添加图片")
        val req = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        see("需要相册权限才能添加图片")
        shadowOf(app).grantPermissions(*req.requestedPermissions)
        tap("添加图片")
        val image = Uri.fromFile(File.createTempFile("img", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(image))
        compose.onNode(hasSetTextAction()).performTextInput("答案应为C")
        tap("提交")
        until { activity.isFinishing }
        assertTrue(runBlocking { ApiConfig.service.messages() }.data!!.any { it.content.contains("第2题") })
    }
}
