/*
 * Shows the message centre. initData asks MsgCenterVModel to load the messages, and RootContent
 * renders vModel.messages under a title bar. MsgItemWidget draws each row, and a tap goes to
 * vModel.markRead. For an unread message, markRead tells the repository and reloads the list, so
 * the row's dot is gone after the reload.
 */
package com.brarero.home.msg

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.protocol.bean.MsgBean
import dagger.hilt.android.AndroidEntryPoint
import widget.TitleBar

/**
 * 消息中心：用户的消息及其已读状态，点击未读消息标记为已读。
 */
@AndroidEntryPoint
@Route(path = "/home/msg/center")
class MsgCenterUI : Hilt_MsgCenterUI<MsgCenterVModel>() {

    /**
     * Starts the first load; vModel.messages stays the empty list until it succeeds.
     */
    override fun initData() {
        vModel.loadMessages()
    }

    @Composable
    override fun RootContent() {
        // Only the status-bar insets are applied, so the title bar starts just below the status
        // bar.
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.Black,
            contentWindowInsets = WindowInsets.statusBars
        ) { innerPadding ->
            Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                TitleBar(title = "消息中心")
                val list = vModel.messages.value
                // The empty text waits for loading to end, so during the first load an empty list
                // shows instead of "暂无消息".
                if (list.isEmpty() && !vModel.loading.value) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(text = "暂无消息", color = Color(AndroidColor.parseColor("#B8C1CC")), fontSize = 16.sp)
                    }
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Rows are keyed by msgId, so a row keeps its identity across reloads.
                        // Compose requires these keys to be unique within the list.
                        items(items = list, key = { it.msgId }) { msg ->
                            MsgItemWidget(msg)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun MsgItemWidget(msg: MsgBean) {
        // The whole row is clickable. markRead returns at once for a message already read, so
        // tapping one does nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { vModel.markRead(msg) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted text column takes all the width left after the dot, which pushes the
            // dot to the row's right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = msg.title, fontSize = 15.sp)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = msg.content, fontSize = 13.sp, color = Color(AndroidColor.parseColor("#666666")))
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = msg.createTime, fontSize = 11.sp, color = Color(AndroidColor.parseColor("#B8C1CC")))
            }
            // Unread messages carry the same red dot as the home bar.
            if (!msg.isRead) {
                Box(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .size(6.dp)
                        .background(Color(AndroidColor.parseColor("#FE4A4B")), CircleShape)
                )
            }
        }
    }
}
