package com.brarero.exam

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.testing.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class ScratchRouteTest {
    @Test fun route() {
        Backend.login("13906069999")
        val log = StringBuilder()
        for (p in listOf("/home/pdf/index", "/exam/index/grammar")) {
            ARouter.getInstance().build(p).withString("url", "x").navigation(null, object : NavCallback() {
                override fun onFound(postcard: Postcard) { log.append("found $p;") }
                override fun onLost(postcard: Postcard) { log.append("lost $p;") }
                override fun onArrival(postcard: Postcard) { log.append("arrival $p;") }
                override fun onInterrupt(postcard: Postcard) { log.append("interrupt $p;") }
            })
            runCatching { Backend.waitFor("x") { log.contains("arrival $p") || log.contains("lost $p") || log.contains("interrupt $p") } }
        }
        val i = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        throw AssertionError("$log started=$i")
    }
}
