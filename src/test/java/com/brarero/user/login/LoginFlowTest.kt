package com.brarero.user.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.testing.Backend
import com.brarero.user.api.IUserService
import com.brarero.user.personal.MyCollectUI
import com.brarero.user.service.UserService
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import navigation.MineRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.host.AppRunner

/** The login gate and the SMS login: a guarded screen asked for while logged out waits for the login. */
@RunWith(AppRunner::class)
class LoginFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<Application>())
    private val users get() = ServiceLocator.get(IUserService::class.java)

    @Before
    fun setUp() {
        Backend.use()
        runBlocking { users.logout() }
    }

    private fun waitText(t: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun type(field: Int, s: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(s)
    private fun tickAgreement() = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))[0].performClick()
    private fun started(): Intent {
        Backend.waitFor("a started screen") { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    @Test
    fun smsLoginContinuesToTheHeldScreen() {
        val phone = "13900040001"
        MineRouter.openCollect()
        val login = started()
        assertEquals(LoginUI::class.java.name, login.component?.className)
        ActivityScenario.launch<LoginUI>(login).use { s ->
            // The country code comes back from the area code list.
            compose.onNodeWithText("+86").performClick()
            s.onActivity { a ->
                val pick = shadowOf(a).nextStartedActivityForResult
                assertEquals(86, pick.intent.getIntExtra("area_id", 0))
                shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("area_id", 852))
            }
            waitText("+852")
            type(0, phone)
            compose.onNodeWithText("获取验证码").performClick()
            waitText("60s")
            val code = Backend.server.smsCode(phone)!!
            tickAgreement()
            Backend.waitFor("empty code told") { ShadowToast.getTextOfLatestToast() == "请输入验证码" }
            type(1, code)
            Backend.waitFor("logged in") { users.isLoggedIn() }
        }
        assertEquals(phone, users.getUserInfo().phone)
        // The user service stored the login: a restarted service still has it.
        Backend.waitFor("stored") { UserService().apply { init() }.run { isLoggedIn() && getUserInfo().phone == phone } }
        assertEquals(MyCollectUI::class.java.name, started().component?.className)
    }

    @Test
    fun withoutAgreementNoLoginAndLeavingInterruptsTheHeldNavigation() {
        val phone = "13900040002"
        var interrupted = false
        ARouter.getInstance().build("/user/clock_in").navigation(null, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {}
            override fun onInterrupt(postcard: Postcard) { interrupted = true }
        })
        ActivityScenario.launch<LoginUI>(started()).use { s ->
            type(0, phone)
            compose.onNodeWithText("获取验证码").performClick()
            Backend.waitFor("code") { Backend.server.smsCode(phone) != null }
            type(1, Backend.server.smsCode(phone)!!)
            Backend.waitFor("agreement told") { ShadowToast.getTextOfLatestToast()?.startsWith("请先阅读并同意") == true }
            assertFalse(users.isLoggedIn())
            s.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            Backend.waitFor("interrupted") { interrupted }
        }
        assertTrue(app.peekNextStartedActivity() == null)
    }

    @Test
    fun areaCodesListTheServerCodesAndReturnTheTappedOne() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AreaCodeUI::class.java).putExtra("area_id", 86)
        ActivityScenario.launchActivityForResult<AreaCodeUI>(intent).use { s ->
            waitText("中国香港 +852")
            compose.onNodeWithText("英国 +44").performClick()
            assertEquals(44, s.result.resultData.getIntExtra("area_id", 0))
        }
    }
}
