/*
 * Shows the book picker: a title bar over a grid of covers read from vm.bookCoversState, or the
 * current message when there are no covers. Tapping a cover launches a request in viewModelScope
 * that adds or removes that book on the server. Only after the server answers success do vm.items
 * and the activity result change, so the calling screen learns through RESULT_OK that it should
 * reload its books.
 */
package homeparts

import widget.TitleBar
import android.app.Activity
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.brarero.home.HomeBookSelectUI
import com.brarero.home.HomeBookVModel
import com.brarero.protocol.bean.HomeBookCoverBean
import kotlinx.coroutines.launch

/**
 * 选择词书页的内容：标题栏和词书封面网格。点击封面添加或移除该词书（服务器保存），
 * 每次变更都把结果置为 RESULT_OK，返回首页时重新加载词书。
 */
@Composable
fun SelectContent(ui: HomeBookSelectUI, padding: PaddingValues) {
    val vm = ui.vModel
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        TitleBar(ui, "添加词书")
        val covers = vm.bookCoversState.value
        // An empty cover list shows vm.messageState centred in grey instead of the grid.
        if (covers.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = vm.messageState.value,
                    color = Color(AndroidColor.parseColor("#B8C1CC")),
                    fontSize = 16.sp,
                )
            }
        } else {
            // Adaptive columns fit as many cells of at least 110dp as the width allows: a 360dp
            // screen minus 24dp of padding leaves 336dp, which gives three columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 110.dp),
                modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
            ) {
                // Keying by bookId keeps each cell's state with its book when the list changes.
                items(items = covers, key = { it.bookId }) { bean ->
                    ui.CoverItemWidget(bean, Modifier.clickable { toggleBook(ui, vm, bean) })
                }
            }
        }
    }
}

/** 已选则移除，未选则添加；服务器确认后再更新选中标记。 */
private fun toggleBook(ui: HomeBookSelectUI, vm: HomeBookVModel, bean: HomeBookCoverBean) {
    vm.viewModelScope.launch {
        // Selection is read when the coroutine runs, from the ids in vm.items, and decides whether
        // to remove or add.
        val selected = vm.items.contains(bean.bookId)
        val resp = if (selected) vm.repository.removeBook(bean.bookId) else vm.repository.addBook(bean.bookId)
        resp.onSuccess {
            // The local ids change only after a successful answer, so a failed request keeps the
            // old selection and shows its message instead.
            if (selected) vm.items.remove(bean.bookId) else vm.items.add(bean.bookId)
            ui.setResult(Activity.RESULT_OK)
        }.onError { _, message -> vm.messageState.value = message }
    }
}
