/*
 * Exercises the login screen and the account screens against the server. Screen starts are
 * followed through Robolectric's started-activity queue, and SMS codes are read straight from the
 * server. Every test begins signed out, because setUp calls logout after pointing the app at the
 * server. Text fields are addressed by their order among the nodes that accept text: field 0 is
 * the phone and field 1 the code. Checks on a fresh UserService after init show that a login or
 * logout was stored, not only held in memory.
 */
package com.brarero.user.login

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.common.web.WebUI
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import com.brarero.user.api.IUserService
import com.brarero.user.personal.MyCollectUI
import com.brarero.user.service.UserService
import com.brarero.user.settings.AboutAsUI
import com.brarero.user.settings.SettingsUI
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import navigation.MineRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.AppRunner
import java.io.File
import java.net.URL

/** The login gate, the SMS login, and the account screens (bind phone, settings, unregister, about, web page). */
@RunWith(AppRunner::class)
class LoginFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ctx get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the shadow always wraps the Application of the running test.
     */
    private val app get() = shadowOf(ctx)
    private val users get() = ServiceLocator.get(IUserService::class.java)

    @Before
    fun setUp() {
        Backend.use()
        runBlocking { users.logout() }
    }

    private fun waitText(t: String) = compose.waitForText(t, substring = true)
    private fun tap(t: String) = compose.onNodeWithText(t).performClick()
    /**
     * Picks the field by position among all text inputs on screen.
     */
    private fun type(field: Int, s: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(s)
    /**
     * Sending the code does not finish at once, so this waits until the server has issued one for
     * the phone.
     */
    private fun code(phone: String): String { Backend.waitFor("code") { Backend.server.smsCode(phone) != null }; return Backend.server.smsCode(phone)!! }
    /**
     * Takes the next start off the queue, not just peeks at it, so each call sees a new start.
     */
    private fun started(): Intent { Backend.waitFor("a started screen") { app.peekNextStartedActivity() != null }; return app.nextStartedActivity }
    private fun startedName() = started().component?.className
    private inline fun <reified A : Activity> open() = ActivityScenario.launch<A>(Intent(ctx, A::class.java))

    @Test
    fun smsLoginContinuesToTheHeldScreen() {
        val phone = "13900040001"
        // Opening the collection while signed out must start the login screen first and hold the
        // collection until login.
        MineRouter.openCollect()
        val login = started()
        assertEquals(LoginUI::class.java.name, login.component?.className)
        ActivityScenario.launch<LoginUI>(login).use { s ->
            tap("+86")
            s.onActivity { a ->
                val pick = shadowOf(a).nextStartedActivityForResult
                assertEquals(86, pick.intent.getIntExtra("area_id", 0))
                shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("area_id", 852))
            }
            waitText("+852")
            type(0, phone)
            tap("获取验证码")
            // The countdown text shows that the code was sent.
            waitText("60s")
            // The agreement ticked with no code yet: the code is asked for.
            compose.onAllNodes(hasClickAction() and !hasText("", substring = true))[0].performClick()
            Backend.waitFor("empty code told") { ShadowToast.getTextOfLatestToast() == "请输入验证码" }
            // Typing the code with the agreement ticked is enough to log in; no login button is
            // tapped.
            type(1, code(phone))
            var screen: Activity? = null
            s.onActivity { screen = it }
            Backend.waitFor("logged in") { users.isLoggedIn() }
            // The login screen closes itself after the login.
            compose.waitUntil(10_000) { screen!!.isFinishing }
        }
        assertEquals(phone, users.getUserInfo().phone)
        // generateSequence stops at the first null, so each poll drains the queue and looks for
        // the held collection screen among all the starts.
        Backend.waitFor("held screen") { generateSequence { app.nextStartedActivity }.any { it.component?.className == MyCollectUI::class.java.name } }
        // The user service stored the login: a restarted service still has it.
        Backend.waitFor("stored") { UserService().apply { init() }.run { isLoggedIn() && getUserInfo().phone == phone } }
    }

    @Test
    fun withoutAgreementNoLoginAndLeavingInterruptsTheHeldNavigation() {
        val phone = "13900040002"
        var interrupted = false
        // A navigation to the calendar while signed out is held for login; the callback records
        // whether it gets interrupted.
        ARouter.getInstance().build("/user/clock_in").navigation(null, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {}
            override fun onInterrupt(postcard: Postcard) { interrupted = true }
        })
        ActivityScenario.launch<LoginUI>(started()).use { s ->
            type(0, phone)
            tap("获取验证码")
            // The agreement ticked, then unticked again.
            repeat(2) { compose.onAllNodes(hasClickAction() and !hasText("", substring = true))[0].performClick() }
            type(1, code(phone))
            // With the box unticked, the typed code must bring the agreement toast instead of a
            // login.
            Backend.waitFor("agreement told") { ShadowToast.getTextOfLatestToast()?.startsWith("请先阅读并同意") == true }
            assertFalse(users.isLoggedIn())
            // Leaving the login screen must fire onInterrupt on the held navigation.
            s.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            Backend.waitFor("interrupted") { interrupted }
        }
        // Nothing is started afterwards, so the calendar was never opened.
        assertEquals(null, app.peekNextStartedActivity())
    }

    @Test
    fun areaCodesListTheServerCodesAndReturnTheTappedOne() {
        // Launched for a result with 86 as the current code; the server's codes must be listed as
        // name plus code.
        ActivityScenario.launchActivityForResult<AreaCodeUI>(Intent(ctx, AreaCodeUI::class.java).putExtra("area_id", 86)).use { s ->
            waitText("中国香港 +852")
            tap("英国 +44")
            // Tapping a row returns that row's code under area_id.
            assertEquals(44, s.result.resultData.getIntExtra("area_id", 0))
        }
    }

    @Test
    fun bindPhoneMovesTheAccountToTheNewPhone() {
        Backend.login("13900060001")
        open<BindPhoneUI>().use {
            type(0, "13900060011")
            tap("获取验证码")
            type(1, code("13900060011"))
            // The account moves to the new phone as soon as the code is typed, without any further
            // tap.
            Backend.waitFor("bound") { users.getUserInfo().phone == "13900060011" }
        }
    }

    @Test
    fun accountSettingsShowsThePhoneOpensBindingAndLogsOut() {
        Backend.login("13900060002")
        open<AccountSettingUI>().use { s ->
            waitText("139****0002")
            tap("手机号码")
            // Tapping the phone row asks first; only the positive button starts the binding
            // screen.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertEquals(BindPhoneUI::class.java.name, startedName())
            var screen: Activity? = null
            s.onActivity { screen = it }
            tap("退出账号")
            // Logging out must also close the account screen.
            Backend.waitFor("logged out and closed") { !users.isLoggedIn() && screen!!.isFinishing }
        }
        assertFalse(UserService().apply { init() }.isLoggedIn())
    }

    @Test
    fun unregisterTakesTheCodeSentToTheUsersPhone() {
        // While signed out, the prompt contains no phone.
        open<AccountUnregisterUI>().use { waitText("请输入收到的短信验证码") }
        val before = Backend.login("13900060003").userId
        open<AccountUnregisterUI>().use {
            // While signed in, the masked phone is put into the prompt.
            waitText("请输入139****0003收到的短信验证码")
            type(0, code("13900060003"))
            tap("确定注销")
            Backend.waitFor("logged out") { !users.isLoggedIn() }
        }
        // Logging in again with the same phone gives a new user id, so the account was removed on
        // the server.
        assertNotEquals(before, Backend.login("13900060003").userId)
    }

    @Test
    fun settingsClearsTheCacheButKeepsTheLogin() {
        Backend.login("13900060004")
        // 300,000 bytes is about 293 KB; the check below expects the size text to stop starting
        // with 29 once the file is gone.
        File(ctx.cacheDir, "junk").writeBytes(ByteArray(300_000))
        open<SettingsUI>().use { s ->
            waitText("KB")
            tap("清理")
            s.onActivity { assertFalse(File(it.cacheDir, "junk").exists()); assertFalse(it.cacheSizeText.value.startsWith("29")) }
            // A fresh UserService still finds the login, so clearing the cache leaves the stored
            // login alone.
            assertTrue(UserService().apply { init() }.isLoggedIn())
            tap("账号设置")
            assertEquals(AccountSettingUI::class.java.name, startedName())
            tap("关于我们")
            assertEquals(AboutAsUI::class.java.name, startedName())
        }
    }

    @Test
    fun aboutChecksForUpdatesAndOpensTheAgreementPage() {
        open<AboutAsUI>().use {
            tap("检查更新")
            // The update check asks the server, and the toast must name the version it reports.
            Backend.waitFor("update told") { ShadowToast.getTextOfLatestToast() == "发现新版本 1.1.0" }
            tap("用户协议")
        }
        val web = started()
        assertEquals(WebUI::class.java.name, web.component?.className)
        // Collects every WebView in the view tree, depth first.
        fun View.webViews(): List<View> = if (this is WebView) listOf(this) else
            (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).webViews() } } ?: emptyList()
        ActivityScenario.launch<WebUI>(web).use { s ->
            waitText("用户协议")
            // The page loaded must be exactly the url that was passed in the intent.
            s.onActivity { assertEquals(web.getStringExtra("url"), shadowOf(it.window.decorView.webViews()[0] as WebView).lastLoadedUrl) }
        }
        // The url is fetched for real and must contain the agreement text, so it has to point at a
        // page that answers.
        assertTrue(URL(web.getStringExtra("url")).readText().contains("协议"))
    }

    @Test
    fun sendCodeCountsDownOnlyOnceACodeWasSent() {
        val phone = "13900040009"
        open<LoginUI>().use {
            tap("获取验证码")
            // With no phone entered, the tap asks for one, starts no countdown, and the button
            // keeps its label.
            Backend.waitFor("empty phone told") { ShadowToast.getTextOfLatestToast() == "请输入你的手机号" }
            compose.waitForIdle()
            compose.onNodeWithText("获取验证码").assertExists()
            type(0, phone)
            tap("获取验证码")
            waitText("60s")
            // The server must have issued a code for the phone.
            assertNotEquals(null, Backend.server.smsCode(phone))
        }
    }
}
