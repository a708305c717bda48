package com.brarero.home.share

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.testing.Backend
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import repository.AppRepository
import repository.CourseRepository
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class ScratchW8Test {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dump() {
        Backend.login("13900089001")
        println("SCRATCH summary " + runBlocking { CourseRepository(ApiConfig.service).loadSummary(11, "1101") })
        println("SCRATCH clock " + runBlocking { AppRepository(ApiConfig.service).wordClock() })
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch<TestSummaryUI>(Intent(app, TestSummaryUI::class.java).putExtra("ucid", 11).putExtra("wids", "1101,1102")).use { sc ->
            runCatching { compose.waitUntil(3000) { compose.onAllNodesWithText("50%").fetchSemanticsNodes().isNotEmpty() } }
            sc.onActivity { println("SCRATCH vm " + it.vModel.course.value.percent + " " + it.vModel.course.value.courseName) }
            println("SCRATCH tree " + compose.onAllNodes(isRoot()).printToString(20))
        }
        val gid = runBlocking { repository.TestRepository(ApiConfig.service).createTestGroup(1, "12", 1).data!!.testGroup.groupId }
        ActivityScenario.launch<com.brarero.home.test.TestFinishUI>(Intent(app, com.brarero.home.test.TestFinishUI::class.java).putExtra("gid", "$gid")).use { sc ->
            runCatching { compose.waitUntil(3000) { compose.onAllNodesWithText("共3词").fetchSemanticsNodes().isNotEmpty() } }
            sc.onActivity { println("SCRATCH vm2 " + it.vModel.wordClock.value + " " + it.vModel.testResult.value) }
            compose.onNodeWithText("打卡").performClick()
            compose.waitForIdle()
            sc.onActivity { println("SCRATCH vm3 " + it.vModel.wordClock.value) }
            println("SCRATCH n " + compose.onAllNodesWithText("打卡").fetchSemanticsNodes().map { it.boundsInRoot.toString() + it.config })
            compose.onAllNodesWithText("打卡").onLast().performClick()
            compose.waitForIdle()
            repeat(20) { compose.waitForIdle(); Thread.sleep(50) }
            println("SCRATCH clockin " + runBlocking { AppRepository(ApiConfig.service).wordClock().data!!.sum } + " " + runBlocking { AppRepository(ApiConfig.service).clockIn("test", 0) })
            println("SCRATCH tree4 " + compose.onAllNodes(isRoot()).printToString(1))
        }
    }
}
