/*
 * Shows the user's collected words as a paged list. initData refreshes vModel.pager, and
 * RootContent renders pager.list under a title bar. CollectItem draws each row, and composing the
 * last row asks the pager for the next page.
 */
package com.brarero.user.personal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.protocol.bean.CollectResultBean
import theme.AppTypography
import widget.HorizontalLine
import widget.TitleBar

@Route(path = "/user/personal/collect")
class MyCollectUI : Hilt_MyCollectUI<MyCollectVModel>() {

    override fun initData() {
        // Loads the first page; until then the list is empty and only the title bar shows.
        vModel.pager.refresh()
    }

    @Composable
    override fun RootContent() {
        // White scaffold padded by the status bar insets
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.White,
            contentWindowInsets = WindowInsets.statusBars
        ) { padding ->
            Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                TitleBar(this@MyCollectUI, "我的收藏")
                // The collected words, page after page: reaching the last row loads the next page.
                val list = vModel.pager.list
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(list) { index, bean ->
                        CollectItem(bean)
                        // Keyed on the list size, so the request repeats only after a new page has
                        // changed the size. There is no last-page check here.
                        if (index == list.lastIndex) LaunchedEffect(list.size) { vModel.pager.loadNext() }
                    }
                }
            }
        }
    }

    @Composable
    fun CollectItem(bean: CollectResultBean) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Spacer(Modifier.height(12.dp))
            // writing, pronunciation and meaning are shown through toString(), with null shown as
            // an empty string.
            Text(text = bean.writing?.toString() ?: "", style = AppTypography.headlineSmall)
            val pronunciation = bean.pronunciation?.toString() ?: ""
            // The pronunciation line is left out when empty, so a word with no pronunciation has
            // just two text lines.
            if (pronunciation.isNotEmpty()) Text(text = pronunciation, style = AppTypography.labelSmall)
            Spacer(Modifier.height(4.dp))
            Text(text = bean.meaning?.toString() ?: "", style = AppTypography.labelSmall)
            Spacer(Modifier.height(12.dp))
            // Each row ends with a divider, so the last row has one too.
            HorizontalLine()
        }
    }
}
