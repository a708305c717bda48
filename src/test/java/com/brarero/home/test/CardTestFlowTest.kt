package com.brarero.home.test

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brarero.user.api.IUserService
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The card test of chosen courses: every card answered ends in the group's result. */
@RunWith(RobolectricTestRunner::class)
class CardTestFlowTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        ApiConfig.baseUrl = server.baseUrl()
        runBlocking {
            ApiConfig.service.sendSmsCode(mapOf("phone" to "13800000001", "areaCode" to 86))
            val info = ApiConfig.service.login(mapOf("phone" to "13800000001", "areaCode" to 86, "code" to server.smsCode("13800000001"))).data!!
            ServiceLocator.get(IUserService::class.java).saveLogin(info.token.toString(), info, true)
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE && v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun answeringEveryCardOpensTheResult() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(ctx, MultiWordTestUI::class.java).putExtra("bid", 1).putExtra("cids", "11")
        val controller = Robolectric.buildActivity(MultiWordTestUI::class.java, intent).setup()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(2131296718)
        waitFor("words") { rv.adapter!!.itemCount > 4 }
        val total = rv.adapter!!.itemCount - 4
        assertTrue(total > 1)
        repeat(total) { i ->
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1800)
            val top = rv.getChildAt(rv.childCount - 1)
            val button = findText(top, if (i % 2 == 0) "认识" else "不认识")
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            rv.layout(0, 0, 1080, 1800)
            val next = findText(rv.getChildAt(rv.childCount - 1), if (i == total - 1) "完成" else "下一个")
            if (i < total - 1) next.performClick()
        }
        waitFor("result screen") { shadowOf(activity).nextStartedActivity?.let { started = it; true } ?: false }
        assertEquals(TestFinishUI::class.java.name, started!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    private var started: Intent? = null

    private fun findText(v: View, text: String): View {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) runCatching { return findText(v.getChildAt(i), text) }
        throw AssertionError("no '$text' in ${texts(v)}")
    }
}
