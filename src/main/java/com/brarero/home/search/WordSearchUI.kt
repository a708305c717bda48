/*
 * Renders the word search screen: a back arrow and a single-line text field bound to
 * vModel.keyword, above either a hint or the matching words. Each edit goes to vModel.setKeyword,
 * and the view model's showPlaceholder and resultList decide what shows below the field. Tapping a
 * word opens the word details route with the whole shown list and the tapped position.
 */
package com.brarero.home.search

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.protocol.bean.WordBean
import wordset.WordLines

/**
 * 单词搜索：输入关键字即搜索，列出匹配的单词；关键字为空时清空列表。点单词打开详情。
 */
@Route(path = "/home/word/search")
class WordSearchUI : Hilt_WordSearchUI<WordSearchVModel>() {

    @Composable
    override fun RootContent() {
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.Black,
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding ->
            Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                Row(
                    modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tapping the arrow finishes this activity.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "返回",
                        modifier = Modifier.clickable { finish() },
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // The field shows vModel.keyword rather than local state, so the visible text
                    // is whatever setKeyword stores.
                    val keyword = vModel.keyword.value
                    BasicTextField(
                        value = keyword,
                        onValueChange = { vModel.setKeyword(it) },
                        singleLine = true,
                        textStyle = TextStyle(color = Color.Black, fontSize = 15.sp),
                        modifier = Modifier
                            .weight(1f)
                            .background(Color(AndroidColor.parseColor("#F7F9F9")), RoundedCornerShape(18.dp))
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        decorationBox = { inner ->
                            Box {
                                // The hint is drawn under the text only while the keyword is
                                // empty; it disappears as soon as one letter is typed.
                                if (keyword.isEmpty()) {
                                    Text(text = "搜索单词", color = Color(AndroidColor.parseColor("#CCCCCC")), fontSize = 15.sp)
                                }
                                // inner() draws the editable text and cursor, and the decoration
                                // box must call it once or they are not drawn.
                                inner()
                            }
                        },
                    )
                }
                // showPlaceholder comes from the view model; this branch does not look at the
                // keyword itself.
                if (vModel.showPlaceholder.value) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(text = "输入单词开始搜索", color = Color(AndroidColor.parseColor("#B8C1CC")), fontSize = 16.sp)
                    }
                } else {
                    // Only WordBean entries are kept, so the list and the indices passed on count
                    // words alone. For example, with results [WordBean, other, WordBean], the
                    // second word gets index 1.
                    val words = vModel.resultList.filterIsInstance<WordBean>()
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        itemsIndexed(words) { index, word ->
                            WordLines(
                                word,
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The extras carry a copy of the shown words as an
                                        // ArrayList, which withParcelableArrayList needs, plus the
                                        // tapped index. This gives the details screen all results
                                        // and the starting position, with this activity as the
                                        // navigation context.
                                        ARouter.getInstance().build("/home/word/details")
                                            .withParcelableArrayList("words", ArrayList(words))
                                            .withInt("index", index)
                                            .navigation(this@WordSearchUI)
                                    }
                                    .padding(horizontal = 16.dp, vertical = 12.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
