/*
 * Reads a "words" list of WordBean from a Bundle and stacks one card per word in a single vertical
 * scroll. Each card shows the writing, pronunciation and meaning. When an example exists, the card
 * also shows the example and its translation. Play icons pass the word's or example's audio to the
 * LocalVoiceRepository player.
 */
package com.brarero.home.book

import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.protocol.bean.WordBean
import common.LocalVoiceRepository

/**
 * 单词详情：每个单词的写法、读音、释义和例句；播放键朗读单词或例句。
 */
@Composable
fun SingleWordContent(list: Parcelable, activity: SingleWordUI) {
    // The argument must be a Bundle or the cast throws; a missing "words" key becomes an empty
    // list through orEmpty.
    val words = (list as Bundle).getParcelableArrayList<WordBean>("words").orEmpty()
    // The player comes from a composition local, so a provider must be set above this composable.
    val voice = LocalVoiceRepository.current
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        // With no words, only this message is drawn, since the loop below has nothing to iterate.
        if (words.isEmpty()) {
            Text(
                text = "暂无单词",
                modifier = Modifier.padding(16.dp),
                color = Color(AndroidColor.parseColor("#B8C1CC")),
                fontSize = 16.sp,
            )
        }
        // A plain Column composes every card at once, including those scrolled off screen.
        words.forEach { word ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .padding(16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = word.writing ?: "", color = Color.Black, fontSize = 26.sp)
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = "朗读",
                        tint = Color(AndroidColor.parseColor("#15CC9D")),
                        modifier = Modifier.clickable { voice.play(word.audio ?: "") },
                    )
                }
                Text(text = word.pronunciation ?: "", color = Color(AndroidColor.parseColor("#999999")), fontSize = 14.sp)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = word.meaning ?: "", color = Color.Black, fontSize = 16.sp)
                // The example row and its translation appear only when example is non-null and
                // non-empty.
                if (!word.example.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) lets the sentence take the free width so the play icon stays
                        // at the row's end.
                        Text(text = word.example, modifier = Modifier.weight(1f), color = Color.Black, fontSize = 15.sp)
                        Icon(
                            imageVector = Icons.Filled.PlayArrow,
                            contentDescription = "朗读例句",
                            tint = Color(AndroidColor.parseColor("#15CC9D")),
                            modifier = Modifier.clickable { voice.play(word.exampleAudio ?: "") },
                        )
                    }
                    // A null translation shows as an empty line under the example.
                    Text(text = word.exampleMeaning ?: "", color = Color(AndroidColor.parseColor("#666666")), fontSize = 14.sp)
                }
            }
        }
    }
}
