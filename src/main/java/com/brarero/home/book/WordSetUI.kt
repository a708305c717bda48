/*
 * Shows a course's word list. start puts the course id in the "ci" extra, and initData copies it
 * (0 when missing) into vModel.pageIndex. onCreate then calls loadWords(1, false). WordSetBody
 * draws the list inside a white scaffold padded for the status bar.
 */
package com.brarero.home.book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import wordset.WordSetBody

class WordSetUI : Hilt_WordSetUI<BookReciteVModel>() {

    override fun initData() {
        // The key must match the one start writes; both use "ci".
        vModel.pageIndex = intent.getIntExtra("ci", 0)
    }

    @Composable
    override fun RootContent() {
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.White,
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding ->
            WordSetBody(this, innerPadding)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vModel.loadWords(1, false)
    }

    companion object {
        /** 打开课程的单词列表 */
        fun start(context: Context, courseId: Int) {
            context.startActivity(Intent(context, WordSetUI::class.java).putExtra("ci", courseId))
        }
    }
}
