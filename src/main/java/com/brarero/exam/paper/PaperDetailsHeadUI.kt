/*
 * Builds the answer screen's title bar from TitleBar, reading the title through a lambda at each
 * composition and placing the countdown composable inside a Box in the actions slot.
 */
package com.brarero.exam.paper

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import widget.TitleBar

/**
 * 答题页顶栏：返回（与系统返回一样，作答中会先询问）、试卷标题、倒计时。
 */
@Composable
fun PaperDetailsHeadUI(countdown: @Composable () -> Unit, title: () -> String) {
    // The context must be a ComponentActivity, otherwise the cast throws.
    val activity = LocalContext.current as ComponentActivity
    TitleBar(
        activity,
        title(),
        Modifier.statusBarsPadding(),
        onBack = { activity.onBackPressedDispatcher.onBackPressed() },
        actions = { Box { countdown() } }
    )
}
