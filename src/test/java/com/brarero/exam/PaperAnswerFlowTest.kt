package com.brarero.exam

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.exam.paper.PaperDetailsUI
import com.brarero.user.api.IUserService
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repo.ExamRepository
import stubs.server.StubServer

/** A section of a paper: answering a question and handing in records the section's score. */
@RunWith(RobolectricTestRunner::class)
class PaperAnswerFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        ApiConfig.baseUrl = server.baseUrl()
        runBlocking {
            ApiConfig.service.sendSmsCode(mapOf("phone" to "13800000002", "areaCode" to 86))
            val info = ApiConfig.service.login(mapOf("phone" to "13800000002", "areaCode" to 86, "code" to server.smsCode("13800000002"))).data!!
            ServiceLocator.get(IUserService::class.java).saveLogin(info.token.toString(), info, true)
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun answeringAndHandingInScoresTheSection() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaperDetailsUI::class.java)
            .putExtra("pid", 301).putExtra("ptId", "3011")
        ActivityScenario.launch<PaperDetailsUI>(intent).use {
            compose.waitUntil(5000) { compose.onAllNodesWithText("She has lived here", substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("B. since").performClick()
            compose.onNodeWithText("1/", substring = true).performClick()
            compose.onNodeWithText("交卷").performClick()
            compose.waitUntil(5000) {
                runBlocking { ExamRepository(ApiConfig.service).getPaperTypes(301).data }
                    ?.firstOrNull { it.ptId == 3011 }?.score?.isNotEmpty() == true
            }
        }
        val section = runBlocking { ExamRepository(ApiConfig.service).getPaperTypes(301).data!! }.first { it.ptId == 3011 }
        assertEquals(true, section.isFinish)
    }
}
