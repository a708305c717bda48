/*
 * Launches each book screen directly with its extras under Robolectric, with a user logged in and
 * two words of course 11 marked learned in setUp. It then checks Compose text, the intents the
 * screens start, what is saved to the server and the state of the audio player. started() reads
 * the next intent from the activity's shadow, so navigation is checked without the target screen
 * running. Several tests first fetch course 11's words through BookRepository and pass them as the
 * word screen's parcelable list, the way the word list hands them over.
 */
package com.brarero.home.book

import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.brarero.common.voice.VoiceRepository
import androidx.media3.common.Player
import java.time.Duration
import android.os.Looper
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.home.BookSettingsActivity
import com.brarero.home.pdf.PdfDetailsUI
import com.brarero.testing.Backend
import com.brarero.user.api.IUserService
import com.brarero.testing.waitForText
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import locator.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import repo.BookRepository
import stubs.host.AppRunner

/** A book's courses, a course's words, a word's details and the book's learned words. */
@RunWith(AppRunner::class)
class BookScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter, so the application context is looked up each time an intent is built.
     */
    private val ctx get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        Backend.login("13900070003")
        // Runs before every test; the course list's 2/4 and the learned-words list both depend on
        // these two learned words.
        runBlocking { ApiConfig.service.courseSummary(11, "1101,1102") }
    }

    private fun <A : Activity> ActivityScenario<A>.started(): Intent {
        var next: Intent? = null
        // The shadow hands each started intent out only once, so it is stored the moment one
        // appears and waitFor keeps polling until then.
        Backend.waitFor("a started screen") { onActivity { next = shadowOf(it).nextStartedActivity }; next != null }
        return next!!
    }

    @Test
    fun aBooksCoursesShowProgressAndOpenTheirWords() {
        val intent = Intent(ctx, CourseListUI::class.java).putExtra("bi", 1).putExtra("tle", "高中英语")
        ActivityScenario.launch<CourseListUI>(intent).use {
            // 2/4 is course 11 with its two learned words out of four; 0/3 is the course with none
            // learned.
            compose.waitForText("2/4")
            compose.onNodeWithText("0/3").assertExists()
            compose.onNodeWithText("2/4").performClick()
            val next = it.started()
            assertEquals(WordSetUI::class.java.name, next.component!!.className)
            // The course id travels as the int extra ci; the default 0 makes a missing extra fail
            // the check.
            assertEquals(11, next.getIntExtra("ci", 0))
        }
    }

    @Test
    fun aCoursesWordsShowWithMeaningsAndOpenTheWord() {
        ActivityScenario.launch<WordSetUI>(Intent(ctx, WordSetUI::class.java).putExtra("ci", 11)).use {
            compose.waitForText("schedule")
            compose.onNodeWithText("挑战；难题").assertExists()
            compose.onNodeWithText("volunteer").performClick()
            val next = it.started()
            assertEquals(SingleWordUI::class.java.name, next.component!!.className)
            // The tapped word is second in the list handed over, and the default -1 catches a
            // missing extra.
            assertEquals(1, next.getIntExtra("index", -1))
        }
    }

    @Test
    fun wordDetailsShowTheWordsFromTheTappedOneAndBackCloses() {
        val words = runBlocking { BookRepository(ApiConfig.service).courseWords(11, 1).data!! }
        // The screen is expected to show words from the given index onward, so confident is
        // present while challenge is not.
        val intent = Intent(ctx, SingleWordUI::class.java).putParcelableArrayListExtra("words", ArrayList(words)).putExtra("index", 1)
        ActivityScenario.launch<SingleWordUI>(intent).use {
            compose.waitForText("She works as a volunteer at the library.")
            compose.onNodeWithText("/ˌvɒlənˈtɪə(r)/").assertExists()
            compose.onNodeWithText("confident").assertExists()
            compose.onAllNodesWithText("challenge").assertCountEquals(0)
            lateinit var activity: Activity
            it.onActivity { a -> activity = a }
            // The first clickable node is taken to be the back button, and the click must finish
            // the activity at once.
            compose.onAllNodes(hasClickAction()).onFirst().performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun learnedWordsListOnlyTheBooksLearnedWords() {
        val intent = Intent(ctx, LearnedWordsActivity::class.java).putExtra("bi", 1).putExtra("tle", "高中英语")
        ActivityScenario.launch<LearnedWordsActivity>(intent).use {
            compose.waitForText("volunteer")
            compose.onNodeWithText("challenge").assertExists()
            compose.onAllNodesWithText("confident").assertCountEquals(0)
        }
    }

    @Test
    fun bookSettingsSaveWordsPerDayAndModeToTheServer() {
        val intent = Intent(ctx, BookSettingsActivity::class.java).putExtra("bi", 1).putExtra("tle", "高中英语")
        ActivityScenario.launch<BookSettingsActivity>(intent).use {
            compose.waitForText("20词")
            // From 20, four presses of - give 5 (20 → 15 → 10 → 5), so each step is 5 words; the
            // one + below brings it to the 10 checked on the server.
            repeat(4) { compose.onNodeWithText("-").performClick() }
            compose.onNodeWithText("5词").assertExists()
            compose.onNodeWithText("+").performClick()
            // The mode is typed with a space and a trailing comma; the saved value 1,2 shows both
            // are dropped before sending.
            compose.onNode(hasSetTextAction()).performTextReplacement("1, 2,")
            compose.onNodeWithText("保存").performClick()
            lateinit var activity: Activity
            it.onActivity { a -> activity = a }
            // Finishing is the sign that saving is done, and only then is the server read back.
            Backend.waitFor("the settings saved") { activity.isFinishing }
        }
        val saved = runBlocking { ApiConfig.service.userInfo().data!! }
        assertEquals(10 to "1,2", saved.wordNumber to saved.mode)
        // Also checks the user service's local copy of the user info, not only the server.
        assertEquals(10, ServiceLocator.get(IUserService::class.java).getUserInfo().wordNumber)
    }

    @Test
    fun grammarPageDownloadsThePdfAndCountsItsPages() {
        // The PDF comes from the test backend's server; 共2页 means it was downloaded and its two
        // pages counted.
        val url = Backend.server.baseUrl() + "docs/grammar-11.pdf"
        ActivityScenario.launch<PdfDetailsUI>(Intent(ctx, PdfDetailsUI::class.java).putExtra("url", url)).use {
            compose.waitForText("共2页")
        }
        val missing = Intent(ctx, PdfDetailsUI::class.java).putExtra("url", Backend.server.baseUrl() + "nothing.pdf")
        // An unknown path must end in the failure text rather than keep loading.
        ActivityScenario.launch<PdfDetailsUI>(missing).use { compose.waitForText("下载失败") }
    }

    @Test
    fun readAloudPlaysTheWordsAudioToItsEnd() {
        val words = runBlocking { BookRepository(ApiConfig.service).courseWords(11, 1).data!! }
        val intent = Intent(ctx, SingleWordUI::class.java).putParcelableArrayListExtra("words", ArrayList(words)).putExtra("index", 0)
        ActivityScenario.launch<SingleWordUI>(intent).use {
            compose.waitForText(words[0].writing!!)
            compose.onAllNodesWithContentDescription("朗读")[0].performClick()
            lateinit var voice: VoiceRepository
            it.onActivity { a ->
                voice = (SingleWordUI::class.java.getDeclaredField("voiceModel\$delegate").apply { isAccessible = true }.get(a) as Lazy<*>).value as VoiceRepository
            }
            val player = voice.player!!
            // The player must be loaded with this word's audio file, named after its wordId.
            assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("audio/word-${words[0].wordId}.wav"))
            Backend.waitFor("the word read to its end") {
                // Advances the main looper 10 ms per poll so the player's main-thread work runs
                // until it reaches STATE_ENDED.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); player.playbackState == Player.STATE_ENDED
            }
        }
    }
}
