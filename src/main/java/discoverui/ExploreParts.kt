/*
 * Builds the three parts of the explore detail screen: a top bar, a bottom bar and scrollable
 * content. Each part reads its entry through shown(), which prefers the detail loaded into vModel
 * and otherwise falls back to the entry passed in from the list page. The parts share no state
 * with each other, and any null text field is drawn as an empty string.
 */
package discoverui

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.home.discover.ExploreDetailsUI
import com.brarero.protocol.bean.DiscoverExploreBean
import widget.RemoteImage

/** 详情页当前显示的条目：服务器详情到达前用列表页带来的条目。 */
private fun ExploreDetailsUI.shown(): DiscoverExploreBean.ListBean =
    vModel.detail.value ?: ExploreDetailsUI.getBean(this)

/** 顶栏：返回和条目标题。 */
@Composable
fun ExploreTopBar(ui: ExploreDetailsUI) {
    // A fixed 44 dp row with 12 dp side padding; the icon and title are centered vertically.
    Row(
        modifier = Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the icon is clickable; tapping it finishes the activity.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            tint = Color.Black,
            modifier = Modifier.clickable { ui.finish() },
        )
        Spacer(modifier = Modifier.width(12.dp))
        // A long title is cut to one ellipsized line.
        Text(
            text = ui.shown().title ?: "",
            color = Color.Black,
            fontSize = 17.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** 底栏：发布时间。 */
@Composable
fun ExploreBottomBar(ui: ExploreDetailsUI) {
    // The gray is parsed from a hex string with android.graphics.Color and wrapped in a Compose
    // Color.
    Text(
        text = ui.shown().createTime ?: "",
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = Color(AndroidColor.parseColor("#B8C1CC")),
        fontSize = 12.sp,
    )
}

/** 内容：封面和正文。 */
@Composable
fun ExploreContent(ui: ExploreDetailsUI, padding: PaddingValues) {
    // The entry is read once, and the cover and body below both come from that one read.
    val bean = ui.shown()
    // The scaffold padding is applied before verticalScroll, so it stays fixed; the 16 dp side
    // padding comes after, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
    ) {
        // With a null or empty cover, neither the image nor its spacer is drawn, so the body
        // starts at the top.
        if (!bean.cover.isNullOrEmpty()) {
            RemoteImage(ContentScale.FillWidth, Modifier.fillMaxWidth(), bean.cover)
            Spacer(modifier = Modifier.height(12.dp))
        }
        Text(text = bean.content ?: "", color = Color.Black, fontSize = 15.sp, lineHeight = 24.sp)
    }
}
