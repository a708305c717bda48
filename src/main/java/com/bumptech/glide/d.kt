package com.bumptech.glide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ext.clickWithAlpha
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import theme.ColorPalette

/** View-model coroutine launcher and the app's generic dialogs (app helper kept in this package). */
object d {
    /** Runs [block] in [vm]'s viewModelScope. */
    @JvmStatic
    fun launchInScope(vm: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = vm.viewModelScope.launch(block = block)

    /**
     * Confirm dialog shown while [visible] is true: "是否<confirmText>？" with [cancelText] and
     * [confirmText] buttons. Cancel or dismissal clears [visible] and runs [onDismiss]; confirm
     * clears [visible] and runs [onConfirm].
     */
    @Composable
    fun d(
        onDismiss: () -> Unit,
        visible: MutableState<Boolean>,
        confirmText: String = "确定",
        cancelText: String = "取消",
        confirmColor: Color = ColorPalette.primary,
        onConfirm: () -> Unit,
    ) {
        if (!visible.value) return
        val dismiss = { visible.value = false; onDismiss() }
        DialogCard(title = null, message = "是否$confirmText？", messageColor = ColorPalette.textPrimary, onDismissRequest = dismiss) {
            DialogButton(Modifier.weight(1f), cancelText, ColorPalette.textSecondary, dismiss)
            DialogButton(Modifier.weight(1f), confirmText, confirmColor, { visible.value = false; onConfirm() })
        }
    }

    /**
     * Listening prompt shown while [visible] is true: the listening audio is about to play.
     * Its single button clears [visible] and runs [onConfirm]; dismissal runs [onDismiss].
     */
    @Composable
    fun c(onDismiss: () -> Unit, visible: MutableState<Boolean>, onConfirm: () -> Unit) {
        if (!visible.value) return
        DialogCard(
            title = null,
            message = "即将播放听力音频，请做好准备",
            messageColor = ColorPalette.textPrimary,
            onDismissRequest = { visible.value = false; onDismiss() },
        ) {
            DialogButton(Modifier.weight(1f), "开始听力", ColorPalette.primary, { visible.value = false; onConfirm() })
        }
    }

    /** The app's white rounded dialog card: [content] over a row of [buttons] (each a [DialogButton]). */
    @Composable
    fun DialogCard(
        onDismissRequest: () -> Unit,
        properties: DialogProperties = DialogProperties(),
        content: @Composable ColumnScope.() -> Unit,
        buttons: @Composable RowScope.() -> Unit,
    ) {
        Dialog(onDismissRequest = onDismissRequest, properties = properties) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
                Spacer(Modifier.height(24.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), content = buttons)
            }
        }
    }

    /** A [DialogCard] showing an optional [title] over the [message] in [messageColor]. */
    @Composable
    fun DialogCard(
        title: String?,
        message: String,
        messageColor: Color,
        onDismissRequest: () -> Unit,
        properties: DialogProperties = DialogProperties(),
        buttons: @Composable RowScope.() -> Unit,
    ) = DialogCard(onDismissRequest, properties, content = {
        if (title != null) {
            Text(text = title, fontSize = 17.sp, fontWeight = FontWeight.W600, color = ColorPalette.textPrimary)
            Spacer(Modifier.height(16.dp))
        }
        Text(text = message, fontSize = 15.sp, color = messageColor, textAlign = TextAlign.Center)
    }, buttons = buttons)

    /** One of a [DialogCard]'s buttons: [text] in [color] on a rounded [background]. */
    @Composable
    fun DialogButton(modifier: Modifier, text: String, color: Color, onClick: () -> Unit, background: Color = Color(0xFFF2F7F6)) {
        Box(
            modifier = modifier
                .height(40.dp)
                .background(background, RoundedCornerShape(20.dp))
                .clickWithAlpha(0.6f, onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = color, fontSize = 15.sp)
        }
    }
}
