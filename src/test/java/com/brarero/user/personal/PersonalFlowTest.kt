/*
 * Covers the coin task list, the paged collection and the profile editor of a user signed in
 * through Backend.login. Server state is prepared with direct ApiConfig.service calls before each
 * screen opens. The screens' view models are read through onActivity to check paging and upload
 * results. count and waitText match text as a substring, so a label also counts when it is part of
 * a longer one.
 */
package com.brarero.user.personal

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.app.MainActivity
import com.brarero.testing.Backend
import com.brarero.user.api.IUserService
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.host.AppRunner
import java.io.File

/** Coins, the collection and the profile editor of a signed-in user. */
@RunWith(AppRunner::class)
class PersonalFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ctx get() = ApplicationProvider.getApplicationContext<Application>()
    private val users get() = ServiceLocator.get(IUserService::class.java)

    @Before
    fun setUp() { Backend.use() }

    private fun count(t: String) = compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().size
    private fun waitText(t: String) = compose.waitUntil(10_000) { count(t) > 0 }

    @Test
    fun coinsShowTheTasksAndSendUnfinishedOnesToTheMainPage() {
        Backend.login("13900080001")
        // A test check-in should finish the paper task; the counts below expect one task done and
        // three still open.
        runBlocking { ApiConfig.service.clockIn(mapOf("type" to "test", "courseId" to 0)) }
        ActivityScenario.launch(MyTaskUI::class.java).use {
            waitText("完成试卷")
            waitText("30")
            assertEquals(listOf(1, 3), listOf(count("已完成"), count("去完成")))
            // An open task sends the user to the main page.
            compose.onAllNodesWithText("去完成").onFirst().performClick()
            Backend.waitFor("main page") { shadowOf(ctx).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component?.className)
            // Tapping the finished task starts nothing, as the empty queue shows.
            compose.onNodeWithText("已完成").performClick()
            assertEquals(null, shadowOf(ctx).peekNextStartedActivity())
        }
    }

    @Test
    fun collectionPagesAndARefreshStartsAgainFromPageOne() {
        Backend.login("13900080002")
        // Twelve collected words: the first page holds 10, and page 2 brings the list to 12, as
        // the waits below check.
        val words = listOf(1101, 1102, 1103, 1104, 1201, 1202, 1203, 2101, 2102, 2103, 2201, 2202)
        // Each toggle adds the id, because the new user has collected nothing yet.
        runBlocking { words.forEach { ApiConfig.service.toggleCollect(mapOf("collectId" to it)) } }
        ActivityScenario.launch(MyCollectUI::class.java).use { s ->
            waitText("sister")
            // Scrolling near the end of the first page makes the list load the next page.
            compose.onNode(hasScrollAction()).performScrollToIndex(9)
            fun pager(): Pair<Int, Int> { var p = 0 to 0; s.onActivity { p = it.vModel.pager.page to it.vModel.pager.list.size }; return p }
            Backend.waitFor("page 2") { pager() == (2 to 12) }
            // Recreating the activity refreshes the list, which must start again at page 1 with 10
            // items.
            s.recreate()
            Backend.waitFor("refreshed from page 1") { pager() == (1 to 10) }
        }
    }

    @Test
    fun profileEditsAreSavedOnLeavingAndShownEverywhere() {
        Backend.login("13900080003")
        val picture = File(ctx.cacheDir, "me.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        ActivityScenario.launch(PersonalInfoUI::class.java).use { s ->
            waitText("岛民0003")
            val name = compose.onAllNodes(hasSetTextAction())[0]
            name.performTextClearance()
            // 18 characters typed into a field that keeps 16: the counter shows 16/16, and only
            // the first 16 are saved.
            name.performTextInput("一二三四五六七八九十一二三四五六七八")
            waitText("16/16")
            compose.onNodeWithText("性别").performClick()
            // Choosing 女 is saved as sex "2", as the check at the end expects.
            compose.onNodeWithText("女").performClick()
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("每天十个词")
            // Granted before the avatar tap so that the picker can open.
            shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
            // An empty substring matches every text, so this is the first clickable node with no
            // text that is not the back button: the avatar.
            compose.onAllNodes(hasClickAction() and !hasText("", substring = true) and !hasContentDescription("返回"))[0].performClick()
            compose.onNodeWithText("去选择").performClick()
            s.onActivity { a ->
                val pick = shadowOf(a).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
                // The picked file's Uri is returned as the picker's result.
                shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            // displayAvatar becomes non-empty once the upload has answered.
            Backend.waitFor("avatar uploaded") { var v = ""; s.onActivity { v = it.vModel.displayAvatar }; v.isNotEmpty() }
            // The edits are saved on leaving, so Back starts the save that is awaited below.
            compose.onNodeWithContentDescription("返回").performClick()
            Backend.waitFor("saved") { users.getUserInfo().nickname == "一二三四五六七八九十一二三四五六" }
        }
        val me = users.getUserInfo()
        assertEquals(listOf("2", "每天十个词"), listOf(me.sex, me.introduction))
        // The avatar holds the server's path for the upload, which contains files/.
        assertTrue(me.avatar!!.contains("files/"))
    }
}
