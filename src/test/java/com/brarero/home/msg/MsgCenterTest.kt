/*
 * Checks the message centre against the test backend: the screen lists messages and a tap marks
 * one read on the server, and MsgCenterVModel's loginState flag follows unread messages. read()
 * fetches every message again through a new HomeRepository and looks one up by msgId, failing if
 * it is absent.
 */
package com.brarero.home.msg

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import repo.HomeRepository
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class MsgCenterTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val home get() = HomeRepository(ApiConfig.service)
    private fun read(id: Int) = runBlocking { home.messages().data }!!.first { it.msgId == id }.isRead

    @Test
    fun messagesShowAndATapMarksOneRead() {
        Backend.login("13900070004")
        ActivityScenario.launch<MsgCenterUI>(Intent(ApplicationProvider.getApplicationContext(), MsgCenterUI::class.java)).use {
            compose.waitForText("真题上新")
            compose.onNodeWithText("岛币任务").assertExists()
            compose.onNodeWithText("真题上新").performClick()
            // Polls the server because the read mark is sent after the tap; the tapped message is
            // expected to have id 2.
            Backend.waitFor("message 2 read") { read(2) }
        }
    }

    /** The home bar's red dot (loginState) is on while any message is unread, off once all are read. */
    @Test
    fun theRedDotFollowsUnreadMessages() {
        Backend.login("13900070014")
        val vm = MsgCenterVModel(home)
        // Each refresh reloads the messages before the flag can change.
        vm.refresh()
        Backend.waitFor("unread dot") { vm.loginState.value }
        // Every message is marked read directly on the server, so only the next refresh can turn
        // the flag off.
        runBlocking { home.messages().data!!.forEach { home.readMessage(it.msgId) } }
        vm.refresh()
        Backend.waitFor("no dot") { !vm.loginState.value }
    }
}
