/*
 * Shows a picker of area codes that returns the chosen one to the caller. On creation it reads the
 * currently selected code from the launching intent, defaulting to 86, and starts loading the list
 * through the shared login view model. The list is drawn from vModel.dataState, and the row whose
 * areaId equals vModel.countryCode gets a check mark. Tapping a row sends its areaId back under
 * "area_id" and closes the screen. Going back closes it without a result.
 */
package com.brarero.user.login

import theme.ColorPalette
import ext.clickWithAlpha
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.brarero.protocol.bean.AreaCodeBean
import com.brarero.user.R
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import kotlinx.coroutines.launch

class AreaCodeUI : Hilt_AreaCodeUI<LoginVModel>() {

    @Composable
    override fun RootContent() {
        val insets = WindowInsets.statusBars
        // The status bar insets are passed as contentWindowInsets, so the padding Scaffold hands
        // to its content keeps the list below the status bar.
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.White,
            contentWindowInsets = insets,
            content = {
                LazyColumn(Modifier.padding(it)) {
                    // Reading dataState.value here subscribes the list, so it redraws once the
                    // load started in onCreate fills the state.
                    items(vModel.dataState.value) { bean -> renderItem(bean) }
                }
            }
        )
    }

    @Composable
    fun renderItem(bean: AreaCodeBean) {
        Row(
            Modifier
                .padding(horizontal = 6.dp)
                .height(52.dp)
                .fillMaxWidth()
                .clickWithAlpha(1f) {
                    // The result uses the same "area_id" key that onCreate reads, so the caller
                    // sends and receives the code under one name.
                    setResult(Activity.RESULT_OK, Intent().putExtra("area_id", bean.areaId))
                    finish()
                },
            Arrangement.Start,
            Alignment.CenterVertically,
        ) {
            // The name and code get separate colours; a bean named China with areaId 86 reads
            // "China +86", with " +86" in the secondary colour.
            val annotatedString = buildAnnotatedString {
                withStyle(style = SpanStyle(color = ColorPalette.textPrimary)) {
                    append(bean.areaName)
                }
                withStyle(style = SpanStyle(color = ColorPalette.textSecondary)) {
                    append(" +${bean.areaId}")
                }
            }
            Text(
                text = annotatedString,
                fontSize = 14.sp,
                modifier = Modifier.weight(1f)
            )
            // At most the rows whose areaId equals the preselected code show the check; its empty
            // contentDescription gives accessibility services no label for it.
            if (vModel.countryCode.intValue == bean.areaId)
                Image(
                    painter = painterResource(id = R.drawable.ll_ic_select_green),
                    contentDescription = ""
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, 86 becomes the selected code.
        vModel.countryCode.intValue = intent.getIntExtra("area_id", 86)
        val viewModel = vModel
        // The load runs in viewModelScope, so it is tied to the view model's lifetime rather than
        // to this activity instance.
        viewModel.viewModelScope.launch {
            viewModel.loadAreaCodes(false)
        }
        // Finishing here skips setResult, so the caller sees the default cancelled result and no
        // "area_id" extra.
        onBackPressedDispatcher.addCallback { finish() }
    }
}
