package com.brarero.home.discover

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.brarero.R
import com.brarero.app.MainActivity
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class ScratchRefreshTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Test fun a_discover() {
        Backend.use()
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            main.onActivity { it.findViewById<View>(R.id.tab_discover).performClick() }
            compose.waitForText("英语里的节日")
            lateinit var f: DiscoverIndex
            main.onActivity { f = (it as FragmentActivity).supportFragmentManager.findFragmentByTag(DiscoverIndex::class.java.name) as DiscoverIndex }
            val vm = f.viewModel
            System.err.println("SCRATCH before ${vm.pager.list.size} ${vm.pager.loading.value} ${vm.pager.hasMore.value} ${vm.pager.page}")
            compose.mainClock.autoAdvance = false
            compose.onNodeWithText("学习方法").performClick()
            repeat(40) { i ->
                shadowOf(Looper.getMainLooper()).idle()
                compose.mainClock.advanceTimeByFrame()
                Thread.sleep(50)
                if (i % 8 == 0) System.err.println("SCRATCH $i ${vm.pager.list.size} ${vm.pager.loading.value} ${vm.pager.hasMore.value} ${vm.pager.page} sel=${vm.selectedTopic.value}")
            }
            compose.mainClock.advanceTimeBy(5000)
            System.err.println("SCRATCH tree " + compose.onRoot(useUnmergedTree = false).printToString())
        }
    }
}
