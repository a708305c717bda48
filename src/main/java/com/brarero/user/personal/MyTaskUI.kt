package com.brarero.user.personal

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.protocol.bean.CoinTaskBean
import com.brarero.user.R
import kotlinx.coroutines.launch
import navigation.Navigator
import theme.ColorPalette
import theme.AppTypography
import theme.LabelFontWeight
import widget.DividerColor
import widget.VerticalLine
import widget.CommonButton

@Route(path = "/user/personal/coin")
class MyTaskUI : Hilt_MyTaskUI<CoinVModel>() {

    @Composable
    override fun RootContent() {
        // The status-bar insets become the Scaffold's padding values, so the three sections below
        // start under the status bar and stack top to bottom as the streak summary, the daily
        // strip and the task list.
        Scaffold(contentWindowInsets = WindowInsets.statusBars) { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                SumTaskWidget()
                DayTasksWidget()
                YearTaskWidget()
            }
        }
    }

    @Composable
    fun DayTasksWidget(
        modifier: Modifier = Modifier,
    ) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // The progress lambda is read when the bar is drawn, using whatever index holds then.
            // Example: seven days with the last finished one at position 3 gives 3 / (7 - 1) =
            // 0.5. With zero or one entries, size - 1 would be 0 or negative, so the bar shows 0f
            // instead.
            LinearProgressIndicator(
                progress = {
                    val size = vModel.coinsState.value.size
                    if (size > 1) index.toFloat() / (size - 1) else 0f
                },
                modifier = Modifier.fillMaxWidth().height(4.dp).align(Alignment.CenterStart).onPlaced {
                    // This resets the shared index each time the bar is placed. The placement
                    // callbacks of finished DayTaskItemWidget entries can then raise it again. If
                    // no entry is finished, the bar stays at 0.
                    index = 0
                },
                color = ColorPalette.primary,
                trackColor = DividerColor,
                gapSize = 0.dp,
                drawStopIndicator = {},
            )
            // SpaceBetween with the 13dp and 4dp insets spreads the day items across the same
            // width as the bar. The bar is centred vertically in the Box, so each item's centre
            // dot lands on it.
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 13.dp, end = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The lambda's index shadows the activity field. It is the position passed down,
                // not the progress value.
                vModel.coinsState.value.forEachIndexed { index, coinTask ->
                    DayTaskItemWidget(index, coinTask)
                }
            }
        }
    }

    /**
     * Each day is a fixed 62dp column. The name sits at the top, the coin amount at the bottom and
     * a dot in the middle, which overlaps the progress bar.
     */
    @Composable
    fun DayTaskItemWidget(
        index: Int,
        bean: CoinTaskBean.ListDTO,
    ) {
        Box(modifier = Modifier.height(62.dp).onPlaced {
            // remember the last finished day so the progress bar reaches it
            if (vModel.coinsState.value.getOrNull(index)?.finished == 1) {
                // Each finished entry overwrites the field, so whichever finished entry is placed
                // last decides how far the bar reaches.
                this@MyTaskUI.index = index
            }
        }, contentAlignment = Alignment.TopCenter) {
            Text(text = bean.name, style = AppTypography.labelSmall, fontWeight = LabelFontWeight)
            Row(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.coin_yellow),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    contentScale = ContentScale.FillBounds,
                )
                Spacer(modifier = Modifier.width(1.dp))
                Text(
                    text = bean.gold_number,
                    style = AppTypography.titleSmall,
                )
            }
            // A 12dp white circle padded by 2dp leaves an 8dp primary-coloured dot inside a 2dp
            // white ring.
            Box(
                modifier = Modifier.size(12.dp).background(Color.White, CircleShape).padding(2.dp)
                    .align(Alignment.Center),
                contentAlignment = Alignment.TopStart,
            ) {
                Box(modifier = Modifier.fillMaxSize().background(ColorPalette.primary, CircleShape))
            }
        }
    }


    @Composable
    fun YearTaskWidget(
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "每日任务", fontSize = 16.sp, style = AppTypography.titleMedium)
            // The list is built from the same coinsState list as the daily strip, so both sections
            // always show the same entries.
            LazyColumn {
                items(vModel.coinsState.value) { bean ->
                    YearTaskItemWidget(bean)
                }
            }
        }
    }

    @Composable
    fun YearTaskItemWidget(bean: CoinTaskBean.ListDTO) {
        Row(
            modifier = Modifier.height(68.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.drawable.big_reward), contentDescription = null)
            Text(text = bean.name, modifier = Modifier.padding(horizontal = 12.dp), style = AppTypography.headlineSmall)
            // weight(1f) lets this text take the leftover width, which pushes the button to the
            // end of the row.
            Text(
                text = "+" + bean.gold_number + "岛币",
                modifier = Modifier.weight(1.0F),
                style = AppTypography.labelSmall
            )
            // The button is enabled only when finished is 0. A value of 1 shows the done label
            // disabled. Any other value shows the to-do label but is still disabled. Every row's
            // click goes to Navigator.jumpMainPage, whichever entry it belongs to.
            CommonButton(
                onClick = Navigator::jumpMainPage,
                text = if (bean.finished == 1) "已完成" else "去完成",
                height = 28.dp,
                enabled = bean.finished == 0
            )
        }
    }

    /**
     * This is a plain var, not Compose state, written during placement and read by the progress
     * lambda in DayTasksWidget. Changing it does not by itself trigger recomposition.
     */
    var index = 0

    /**
     * The view model is resolved lazily from this activity's own store and default factory on the
     * first read of .value. It lives as long as that store does, next to vModel.
     */
    private val personalInfoVModel = ViewModelLazy(
        PersonalInfoVModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras })

    @Composable
    fun SumTaskWidget(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Spacer(modifier = Modifier.width(16.dp))
            Text(text = "已连续打卡", style = AppTypography.labelSmall, fontSize = 13.sp, fontWeight = LabelFontWeight)
            Spacer(modifier = Modifier.width(6.dp))
            // The streak count is read from signCountState.intValue, so it shows whatever
            // loadPersonalInfo has stored, starting from the state's initial value.
            Text(
                text = personalInfoVModel.value.signCountState.intValue.toString(),
                style = AppTypography.titleMedium,
                fontSize = 16.sp,
            )
            Text(text = "天", style = AppTypography.labelSmall, fontSize = 13.sp, fontWeight = LabelFontWeight)
            VerticalLine(
                modifier = Modifier.height(12.dp).padding(horizontal = 10.dp), color = DividerColor
            )
            Text(text = "累计岛币", style = AppTypography.labelSmall, fontSize = 13.sp, fontWeight = LabelFontWeight)

            //添加图片
            Image(
                painter = painterResource(id = R.drawable.coin_yellow),
                contentDescription = "",
                modifier = Modifier.padding(start = 6.dp, end = 2.dp).size(14.dp),
                contentScale = ContentScale.FillBounds,
            )
            // The coin total comes from goldNumberState on the personal-info view model, not from
            // the task list in vModel.
            Text(
                text = personalInfoVModel.value.goldNumberState.intValue.toString(),
                style = AppTypography.titleMedium,
                fontSize = 16.sp,
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each load runs in its view model's viewModelScope, so it is cancelled when that view
        // model is cleared, not when the activity is destroyed.
        vModel.viewModelScope.launch {
            vModel.loadCoinTasks()
        }
        // This is the first read of personalInfoVModel.value, so the view model is created here,
        // after super.onCreate has run. The two loads are launched independently, so neither waits
        // for the other.
        personalInfoVModel.value.viewModelScope.launch {
            personalInfoVModel.value.loadPersonalInfo()
        }
    }
}
