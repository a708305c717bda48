/*
 * Shows one book's learned words from the shared BookReciteVModel as a lazy list of WordLines, or
 * an empty-state message once loading ends with nothing. initData copies the book id and title
 * from the intent into the view model and launches the load in viewModelScope. loadingState is
 * switched on around the repository call, and wordsState is written only on success.
 */
package com.brarero.home.book

import widget.TitleBar
import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.brarero.common.compose.ComposeMVVMActivity
import com.brarero.protocol.bean.HomeMyBookBean
import com.brarero.protocol.bean.WordBean
import wordset.WordLines
import generated.ComponentSource
import kotlinx.coroutines.launch
import viewmodel.ViewModelFactories

/**
 * 词书的已学单词（extra "bi" 为词书 id，"tle" 为书名）：单词、读音和释义。
 */
class LearnedWordsActivity : ComposeMVVMActivity<BookReciteVModel>(), ComponentSource {

    override fun generatedComponent(): Any = (application as ComponentSource).generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.wrapActivity(this, super.defaultViewModelProviderFactory)

    override fun initData() {
        // A missing "bi" extra becomes 0, and that value goes to learnedWords unchanged.
        vModel.bookId = intent.getIntExtra("bi", 0)
        vModel.title = intent.getStringExtra("tle") ?: ""
        vModel.viewModelScope.launch {
            // loadingState is cleared after the call returns, whether it succeeded or not; a
            // failed call leaves wordsState as it was.
            vModel.loadingState.value = true
            vModel.bookRepository.learnedWords(vModel.bookId).onSuccess { vModel.wordsState.value = it }
            vModel.loadingState.value = false
        }
    }

    @Composable
    override fun RootContent() {
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.Black,
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding ->
            Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                TitleBar(this@LearnedWordsActivity, "已学单词 " + vModel.title)
                // Only WordBean entries are kept; any other element type in wordsState is dropped.
                val words = vModel.wordsState.value.filterIsInstance<WordBean>()
                // While loading with nothing yet, the empty LazyColumn is shown instead of the
                // message, so the message does not flash before data arrives.
                if (words.isEmpty() && !vModel.loadingState.value) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(text = "还没有已学单词", color = Color(AndroidColor.parseColor("#B8C1CC")), fontSize = 16.sp)
                    }
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        items(words) { word ->
                            WordLines(word, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp))
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** 打开词书的已学单词 */
        fun start(context: Context, book: HomeMyBookBean) {
            // The extras use the same "bi" and "tle" keys that initData reads.
            context.startActivity(
                Intent(context, LearnedWordsActivity::class.java)
                    .putExtra("bi", book.bookId)
                    .putExtra("tle", book.name)
            )
        }
    }
}
