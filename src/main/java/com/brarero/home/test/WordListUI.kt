/*
 * Draws word lists for the test screens, using one shared row layout. WordListUI reads the
 * finished group's words from the TestFinishUI view model and marks each row. ErrorWordList shows
 * the pages held by a PageLoader and asks it for more at the end. Both show a grey placeholder
 * instead of the list when it is empty.
 */
package com.brarero.home.test

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.protocol.bean.WordBean
import loader.RefreshLoader
import paging.PageLoader
import wordset.WordLines

/**
 * The words of the finished test group, each marked right or wrong. With no words loaded, a tap
 * on the empty text runs [runner] again.
 */
@Composable
fun TestFinishUI.WordListUI(runner: RefreshLoader) {
    // A missing result and a result with a null list both count as no words.
    val words = vModel.testResult.value?.list.orEmpty()
    if (words.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { runner.refresh() },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "暂无单词", fontSize = 14.sp, color = Color(0xFF999999))
        }
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // isCorrect picks both the label and its colour: "正确" in green or "错误" in red.
        itemsIndexed(words) { _, word ->
            WordRow(word, if (word.isCorrect) "正确" else "错误", if (word.isCorrect) Color(0xFF15CC9D) else Color(0xFFFE4A4B))
        }
    }
}

/** The user's wrong words of a book, loaded page by page by [loader] while scrolling. */
@Composable
fun ErrorWordList(loader: PageLoader<WordBean>) {
    if (loader.list.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "暂无错词", fontSize = 14.sp, color = Color(0xFF999999))
        }
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        itemsIndexed(loader.list) { index, word ->
            if (index == loader.list.lastIndex) {
                LaunchedEffect(loader.list.size) { loader.loadNext() }
            }
            WordRow(word, null, Color.Unspecified)
        }
    }
}

@Composable
private fun WordRow(word: WordBean, mark: String?, markColor: Color) {
    // The outer padding spaces the white card from its neighbours, and the inner padding sits
    // inside the card's background.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WordLines(word, Modifier.weight(1f))
        // ErrorWordList passes a null mark, so its rows show the word only.
        if (mark != null) {
            Text(text = mark, fontSize = 13.sp, color = markColor)
        }
    }
}
