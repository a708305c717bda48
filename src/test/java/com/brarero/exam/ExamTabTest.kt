package com.brarero.exam

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brarero.R
import com.brarero.app.MainActivity
import com.brarero.exam.grammar.KeyGrammarUI
import com.brarero.exam.paper.PaperEntry
import com.brarero.home.pdf.PdfDetailsUI
import com.brarero.testing.Backend
import http.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repo.ExamRepository
import stubs.host.AppRunner

@RunWith(AppRunner::class)
class ExamTabTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun see(t: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun started(): Intent {
        var i: Intent? = null
        Backend.waitFor("a started screen") { i = shadowOf(app).nextStartedActivity; i != null }
        return i!!
    }
    private fun examTab(phone: String) {
        Backend.login(phone)
        opened = ActivityScenario.launch(MainActivity::class.java).onActivity { it.findViewById<View>(R.id.tab_exam).performClick() }
    }
    private var opened: ActivityScenario<*>? = null

    @Before fun setUp() { Backend.use() }
    @After fun tearDown() { opened?.close() }

    /** The exam tab: types, the chosen type's papers by year with the gold badge and the grammar row; rows open their screens. */
    @Test fun examTabListsAndOpensPapersOfTheChosenType() {
        examTab("13906060001")
        see("2024年高考英语全国甲卷"); see("2023年"); see("-30"); see("高考重点语法")
        compose.onNodeWithText("中考").performClick()
        see("2024年北京市中考英语")
        assertEquals(0, compose.onAllNodesWithText("2024年高考英语全国甲卷").fetchSemanticsNodes().size)
        compose.onNodeWithText("2024年北京市中考英语").performClick()
        started().let { assertEquals(PaperEntry::class.java.name, it.component!!.className); assertEquals(304, it.getIntExtra("pid", 0)) }
        compose.onNodeWithText("中考重点语法").performClick()
        started().let { assertEquals(KeyGrammarUI::class.java.name, it.component!!.className); assertEquals(202, it.getIntExtra("grade", 0)) }
    }

    /** A gold paper opens only once paid: without enough gold it is refused, after earning gold it is unlocked and opened. */
    @Test fun goldPaperStaysLockedUnlessPaid() {
        examTab("13906060002")
        see("2024年高考英语新高考I卷")
        compose.onNodeWithText("2024年高考英语新高考I卷").performClick()
        Backend.waitFor("refusal") { ShadowToast.getTextOfLatestToast()?.contains("岛币不足") == true }
        assertNull(shadowOf(app).nextStartedActivity)
        val repo = ExamRepository(ApiConfig.service)
        assertNull(runBlocking { repo.getPaperTypes(302) }.data)
        runBlocking { repo.submitPaper(301, "3011", emptyList()) } // a finished paper earns gold
        compose.onNodeWithText("2024年高考英语新高考I卷").performClick()
        assertEquals(302, started().getIntExtra("pid", 0))
        assertEquals(1, runBlocking { repo.getPaperTypes(302) }.data!!.size)
    }

    /** Key grammar of a grade: its entries, one opening its grammar page. */
    @Test fun keyGrammarEntryOpensItsPage() {
        Backend.login("13906060003")
        opened = ActivityScenario.launch<KeyGrammarUI>(Intent(app, KeyGrammarUI::class.java).putExtra("grade", 201).putExtra("typeName", "高考重点语法"))
        see("高考重点语法"); see("定语从句")
        compose.onNodeWithText("非谓语动词").performClick()
        started().let { assertEquals(PdfDetailsUI::class.java.name, it.component!!.className); assertEquals(true, it.getStringExtra("url")?.endsWith("key-602.pdf")) }
    }
}
