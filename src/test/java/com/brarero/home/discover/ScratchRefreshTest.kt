package com.brarero.home.discover

import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.brarero.R
import com.brarero.app.MainActivity
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class ScratchRefreshTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Test fun f_click() {
        Backend.use()
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            main.onActivity { it.findViewById<View>(R.id.tab_discover).performClick() }
            compose.waitForText("英语里的节日")
            compose.mainClock.autoAdvance = false
            compose.onNodeWithText("学习方法").performClick()
            repeat(300) { compose.mainClock.advanceTimeByFrame(); android.os.Looper.getMainLooper().let { l -> org.robolectric.Shadows.shadowOf(l).idle() }; if (it % 100 == 0) Thread.sleep(300) }
            System.err.println("SCRATCH f recomposers=" + Recomposer.runningRecomposers.value.map { r -> r.hasPendingWork })
            compose.mainClock.autoAdvance = true
            System.err.println("SCRATCH f wait"); compose.waitForIdle(); System.err.println("SCRATCH f idle")
        }
    }
}
