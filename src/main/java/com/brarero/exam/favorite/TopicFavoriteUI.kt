/*
 * Favorite-questions screen: a Scaffold with a title bar, a centered floating panel and a tab row
 * of types, each tab listing its questions. TopicFavoriteVModel supplies the type list, the
 * selected index and a cache of question lists keyed by tab index. Tab clicks go through
 * selectIndex, which loads only uncached tabs. A separate WordOrQuestionCollectVModel from
 * viewModels is passed to each QuestionItem.
 */
package com.brarero.exam.favorite

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.unit.dp
import com.brarero.exam.paper.QuestionItem
import com.brarero.protocol.bean.ExamQuestionBean
import widget.TitleBar
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.common.vmodel.WordOrQuestionCollectVModel
import kotlinx.coroutines.launch
import floating.FabPanel

@Route(path = "/exam/favorite/list")
class TopicFavoriteUI : Hilt_TopicFavoriteUI<TopicFavoriteVModel>() {
    private var topicId = 0
    private val viewModel by viewModels<WordOrQuestionCollectVModel>()

    override fun initData() {
        super.initData()
        // Reads the launching intent's "id" extra, which is 0 when absent.
        vModel.typeId = intent.getIntExtra("id", 0)
    }

    @Composable
    override fun RootContent() {
        val color = Color(android.graphics.Color.parseColor("#F2F7F6"))
        val contentColor = Color(android.graphics.Color.parseColor("#F2F7F6"))
        // With all-zero insets the Scaffold adds no system-bar padding itself; only the title bar
        // applies statusBarsPadding.
        val safeArea = WindowInsets(0, 0, 0, 0)

        Scaffold(
            topBar = { TitleBar(this, "收藏题目", Modifier.statusBarsPadding()) },
            floatingActionButton = { Fab() },
            floatingActionButtonPosition = FabPosition.Center,
            containerColor = color,
            contentColor = contentColor,
            contentWindowInsets = safeArea,
        ) { paddingSet ->
            Box(Modifier.padding(paddingSet)) { Favorites() }
        }
    }

    /** 有收藏题目的分类作为标签页，下面是所选分类的收藏题目 */
    @Composable
    fun Favorites() {
        val types = vModel.getTypeList()
        // Nothing is drawn until the type list is non-empty. Because getTypeList reads Compose
        // state, this recomposes when the list arrives.
        if (types.isEmpty()) return
        // The index is clamped so a stale selection still addresses a real tab, e.g. index 5 with
        // 3 types shows tab 2.
        val index = vModel.selectedIndex.intValue.coerceIn(0, types.size - 1)
        Column {
            ScrollableTabRow(selectedTabIndex = index, edgePadding = 16.dp) {
                types.forEachIndexed { i, type ->
                    Tab(selected = i == index, onClick = { vModel.selectIndex(i) }, text = { Text(type.typeName ?: "") })
                }
            }
            @Suppress("UNCHECKED_CAST")
            val questions = vModel.cache[index] as? List<ExamQuestionBean> ?: emptyList()
            LazyColumn(contentPadding = PaddingValues(16.dp)) {
                itemsIndexed(questions) { i, q ->
                    QuestionItem(q, i + 1, true, viewModel) {}
                }
            }
        }
    }

    @Composable
    fun Fab() {
        FabPanel {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each onCreate, including after recreation, launches another load in the ViewModel's
        // scope, which outlives the activity instance.
        vModel.viewModelScope.launch { loadFavorites(vModel) }
    }
}
