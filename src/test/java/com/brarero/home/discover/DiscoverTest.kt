/*
 * Covers the discover tab and the paging helper behind lists like it. The first test clicks the
 * tab view on MainActivity, switches topic with Compose's clock stepped by hand and opens an item.
 * The second opens the details screen with a bean parsed from JSON, holding only id and title. The
 * last drives PageLoader directly on Dispatchers.Unconfined, which starts coroutines in the
 * calling thread, with a lambda that maps page numbers to lists, and checks the list after each
 * call.
 */
package com.brarero.home.discover

import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.R
import com.brarero.app.MainActivity
import com.brarero.protocol.bean.DiscoverExploreBean
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import paging.PageLoader
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class DiscoverTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aTopicShowsItsItemsAndAnItemOpensItsDetails() {
        Backend.use()
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            main.onActivity { it.findViewById<View>(R.id.tab_discover).performClick() }
            compose.waitForText("英语里的节日")
            // Both waits are needed because the topic chips and the first topic's items load
            // separately.
            compose.waitForText("学习方法") // the topics arrive apart from the items
            // The tap's frames are stepped by hand: auto-advanced from the tap on, Robolectric's clock never idles here.
            compose.mainClock.autoAdvance = false
            compose.onNodeWithText("学习方法").performClick()
            // Three seconds of frames are stepped before automatic advancing is handed back.
            compose.mainClock.advanceTimeBy(3_000)
            compose.mainClock.autoAdvance = true
            compose.waitForText("英语里的节日", gone = true)
            compose.onNodeWithText("阅读理解的三步法").assertExists()
            compose.onNodeWithText("每天十分钟，单词记得牢").performClick()
            var next: Intent? = null
            main.onActivity { next = shadowOf(it).nextStartedActivity }
            assertEquals(ExploreDetailsUI::class.java.name, next!!.component!!.className)
            // The item goes on as a parcelable bean under bean, and the test expects the tapped
            // item to have id 1.
            assertEquals(1, next!!.getParcelableExtra<DiscoverExploreBean.ListBean>("bean")!!.id)
        }
    }

    @Test
    fun detailsShowTheItemLoadedFromTheServer() {
        Backend.use()
        // Only id and title are given, so the content and the time checked below must come from
        // the server.
        val bean = Gson().fromJson("""{"id":2,"title":"英语里的节日"}""", DiscoverExploreBean.ListBean::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExploreDetailsUI::class.java).putExtra("bean", bean)
        ActivityScenario.launch<ExploreDetailsUI>(intent).use {
            compose.waitForText("Thanksgiving", substring = true)
            compose.onNodeWithText("英语里的节日").assertExists()
            compose.onNodeWithText("2024-09-05 08:00:00").assertExists()
        }
    }

    /** Pages append in order; a failed page leaves the list; an empty page ends it; refresh starts over. */
    @Test
    fun pagesAppendUntilAnEmptyPageAndRefreshStartsOver() {
        var failing = true
        val loader = PageLoader<String>(CoroutineScope(Dispatchers.Unconfined)) { page ->
            when (page) { 1 -> listOf("a", "b"); 2 -> if (failing) null else listOf("c"); else -> emptyList() }
        }
        loader.refresh()
        // The first loadNext asks for page 2, which fails, so the list stays [a, b].
        loader.loadNext()
        assertEquals(listOf("a", "b"), loader.list.toList())
        failing = false
        loader.loadNext()
        // Page 2 now adds c, and page 3 comes back empty, which turns hasMore off.
        loader.loadNext()
        assertEquals(listOf("a", "b", "c") to false, loader.list.toList() to loader.hasMore.value)
        // Refresh goes back to page 1, replacing the list instead of appending, and reopens
        // hasMore.
        loader.refresh()
        assertEquals(listOf("a", "b") to true, loader.list.toList() to loader.hasMore.value)
    }
}
