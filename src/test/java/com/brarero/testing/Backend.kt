package com.brarero.testing

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.brarero.protocol.RespWrapper
import com.brarero.user.api.IUserService
import com.brarero.user.api.UserInfo
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.robolectric.Shadows.shadowOf
import repository.UserRepository
import stubs.server.StubServer

/** The stand-in server for the tests: one per test JVM, the app pointed at it. */
object Backend {
    val server: StubServer by lazy { StubServer.start(0) }

    /** Points the app's base URL setting at the stand-in; call it in @Before. */
    fun use(): StubServer {
        ApiConfig.baseUrl = server.baseUrl()
        // ARouter.init runs once per JVM and keeps the first test's Application; Robolectric makes a
        // new one per test, so the router is pointed at this test's (its screens start through it).
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, ApplicationProvider.getApplicationContext())
        return server
    }

    /** Signs in with the SMS code the stand-in issued, through the app's repository and user service. */
    fun login(phone: String): UserInfo = runBlocking {
        use()
        val repo = UserRepository(ApiConfig.service)
        repo.sendCode(phone, 86)
        val info = (repo.login(phone, server.smsCode(phone), 86) as RespWrapper.Success).data
        ServiceLocator.get(IUserService::class.java).saveLogin(info.token.toString(), info, true)
        info
    }

    /** Runs the main looper until [check] holds (network answers arrive on other threads). */
    fun waitFor(what: String, check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }
}

/** Waits (up to 10 s) until a node showing [text] (or, with [gone], none) is on screen. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, gone: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty() == gone }
