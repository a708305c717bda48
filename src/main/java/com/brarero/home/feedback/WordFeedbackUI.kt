/*
 * Shows the report screen for one word: the word comes from the intent's "wn" extra, reason groups
 * load from the view model at start, and the user ticks reasons in the first two groups and types
 * a required description before submitting. initData starts loadFeedback in the view model's
 * scope. RootContent then reads the view model's Compose state: the group list, the two selection
 * lists, the description and the finished flag. Each change from a tap, typing or a reply
 * therefore redraws the screen. The submit button calls submit with the same word, and once the
 * view model marks the report finished, a success dialog appears whose callback closes the
 * activity.
 */
package com.brarero.home.feedback

import theme.AppTypography
import theme.ColorPalette
import theme.cardStyle
import widget.TitleBar
import widget.CommonButton
import widget.InputField
import widget.SelectionIndicator
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.home.R
import com.brarero.protocol.bean.FeedbackBean
import dialog.SubmitSuccessDialog
import ext.clickWithAlpha
import kotlinx.coroutines.launch

/**
 * The screen is registered under this router path so it can be opened by path; callers pass the
 * word to report in the "wn" extra.
 */
@Route(path = "/home/word/feedback")
class WordFeedbackUI : Hilt_WordFeedbackUI<WordFeedbackVModel>() {

    /**
     * The load runs in the view model's scope rather than the composition's. Until the reply
     * arrives the group list is empty, and it stays empty if the reply carries no data.
     */
    override fun initData() {
        vModel.viewModelScope.launch {
            vModel.loadFeedback()
        }
    }

    @Composable
    override fun RootContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color("#F2F7F6".toColorInt())),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.mipmap.icon_bg_with_top_img),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleBar(
                    title = "报错"
                )
                // Shows the word from the "wn" extra; a missing extra shows an empty line instead
                // of failing.
                Text(
                    text = intent.getStringExtra("wn").orEmpty(),
                    color = ColorPalette.textPrimary,
                    fontSize = 32.sp,
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp),
                    fontFamily = AppTypography.fontFamily
                )
                Text(
                    text = "请选择报错原因",
                    color = Color("#FE4A4B".toColorInt()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600,
                    modifier = Modifier.padding(start = 20.dp, top = 10.dp),
                )
                Spacer(Modifier.height(16.dp))

                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each group gets its position as index, and only positions 0 and 1 are tied
                    // to selection lists, so a third or later group still renders but its rows
                    // neither toggle nor show as checked.
                    vModel.feedbackList.value.forEachIndexed { index, reasonBean ->
                        FeedbackItemWidget(
                            index = index,
                            bean = reasonBean,
                        )
                        Spacer(Modifier.height(12.dp))
                    }

                    // Typing goes through updateDesc into description, whose new value flows back
                    // here as the field's text, so the field always shows what the view model
                    // holds.
                    InputField(
                        Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .height(120.dp)
                            .cardStyle(),
                        vModel.description.value,
                        vModel::updateDesc,
                        "请对报错原因添加描述(必填)～",
                        hintStyle = TextStyle(color = ColorPalette.textSecondary, fontSize = 15.sp),
                        textStyle = TextStyle(color = ColorPalette.textPrimary, fontSize = 15.sp),
                    )

                    // The button is enabled only with a non-empty description and at least one
                    // ticked reason in either group. For example, text "x" with nothing ticked
                    // stays disabled, while a single space with one reason ticked counts as
                    // enabled, since only emptiness is checked.
                    val enabled = vModel.description.value.isNotEmpty() &&
                            (vModel.selectedReasonsFirst.isNotEmpty() || vModel.selectedReasonsSecond.isNotEmpty())
                    CommonButton(
                        Modifier
                            .padding(top = 20.dp)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        { submitFeedback() },
                        "提交",
                        40.dp,
                        enabled = enabled
                    )
                }
            }
        }

        // isFinished turns true only after a valid reply and is never reset here, so the dialog
        // keeps showing until its callback finishes the activity.
        if (vModel.isFinished.value) {
            SubmitSuccessDialog(::finish)
        }
    }

    private fun submitFeedback() {
        // Sends the same "wn" extra shown at the top, so the report names the displayed word, or
        // an empty name if the extra is missing.
        vModel.submit(intent.getStringExtra("wn").orEmpty())
    }

    /**
     * 意见反馈项.
     */
    @Composable
    fun FeedbackItemWidget(
        index: Int,
        bean: FeedbackBean,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .cardStyle()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row with the group name on the left and an arrow image turned 90 degrees on
            // the right; the row is only drawn and has no click action.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = bean.name,
                    fontSize = 16.sp,
                    style = AppTypography.typography.titleMedium
                )
                Image(
                    painter = painterResource(R.mipmap.ic_back_arrows),
                    contentDescription = null,
                    modifier = Modifier.rotate(90f)
                )
            }

            // Each reason is matched by its dictDataName, not by position, so two reasons with the
            // same name in one group tick and untick together.
            bean.list.forEach { dto ->
                Spacer(Modifier.height(24.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickWithAlpha(1f) {
                            // Toggle the reason in the selection list of this group
                            val selected = when (index) {
                                // Picks the list by group index. These are snapshot state lists,
                                // so an add or remove here recomposes every row that reads them.
                                0 -> vModel.selectedReasonsFirst
                                1 -> vModel.selectedReasonsSecond
                                else -> null
                            }
                            if (selected != null) {
                                val name = dto.dictDataName
                                // A tap on a ticked name removes it and a tap on an unticked one
                                // appends it, so the list keeps tap order: tapping b then a gives
                                // [b, a].
                                if (selected.contains(name)) selected.remove(name) else selected.add(name)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Read during composition from the same lists the click handler changes, so
                    // the indicator updates right after each tap.
                    val checked = when (index) {
                        0 -> vModel.selectedReasonsFirst.contains(dto.dictDataName)
                        1 -> vModel.selectedReasonsSecond.contains(dto.dictDataName)
                        else -> false
                    }
                    SelectionIndicator(checked)
                    Text(
                        text = dto.dictDataName,
                        modifier = Modifier.padding(start = 12.dp),
                        fontSize = 15.sp,
                        style = AppTypography.typography.labelSmall
                    )
                }

            }
        }
    }

}
