/*
 * Shows the end-of-group test screen: a summary bar with word count, correct count and rate, a
 * pull-to-refresh word list, a bottom button, and a gold badge laid over the lower right corner.
 * initData copies the launch extras into TestFinishVModel and then starts the first load.
 * Everything on screen reads the view model's Compose state, so the summary and the badge appear
 * only once testResult is set. The bottom button either opens the check-in card or closes the
 * screen, and closing the card runs the view model's check-in. Destroying the screen posts
 * TestFinishExitEvent on the default EventBus.
 */
package com.brarero.home.test

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.home.R
import dagger.hilt.android.AndroidEntryPoint
import dialog.WordClockDialog
import dimens.BottomBarPadding
import event.TestFinishExitEvent
import org.greenrobot.eventbus.EventBus
import theme.pageBackground
import widget.CommonButton
import widget.HorizontalLine
import widget.DividerColor
import widget.TitleBar
import widget.VerticalLine

@AndroidEntryPoint
class TestFinishUI : Hilt_TestFinishUI<TestFinishVModel>() {

    /**
     * Sets the extras before calling refresh() because each load reads groupId and fromWeb;
     * missing extras fall back to an empty group id and false flags.
     */
    override fun initData() {
        vModel.run {
            groupId = intent.getStringExtra("gid") ?: ""
            fromWeb = intent.getBooleanExtra("fw", false)
            courseCompleted.value = intent.getBooleanExtra("isc", false)
            requestRunner.refresh()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun RootContent() {
        // Held only by this composition; it opens the check-in card and is passed to the dialog as
        // its showPop state.
        val showCheckInCard = remember { mutableStateOf(false) }
        Box(modifier = Modifier.fillMaxSize().pageBackground()) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The title switches to the congratulation text once a loaded result has percent
                // 100.
                TitleBar(
                    title = if (vModel.isCongratulated.value) "恭喜完成测试" else "本组测试小结",
                    modifier = Modifier
                        .statusBarsPadding()
                )
                // The summary row is composed only after a test result has loaded.
                vModel.testResult.value?.let { testResult ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(AndroidColor.parseColor("#FFF1E8")))
                            .height(40.dp)
                            .padding(start = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = buildString {
                                append("共").append(testResult.sumCount).append("词")
                            },
                            color = Color(AndroidColor.parseColor("#FF781D")),
                            fontSize = 14.sp
                        )
                        VerticalLine(
                            modifier = Modifier
                                .height(12.dp)
                                .padding(horizontal = 20.dp),
                            thickness = 0.5.dp
                        )
                        Text(
                            text = buildString {
                                append("正确").append(testResult.correctCount).append("个")
                            },
                            color = Color(AndroidColor.parseColor("#FF781D")),
                            fontSize = 14.sp
                        )
                        VerticalLine(
                            modifier = Modifier
                                .height(12.dp)
                                .padding(horizontal = 20.dp),
                            thickness = 0.5.dp
                        )
                        Text(
                            text = buildString {
                                append("正确率")
                                // The rate is correct over total as a float, scaled to a percent
                                // and truncated: 7 of 10 gives 70%, and 2 of 3 gives 66.67, shown
                                // as 66%. With sumCount 0 and correctCount 0 the division is NaN,
                                // which toInt turns into 0.
                                append(testResult.correctCount.div(testResult.sumCount.toFloat())
                                    .times(100).toInt())
                                append('%')
                            },
                            color = Color(AndroidColor.parseColor("#FF781D")),
                            fontSize = 14.sp
                        )
                    }
                }

                val requestRunner = vModel.requestRunner
                // Takes the height left between the summary row and the bottom button. Pulling
                // calls the same loader's refresh, and the spinner follows isRefreshing, which the
                // loader sets around each load.
                PullToRefreshBox(
                    isRefreshing = vModel.isRefreshing.value,
                    onRefresh = requestRunner::refresh,
                    modifier = Modifier.weight(1f),
                    content = {
                        WordListUI(requestRunner)
                    }
                )
                HorizontalLine(color = DividerColor)
                // The label and the action follow the same test. With a result loaded, the button
                // reads 打卡 and opens the check-in card. Without one, it reads 完成测试 or 下一组测试
                // depending on courseCompleted, and closes the screen.
                CommonButton(
                    modifier = Modifier
                        .padding(BottomBarPadding)
                        .padding(horizontal = 16.dp, vertical = 5.dp)
                        .fillMaxWidth(),
                    text = vModel.testResult.value?.let {
                        "打卡"
                    } ?: if (vModel.courseCompleted.value) {
                        "完成测试"
                    } else {
                        "下一组测试"
                    },
                    onClick = {
                        if (vModel.testResult.value != null) {
                            // If wordClock has not loaded yet, the flag stays true and the card
                            // shows once it arrives.
                            showCheckInCard.value = true
                        } else {
                            finish()
                        }
                    },
                    height = 40.dp
                )
            }
            // Composed after the Column inside the Box, so the gold badge is drawn over the list
            // near the bottom right, above the button.
            vModel.testResult.value?.let { testResult ->
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 46.dp, bottom = 43.dp)
                        .background(
                            color = Color(AndroidColor.parseColor("#FF781D")),
                            shape = RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 12.dp,
                                bottomEnd = 10.dp,
                                bottomStart = 2.dp
                            )
                        )
                        .border(
                            width = 2.dp,
                            shape = RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 12.dp,
                                bottomEnd = 10.dp,
                                bottomStart = 2.dp
                            ),
                            color = Color.White
                        )
                        .padding(horizontal = 8.dp)
                        .height(27.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_gold),
                        contentDescription = null
                    )
                    // Shows the earned gold with a leading plus; for example, goldNumber 5 gives
                    // +5.
                    Text(
                        text = "+".plus(testResult.goldNumber),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
        }
        // The dialog is composed only after wordClock is set. Whether it is visible is still
        // governed by showCheckInCard.
        vModel.wordClock.value?.let {
            // Dismissing the card, rather than pressing a button in it, triggers the check-in
            // through vModel::clockInToday.
            WordClockDialog(
                showPop = showCheckInCard,
                wordClock = it,
                onPopDismiss = vModel::clockInToday
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted with no data after super.onDestroy(), every time this screen is destroyed.
        EventBus.getDefault().post(TestFinishExitEvent())
    }
}
