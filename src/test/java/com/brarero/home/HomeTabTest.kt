/*
 * Drives the home tab of MainActivity under Robolectric against the test backend. Each test logs
 * in with its own number and seeds books or learned words before launching, so the first load
 * already sees that state. It then waits on Compose text for the countdown, the current book's
 * progress, the empty state and the logout reset. Screens the tab starts are read from
 * Robolectric's shadows rather than run.
 */
package com.brarero.home

import androidx.compose.ui.test.assertCountEquals
import com.brarero.user.api.IUserService
import locator.ServiceLocator
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.app.MainActivity
import com.brarero.home.msg.MsgCenterUI
import com.brarero.testing.Backend
import com.brarero.testing.waitForText
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import repo.HomeRepository
import stubs.host.AppRunner

/** The home tab: the countdown, the user's books with the current one's progress, the empty state and adding books. */
@RunWith(AppRunner::class)
class HomeTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter rather than a stored value, so each use wraps the current ApiConfig.service in a
     * new repository.
     */
    private val home get() = HomeRepository(ApiConfig.service)

    @Test
    fun homeShowsCountdownAndTheCurrentBooksProgress() {
        val user = Backend.login("13900070001")
        runBlocking {
            home.addBook(1)
            home.addBook(2) // newest first: [2, 1]; a narrow screen starts on the second book
            // Marks one word of course 11 learned; with 7 words in the shown book the card is
            // expected at 1/7 and 已学14% (1 ÷ 7 ≈ 14.3).
            ApiConfig.service.courseSummary(11, "1101")
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waiting on the percentage first makes sure the books and their summary have both
            // loaded before the exact checks below.
            compose.waitForText("已学14%")
            compose.onNodeWithText("1/7").assertExists()
            compose.onNodeWithText("高考").assertExists()
            // The countdown is whatever the server put on the logged-in user; the !! fails the
            // test if it sent none.
            compose.onNodeWithText(user.downTimeCount!!).assertExists()
            // The message icon must be the first clickable node in the tree, so reordering the bar
            // breaks this line.
            compose.onAllNodes(hasClickAction())[0].performClick() // the bar's message icon
            var next: Intent? = null
            // The start happens asynchronously, and the shadow hands each started intent out only
            // once, so it is kept as soon as it appears.
            Backend.waitFor("the message centre") {
                next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity; next != null
            }
            assertEquals(MsgCenterUI::class.java.name, next!!.component!!.className)
        }
    }

    @Test
    fun addingABookFromTheEmptyStateShowsItAtHome() {
        Backend.login("13900070002")
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            compose.waitForText("添加词书")
            compose.onNodeWithText("添加词书").performClick()
            lateinit var activity: Activity
            main.onActivity { activity = it }
            // The add button starts the selector for a result, which is why the result is later
            // delivered by hand.
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(HomeBookSelectUI::class.java.name, started.intent.component!!.className)
            // The started intent is not run by Robolectric, so the selector is launched separately
            // with the same intent.
            ActivityScenario.launch<HomeBookSelectUI>(started.intent).use {
                compose.waitForText("人教版")
                compose.onAllNodesWithText("人教版")[1].performClick() // the covers in server order: books 1, 2
                // The selector is only left once the server's book list is exactly [2].
                Backend.waitFor("the book on the server") { runBlocking { home.myBooks().data }?.map { it.bookId } == listOf(2) }
            }
            // Returns RESULT_OK to the main activity as if the selector had finished, after which
            // home is expected to show the new book at 0/6.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
            compose.waitForText("0/6")
        }
    }

    @Test
    fun loggingOutClearsTheLastUsersBooksAtHome() {
        Backend.login("13900070003")
        runBlocking { home.addBook(1) }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("已学0%")
            // Logout goes through the service locator, not the UI, while the main screen stays
            // open, so home must react to the user change on its own.
            runBlocking { ServiceLocator.get(IUserService::class.java).logout() }
            compose.waitForText("添加词书")
            // A substring match catches any progress label left from the previous user's book.
            compose.onAllNodesWithText("已学", substring = true).assertCountEquals(0)
        }
    }
}
