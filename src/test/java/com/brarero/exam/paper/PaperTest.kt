package com.brarero.exam.paper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.exam.favorite.TopicFavoriteUI
import com.brarero.exam.report.ErrorCorrectionUI
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import http.ApiConfig
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repo.ExamRepository
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class PaperTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val repo get() = ExamRepository(ApiConfig.service)

    private fun nodes(t: String) = compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes()
    private fun see(t: String) = compose.waitForText(t, true)
    private fun until(c: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); c() }
    private inline fun <reified A : Activity> open(phone: String, noinline extras: Intent.() -> Unit): A {
        Backend.login(phone)
        lateinit var a: A
        opened += ActivityScenario.launch<A>(Intent(app, A::class.java).apply(extras)).onActivity { a = it }
        return a
    }
    private val opened = ArrayList<ActivityScenario<*>>()
    private fun section(pt: String): Intent.() -> Unit = { putExtra("pid", 301); putExtra("ptId", pt) }

    @Before fun setUp() { Backend.use() }
    @After fun tearDown() = opened.forEach { it.close() }

    /** Paper overview: the paper's sections; a section's button opens it for answering. */
    @Test fun overviewOpensASection() {
        open<PaperEntry>("13906060011") { putExtra("pid", 301); putExtra("pname", "2024年高考英语全国甲卷") }
        see("2024年高考英语全国甲卷"); see("阅读理解"); see("开始考试")
        compose.onAllNodesWithText("开始测试")[1].performScrollTo().performClick()
        val i = shadowOf(app).nextStartedActivity
        assertEquals(PaperDetailsUI::class.java.name, i.component!!.className)
        assertEquals("3012", i.getStringExtra("ptId"))
    }

    /** Answering a section and handing it in: the overview then shows its accuracy, which opens the review. */
    @Test fun handedInSectionShowsOnTheOverview() {
        val a = open<PaperDetailsUI>("13906060012", section("3011"))
        see("She has lived here")
        compose.onNodeWithText("B. since").performClick()
        compose.onNodeWithText("1/1").performClick()
        compose.onNodeWithText("交卷").performClick()
        until { a.isFinishing }
        opened += ActivityScenario.launch<PaperEntry>(Intent(app, PaperEntry::class.java).putExtra("pid", 301))
        see("正确率50%"); see("重新测试")
        compose.onNodeWithText("正确率50%").performClick()
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("isf", false))
    }

    /** A whole paper: back asks first; the first hand-in starts the listening part, whose countdown reaching 00:00 hands in. */
    @Test fun wholePaperIsHandedInWhenTheCountdownEnds() {
        val a = open<PaperDetailsUI>("13906060013") { putExtra("pid", 303); putExtra("pm", 62); putExtra("hm", 1) }
        see("This is the most beautiful")
        a.onBackPressedDispatcher.onBackPressed()
        see("是否退出？")
        compose.onNodeWithText("继续考试").performClick()
        compose.onNodeWithText("1/1").performClick()
        compose.onNodeWithText("交卷").performClick()
        see("开始听力")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        until { a.isFinishing }
        assertTrue(runBlocking { repo.getPaperResult(303) }.data!!.isExam)
    }

    /** Review: the user's answer, the right one and the analysis; "错题" keeps only the wrong questions. */
    @Test fun reviewShowsAnswersAndOnlyWrongOnes() {
        Backend.login("13906060014")
        runBlocking { repo.submitPaper(301, "3011", listOf(mapOf("questionId" to 5001, "answer" to "A"), mapOf("questionId" to 5002, "answer" to "C"))) }
        open<PaperDetailsUI>("13906060014") { section("3011")(); putExtra("isf", true) }
        see("The book"); see("你的答案：A    正确答案：B"); see("解析：现在完成时")
        compose.onNodeWithText("错题").performClick()
        compose.waitUntil(10_000) { nodes("The book").isEmpty() }
        see("She has lived here")
    }

    /** Collecting a question stores it on the server. */
    @Test fun collectingAQuestionStoresIt() {
        open<PaperDetailsUI>("13906060015", section("3012"))
        see("When does Tom")
        compose.onAllNodesWithText("收藏")[0].performClick()
        see("已收藏")
        assertEquals(listOf("阅读理解"), runBlocking { repo.getFavoriteTypes() }.data!!.map { it.typeName })
    }

    /** Favourites: the types holding collected questions as tabs, each tab's questions. */
    @Test fun favouritesListCollectedQuestionsByType() {
        Backend.login("13906060016")
        runBlocking { listOf(5001, 5003).forEach { ApiConfig.service.toggleCollect(mapOf("collectId" to it)) } }
        open<TopicFavoriteUI>("13906060016") {}
        see("单项选择"); see("She has lived here")
        compose.onNodeWithText("阅读理解").performClick()
        see("When does Tom get up?")
    }

    /** Error report: empty text is refused, a photo denial shows the dialog; text and a picked image are sent and the screen closes. */
    @Test fun errorReportIsSent() {
        val a = open<ErrorCorrectionUI>("13906060017") { putExtra("pname", "2024年高考英语全国甲卷"); putExtra("qno", 2) }
        see("问题2")
        compose.onNodeWithText("提交").performClick()
        assertEquals("请输入您遇到的问题", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("添加图片").performClick()
        val req = shadowOf(a).lastRequestedPermission
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        see("需要相册权限才能添加图片")
        shadowOf(app).grantPermissions(*req.requestedPermissions)
        compose.onNodeWithText("添加图片").performClick()
        val image = File.createTempFile("img", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        compose.onNode(hasSetTextAction()).performTextInput("答案应为C")
        compose.onNodeWithText("提交").performClick()
        until { a.isFinishing }
        assertTrue(runBlocking { ApiConfig.service.messages() }.data!!.any { it.content.contains("第2题") })
    }
}
