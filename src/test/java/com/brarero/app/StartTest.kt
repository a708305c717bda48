package com.brarero.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.brarero.R
import com.brarero.exam.ExamIndex
import com.brarero.home.HomeFragment
import com.brarero.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import prefs.PrefsManager
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        Backend.use()
    }

    @Test
    fun firstLaunchShowsPrivacyDialogAndAcceptingOpensMain() {
        val splash = Robolectric.buildActivity(SplashUI::class.java).setup().get()
        compose.onNodeWithText("用户协议与隐私政策").assertExists()
        compose.onNodeWithText("同意").performClick()
        assertTrue(PrefsManager.getInstance("").prefs.getBoolean("has_show_priv", false))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchGoesStraightToMain() {
        PrefsManager.getInstance("").prefs.edit().putBoolean("has_show_priv", true).apply()
        val splash = Robolectric.buildActivity(SplashUI::class.java).setup().get()
        compose.onNodeWithText("用户协议与隐私政策").assertDoesNotExist()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tappingATabShowsItsFragmentAndSelectsItsItem() {
        val main: FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.findViewById<HomeTabItemView>(R.id.tab_home)
        val exam = main.findViewById<HomeTabItemView>(R.id.tab_exam)
        assertTrue(home.selected)
        exam.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragments = main.supportFragmentManager.fragments
        assertTrue(fragments.single { it is ExamIndex }.isVisible)
        assertFalse(fragments.single { it is HomeFragment }.isVisible)
        assertTrue(exam.selected)
        assertFalse(home.selected)
    }
}
