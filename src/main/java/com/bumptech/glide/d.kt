package com.bumptech.glide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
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
    fun W(vm: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = vm.viewModelScope.launch(block = block)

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
        DialogCard(
            message = "是否$confirmText？",
            cancelText = cancelText,
            onCancel = dismiss,
            confirmText = confirmText,
            confirmColor = confirmColor,
            onConfirm = { visible.value = false; onConfirm() },
            onDismissRequest = dismiss,
        )
    }

    /**
     * Listening prompt shown while [visible] is true: the listening audio is about to play.
     * Its single button clears [visible] and runs [onConfirm]; dismissal runs [onDismiss].
     */
    @Composable
    fun c(onDismiss: () -> Unit, visible: MutableState<Boolean>, onConfirm: () -> Unit) {
        if (!visible.value) return
        DialogCard(
            message = "即将播放听力音频，请做好准备",
            cancelText = null,
            onCancel = {},
            confirmText = "开始听力",
            confirmColor = ColorPalette.primary,
            onConfirm = { visible.value = false; onConfirm() },
            onDismissRequest = { visible.value = false; onDismiss() },
        )
    }

    @Composable
    private fun DialogCard(
        message: String,
        cancelText: String?,
        onCancel: () -> Unit,
        confirmText: String,
        confirmColor: Color,
        onConfirm: () -> Unit,
        onDismissRequest: () -> Unit,
    ) {
        Dialog(onDismissRequest = onDismissRequest) {
            Column(
                modifier = Modifier
                    .width(280.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(top = 28.dp, bottom = 16.dp, start = 16.dp, end = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = message, fontSize = 16.sp, color = ColorPalette.textPrimary, textAlign = TextAlign.Center)
                Spacer(Modifier.height(24.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    if (cancelText != null) {
                        DialogButton(Modifier.weight(1f), cancelText, ColorPalette.textSecondary, onCancel)
                    }
                    DialogButton(Modifier.weight(1f), confirmText, confirmColor, onConfirm)
                }
            }
        }
    }

    @Composable
    private fun DialogButton(modifier: Modifier, text: String, color: Color, onClick: () -> Unit) {
        Box(
            modifier = modifier
                .height(40.dp)
                .background(Color(0xFFF2F7F6), RoundedCornerShape(20.dp))
                .clickWithAlpha(0.6f, onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = color, fontSize = 15.sp)
        }
    }
}
