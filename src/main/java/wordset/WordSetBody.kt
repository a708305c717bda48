package wordset

import widget.TitleBar
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.home.book.WordSetUI
import com.brarero.protocol.bean.WordBean
import theme.ColorPalette

/**
 * 课程单词页的内容：逐页加载的单词，各带读音和释义；点播放键朗读，点单词打开详情。
 * 滚到最后一个单词且还有下一页时加载下一页。
 */
@Composable
fun WordSetBody(ui: WordSetUI, padding: PaddingValues) {
    val vm = ui.vModel
    val words = vm.wordsState.value.filterIsInstance<WordBean>()
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        TitleBar(ui, "单词")
        if (words.isEmpty() && !vm.loadingState.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = "暂无单词", color = Color(AndroidColor.parseColor("#B8C1CC")), fontSize = 16.sp)
            }
            return@Column
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            itemsIndexed(words) { index, word ->
                WordItem(ui, words, index, word)
                if (index == words.lastIndex && vm.hasMoreState.value) {
                    LaunchedEffect(words.size) {
                        val next = (vm.itemCache.keys.maxOrNull() ?: 0) + 1
                        vm.loadWords(next, true)
                    }
                }
            }
        }
    }
}

@Composable
private fun WordItem(ui: WordSetUI, words: List<WordBean>, index: Int, word: WordBean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                ARouter.getInstance().build("/home/word/details")
                    .withParcelableArrayList("words", ArrayList(words))
                    .withInt("index", index)
                    .navigation(ui)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        WordLines(word, Modifier.weight(1f))
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = "朗读",
            tint = ColorPalette.primary,
            modifier = Modifier.clickable { ui.voiceModel.play(word.audio ?: "") },
        )
    }
}

/** A word's writing and pronunciation over its meaning, as the word lists show it. */
@Composable
fun WordLines(word: WordBean, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text(text = word.writing ?: "", color = Color.Black, fontSize = 17.sp)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = word.pronunciation ?: "", color = ColorPalette.textSecondary, fontSize = 13.sp)
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = word.meaning ?: "", color = Color(AndroidColor.parseColor("#666666")), fontSize = 14.sp)
    }
}
