/*
 * Drives requestApi through each of its result branches, using the real HTTP service against the
 * server that Backend starts. The branches are a success with data, a server-side failure that
 * carries the server's message and a non-zero code, a 401 that ends the login, a cancellation, and
 * an offline device. Each test first points the app at the server with Backend.use.
 */
package com.brarero.protocol

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.brarero.testing.Backend
import com.brarero.user.api.IUserService
import com.brarero.user.api.UserInfo
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.host.AppRunner
import java.util.concurrent.CancellationException

/** requestApi's branches, through the real HttpService against the stand-in server. */
@RunWith(AppRunner::class)
class RequestApiTest {
    /**
     * A getter, so each access looks the service up again and gets the one registered for the
     * running test.
     */
    private val users get() = ServiceLocator.get(IUserService::class.java)

    @Before
    fun setUp() {
        Backend.use()
    }

    @Test
    fun successAndServerErrors() = runBlocking {
        val types = requestApi { ApiConfig.service.examTypes() }
        assertTrue(types is RespWrapper.Success && types.data.isNotEmpty())
        // The code is requested first so that the server knows the phone; the wrong code "x" must
        // then come back as a Failure with the server's message, not as an exception.
        ApiConfig.service.sendSmsCode(mapOf("phone" to "13900000301", "areaCode" to 86))
        val wrong = requestApi { ApiConfig.service.login(mapOf("phone" to "13900000301", "code" to "x", "areaCode" to 86)) }
        assertTrue(wrong is RespWrapper.Failure)
        assertEquals("验证码错误", wrong.message)
        assertTrue(wrong.code != 0)
    }

    @Test
    fun unauthorisedRefreshesTheUserThroughTheUserService() = runBlocking {
        Backend.login("13900000302")
        // A token the server no longer knows: the 401 makes the user service refetch, which ends the login.
        users.saveLogin("stale-token", users.userInfo, true)
        val rs = requestApi { ApiConfig.service.userInfo() }
        assertEquals(401, rs.code)
        assertFalse(users.isLoggedIn)
    }

    @Test
    fun cancelledAndOffline() = runBlocking {
        // runCatching shows that the CancellationException escapes requestApi instead of being
        // turned into a Failure.
        val cancelled = runCatching { requestApi<UserInfo> { throw CancellationException() } }
        assertTrue(cancelled.exceptionOrNull() is CancellationException)
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = requestApi<List<Any>> { error("must not be called offline") }
        assertEquals(-9999, offline.code)
        assertEquals("无网络连接，请检查网络", offline.message)
    }
}
