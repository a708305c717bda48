/*
 * Builds the discover page from the fragment's view model. A scrollable row of topic labels sits
 * above a pull-to-refresh list of explore entries held by vm.pager. Picking a label stores it in
 * vm.selectedTopic and calls pager.refresh, so the list reloads for that topic, and pulling down
 * calls the same refresh. Composing the last row while pager.hasMore is true asks the pager for
 * the next page. Tapping a row starts ExploreDetailsUI with the entry as the "bean" extra.
 */
package com.brarero.home.discover

import android.content.Intent
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.protocol.bean.DictTypeBean
import com.brarero.protocol.bean.DiscoverExploreBean

/**
 * 发现页内容：话题标题做标签（选中的高亮；未选话题时显示全部条目），下面是所选话题的条目，分页加载，
 * 可下拉刷新；点条目打开详情。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverContent(fragment: DiscoverIndex, padding: PaddingValues) {
    val vm = fragment.viewModel
    // Reading the state values here makes the whole page recompose when the topic list or the
    // selection changes.
    val topics = vm.topics.value
    val selected = vm.selectedTopic.value
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // A topic that is not a DictTypeBean, or whose dictDataName is null, is labelled with
            // its toString(). The label is highlighted when the topic equals the selected one.
            topics.forEach { topic ->
                fragment.SubTitleWidget(
                    text = (topic as? DictTypeBean)?.dictDataName ?: topic.toString(),
                    highlighted = topic == selected,
                    onClick = {
                        vm.selectedTopic.value = topic
                        vm.pager.refresh()
                    },
                )
            }
        }
        // The spinner mirrors pager.loading, so it shows for every refresh, including one started
        // by a topic click.
        PullToRefreshBox(
            isRefreshing = vm.pager.loading.value,
            onRefresh = { vm.pager.refresh() },
            modifier = Modifier.fillMaxSize(),
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                val items = vm.pager.list
                itemsIndexed(items) { index, item ->
                    val bean = item as DiscoverExploreBean.ListBean
                    ExploreItem(bean) {
                        fragment.startActivity(
                            Intent(fragment.requireContext(), ExploreDetailsUI::class.java).putExtra("bean", bean)
                        )
                    }
                    // The effect is keyed on the list size. While the last row stays composed, it
                    // does not request again until a new page changes the size.
                    if (index == items.lastIndex && vm.pager.hasMore.value) {
                        LaunchedEffect(items.size) { vm.pager.loadNext() }
                    }
                }
            }
        }
    }
}

@Composable
private fun ExploreItem(bean: DiscoverExploreBean.ListBean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = bean.title ?: "", color = Color.Black, fontSize = 16.sp, maxLines = 2)
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = bean.content ?: "", color = Color(AndroidColor.parseColor("#666666")), fontSize = 13.sp, maxLines = 2)
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = bean.createTime ?: "", color = Color(AndroidColor.parseColor("#B8C1CC")), fontSize = 11.sp)
    }
}
