package com.brarero.home.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Says the test settings are not open yet; shown while [showDialog] is true. */
@Composable
fun WaitDialog(showDialog: MutableState<Boolean>) {
    if (!showDialog.value) return
    TipDialog(
        title = "提示",
        message = "测试设置功能即将开放，敬请期待",
        onDismiss = { showDialog.value = false }
    )
}
