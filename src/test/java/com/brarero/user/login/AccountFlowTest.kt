package com.brarero.user.login

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.common.web.WebUI
import com.brarero.testing.Backend
import com.brarero.user.api.IUserService
import com.brarero.user.service.UserService
import com.brarero.user.settings.AboutAsUI
import com.brarero.user.settings.SettingsUI
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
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

/** The account screens: bind phone, account settings, unregister, settings, about and the web page. */
@RunWith(AppRunner::class)
class AccountFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ctx get() = ApplicationProvider.getApplicationContext<Application>()
    private val users get() = ServiceLocator.get(IUserService::class.java)

    @Before
    fun setUp() {
        Backend.use()
        runBlocking { users.logout() }
    }

    private fun waitText(t: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun tap(t: String) = compose.onNodeWithText(t).performClick()
    private fun started(): String? {
        Backend.waitFor("a started screen") { shadowOf(ctx).peekNextStartedActivity() != null }
        return shadowOf(ctx).nextStartedActivity.component?.className
    }
    private inline fun <reified A : android.app.Activity> open() = ActivityScenario.launch<A>(Intent(ctx, A::class.java))

    @Test
    fun bindPhoneMovesTheAccountToTheNewPhone() {
        Backend.login("13900060001")
        open<BindPhoneUI>().use {
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("13900060011")
            tap("获取验证码")
            Backend.waitFor("code") { Backend.server.smsCode("13900060011") != null }
            compose.onAllNodes(hasSetTextAction())[1].performTextInput(Backend.server.smsCode("13900060011")!!)
            Backend.waitFor("bound") { users.getUserInfo().phone == "13900060011" }
        }
    }

    @Test
    fun accountSettingsShowsThePhoneOpensBindingAndLogsOut() {
        Backend.login("13900060002")
        open<AccountSettingUI>().use { s ->
            waitText("139****0002")
            tap("手机号码")
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertEquals(BindPhoneUI::class.java.name, started())
            var screen: Activity? = null
            s.onActivity { screen = it }
            tap("退出账号")
            Backend.waitFor("logged out and closed") { !users.isLoggedIn() && screen!!.isFinishing }
        }
        assertFalse(UserService().apply { init() }.isLoggedIn())
    }

    @Test
    fun unregisterTakesTheCodeSentToTheUsersPhone() {
        open<AccountUnregisterUI>().use { waitText("请输入收到的短信验证码") }
        val before = Backend.login("13900060003").userId
        open<AccountUnregisterUI>().use {
            waitText("请输入139****0003收到的短信验证码")
            Backend.waitFor("code") { Backend.server.smsCode("13900060003") != null }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(Backend.server.smsCode("13900060003")!!)
            tap("确定注销")
            Backend.waitFor("logged out") { !users.isLoggedIn() }
        }
        assertNotEquals(before, Backend.login("13900060003").userId)
    }

    @Test
    fun settingsClearsTheCacheButKeepsTheLogin() {
        Backend.login("13900060004")
        File(ctx.cacheDir, "junk").writeBytes(ByteArray(300_000))
        open<SettingsUI>().use { s ->
            waitText("KB")
            tap("清理")
            s.onActivity { assertFalse(File(it.cacheDir, "junk").exists()); assertFalse(it.cacheSizeText.value.startsWith("29")) }
            assertTrue(UserService().apply { init() }.isLoggedIn())
            tap("账号设置")
            assertEquals(AccountSettingUI::class.java.name, started())
            tap("关于我们")
            assertEquals(AboutAsUI::class.java.name, started())
        }
    }

    @Test
    fun aboutChecksForUpdatesAndOpensTheAgreementPage() {
        open<AboutAsUI>().use {
            tap("检查更新")
            Backend.waitFor("update told") { ShadowToast.getTextOfLatestToast() == "发现新版本 1.1.0" }
            tap("用户协议")
        }
        Backend.waitFor("web page") { shadowOf(ctx).peekNextStartedActivity() != null }
        val web = shadowOf(ctx).nextStartedActivity
        assertEquals(WebUI::class.java.name, web.component?.className)
        ActivityScenario.launch<WebUI>(web).use { s ->
            waitText("用户协议")
            s.onActivity { a ->
                val view = generateSequence(listOf(a.window.decorView)) { l -> l.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                    .flatten().filterIsInstance<android.webkit.WebView>().first()
                System.out.println("WEBDBG " + web.extras?.keySet() + " " + view.originalUrl + " " + shadowOf(view).lastLoadedUrl + " " + view.url)
                assertEquals(web.getStringExtra("url"), shadowOf(view).lastLoadedUrl)
            }
        }
        assertTrue(URL(web.getStringExtra("url")).readText().contains("协议"))
    }
}
