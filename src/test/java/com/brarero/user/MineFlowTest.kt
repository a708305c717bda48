/*
 * Checks the Mine tab and the screens it opens against the server, using Compose text lookups and
 * Robolectric's record of started activities. The helpers poll: waitText waits up to 10 s for any
 * node containing the text. started blocks through Backend.waitFor until a start is recorded, then
 * takes it off the queue, so each tap is checked against its own start. Each test that needs a
 * user signs in through Backend.login with its own phone number.
 */
package com.brarero.user

import org.robolectric.annotation.Config
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.app.MainActivity
import com.brarero.protocol.bean.ClockInBean
import com.brarero.testing.Backend
import com.brarero.user.api.IUserService
import com.brarero.user.clock.ClockInUI
import com.brarero.user.contact.ContactUsUI
import com.brarero.user.contact.WXQRCodeUI
import com.brarero.user.personal.MyCollectUI
import com.brarero.user.personal.MyTaskUI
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
import org.robolectric.shadows.ShadowToast
import stubs.host.AppRunner

/** The Mine tab, the learning calendar, contact us and the WeChat QR code. */
@RunWith(AppRunner::class)
class MineFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ctx get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() { Backend.use() }

    /**
     * Substring match, so a text counts as seen when it is part of a longer label.
     */
    private fun seen(t: String) = compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitText(t: String) = compose.waitUntil(10_000) { seen(t) }
    /**
     * Taps the first exact match; a single-node lookup would fail when the text shows in more than
     * one node.
     */
    private fun tap(t: String) = compose.onAllNodesWithText(t).onFirst().performClick()
    private fun started(): Intent {
        Backend.waitFor("a started screen") { shadowOf(ctx).peekNextStartedActivity() != null }
        // nextStartedActivity removes the start from the queue, so the next call only sees later
        // starts.
        return shadowOf(ctx).nextStartedActivity
    }

    @Test
    fun mineTabShowsTheUserAndOpensItsScreens() {
        val user = Backend.login("13900070001")
        ActivityScenario.launch(MainActivity::class.java).use { s ->
            s.onActivity { it.findViewById<android.view.View>(R.id.tab_mine).performClick() }
            waitText("岛民0001")
            // The user id shown must be the one the login returned.
            waitText("${user.userId}")
            // Each row must start its own screen; the row text is the assertion message, so a
            // failure names the row.
            mapOf("学习日历" to ClockInUI::class, "我的岛币" to MyTaskUI::class, "我的收藏" to MyCollectUI::class, "联系我们" to ContactUsUI::class)
                .forEach { (row, screen) -> tap(row); assertEquals(row, screen.java.name, started().component?.className) }
            tap("邀请好友")
            // Inviting friends goes through the system share chooser, not through a screen of the
            // app.
            assertEquals(Intent.ACTION_CHOOSER, started().action)
            runBlocking { ServiceLocator.get(IUserService::class.java).logout() }
            // Logging out through the service must clear both texts from the running tab without
            // relaunching it.
            compose.waitUntil(10_000) { !seen("岛民0001") && !seen("${user.userId}") }
        }
    }

    @Test
    fun calendarShowsTheMonthsCheckInsAndPagesMonths() {
        Backend.login("13900070002")
        runBlocking {
            // Two check-ins of different types, which the calendar keeps in separate learn and
            // test lists.
            ApiConfig.service.clockIn(mapOf("type" to "test", "courseId" to 0))
            ApiConfig.service.clockIn(mapOf("type" to "course", "courseId" to 0))
        }
        ActivityScenario.launch(ClockInUI::class.java).use { s ->
            waitText("今")
            // Copies the view model's calendar state out through onActivity so the waits below can
            // poll it.
            fun state(): ClockInBean { var v = ClockInBean(); s.onActivity { v = it.vModel.clockInState.value }; return v }
            compose.waitUntil(10_000) { state().learnList?.size == 1 && state().testList?.size == 1 }
            waitText("累计打卡")
            // Both are 1 although two check-ins were made, so two types on one day count as one
            // day.
            assertEquals(listOf(1, 1), listOf(state().sum, state().seriesCount))
            compose.onNodeWithContentDescription("上个月").performClick()
            // The previous month has no check-ins for this new user, so its learn list must come
            // back empty.
            compose.waitUntil(10_000) { state().learnList?.isEmpty() == true }
        }
    }

    @Test
    fun contactUsCopiesTheMailAndTheQrCodeIsSaved() {
        ActivityScenario.launch(ContactUsUI::class.java).use {
            waitText("邮箱")
            tap("邮箱")
            // Tapping the mail row must put the address on the clipboard; !! fails the test if
            // nothing was copied.
            val clip = ctx.getSystemService(ClipboardManager::class.java).primaryClip!!
            assertEquals("contact@mail.example", clip.getItemAt(0).text.toString())
            // This starts the QR code screen; started below takes that intent and relaunches it.
            tap("微信")
        }
        // The device's picture store takes the saved image.
        val picture = java.io.ByteArrayOutputStream()
        // Writes to this image URI go into picture, whose size is checked once the screen has
        // closed.
        shadowOf(ctx.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture)
        ActivityScenario.launch<WXQRCodeUI>(started()).use {
            waitText("保存二维码")
            compose.onNodeWithText("保存二维码").performClick()
            // The toast can come after the save, so it is polled for instead of being read at
            // once.
            Backend.waitFor("told") { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(picture.size() > 0)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun mineTabMenuLiesInsideTheWindow() {
        ActivityScenario.launch(MainActivity::class.java).use { s ->
            s.onActivity { it.findViewById<android.view.View>(R.id.tab_mine).performClick() }
            waitText("联系我们")
            // Window bounds are in pixels like heightPixels, so a row whose bottom exceeds this
            // lies below the window.
            val height = ctx.resources.displayMetrics.heightPixels
            for (row in listOf("学习日历", "联系我们")) {
                val bounds = compose.onAllNodesWithText(row).onFirst().fetchSemanticsNode().boundsInWindow
                // height > 0 also rejects a row that was laid out with no size.
                assertTrue("$row at $bounds", bounds.height > 0 && bounds.bottom <= height)
            }
        }
    }
}
