/*
 * Shows a summary screen for one course, with two progress rings and a bottom row of actions.
 * onCreate reads "ucid" and "wids" from the launching intent and starts vModel.loadSummary in the
 * view model's coroutine scope. RootContent takes every value it shows from the single object
 * returned by vModel.currentCourse(). Tapping the clock-in button sets a local dialog flag and
 * calls vModel.clockIn, but ClockDialog is only composed while vModel.result holds a value.
 * onDestroy posts a SummaryClosedEvent on the default EventBus.
 */
package com.brarero.home.share

import android.graphics.Color.parseColor
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.brarero.home.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import dialog.ClockDialog
import event.SummaryClosedEvent
import ext.clickWithAlpha
import theme.ColorPalette
import theme.AppTypography

import theme.pageBackground
import widget.CommonButton
import widget.BorderedTextComposable
import widget.RingProgress
import widget.TitleBar

class TestSummaryUI : Hilt_TestSummaryUI<TestSummaryVModel>() {

    @Composable
    override fun RootContent() {
        // A Box draws its children in order, so the Column below is laid over the full-width
        // background image.
        Box(modifier = Modifier.fillMaxSize().pageBackground(), contentAlignment = Alignment.TopStart) {
            // remember keeps this flag across recompositions. The same MutableState object is
            // handed to ClockDialog, so the dialog can read it and reset it.
            val showClockDialog = remember { mutableStateOf(false) }
            // This is read each time the block composes. Every text, ring and button callback
            // below uses this one object.
            val course = vModel.currentCourse()
            Image(
                painter = painterResource(id = R.drawable.bg), contentDescription = null,
                Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth
            )
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The title is empty. Back calls finish, which also leads to onDestroy and the
                // event it posts.
                TitleBar(this@TestSummaryUI, "", Modifier.statusBarsPadding(), onBack = this@TestSummaryUI::finish)

                // A null support value shows an empty heading instead of failing.
                Text(
                    text = course.support ?: "",
                    modifier = Modifier.padding(top = 216.dp), style = AppTypography.titleLarge, fontSize = 26.sp,
                )
                Row(modifier = Modifier.padding(top = 70.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(contentAlignment = Alignment.Center){
                            // The progress is passed as a lambda, and percent is on a 0 to 100
                            // scale, so 75 becomes a fill of 0.75.
                            RingProgress({ course.percent / 100f }, Modifier.size(112.dp), Color.Transparent,
                                ColorPalette.primary, 10.dp, Color(parseColor("#E8FAF5")), StrokeCap.Round)

                            Text(text = course.percent.toString() + "%", fontSize = 22.sp, style = AppTypography.titleLarge)
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        Text("本课进度", style = AppTypography.labelMedium)
                    }
                    Spacer(modifier = Modifier.width(56.dp))
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(contentAlignment = Alignment.Center){
                            // Converting finish to Float first makes this a floating-point
                            // division. For example, finish 6 and sum 20 gives a fill of 0.3.
                            RingProgress({ course.finish.toFloat() / course.sum }, Modifier.size(112.dp), Color.Transparent,
                                Color(parseColor("#FF781D")),
                                10.dp, Color(parseColor("#FFF1E8")), StrokeCap.Round)

                            // finish is drawn in the large style and the rest in a smaller
                            // secondary-coloured span. For example, 6 and 20 render as a large "6"
                            // followed by a small "/20" and the unit character.
                            Text(
                                text = buildAnnotatedString {
                                    append(course.finish.toString())
                                    withStyle(SpanStyle(color = ColorPalette.textSecondary, fontSize = 14.sp)) {
                                        append("/")
                                        append(course.sum.toString())
                                        append("词")
                                    }
                                }, fontSize = 22.sp, style = AppTypography.titleLarge
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        Text("本课已学", style = AppTypography.labelMedium)
                    }
                }
                // A weighted spacer takes the Column's leftover height, which pushes the action
                // box to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                // The Box overlaps the button row and the score badge. The badge sits at TopEnd,
                // inside the row's 12dp top padding.
                Box(modifier = Modifier.padding(bottom = 16.dp), contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        val box = { vModel.next(course) }

                        // The label is the first text only when percent is exactly 100. Any other
                        // value, such as 99, shows the second text. The click action is the same
                        // either way.
                        CommonButton(
                            modifier = Modifier.weight(1f),
                            onClick = box,
                            text = if (course.percent == 100) "本课语法" else "继续下一组",
                            height = 46.dp
                        )
                        Spacer(modifier = Modifier.width(15.dp))

                        // 打卡
                        val dk = Modifier
                            .height(46.dp)
                            .weight(1f)
                            .border(2.dp, Color(parseColor("#FF781D")), shape = RoundedCornerShape(30.dp))
                        // The tap does two things: it raises the local flag and requests clockIn.
                        // The dialog only appears once vModel.result becomes non-null, so the flag
                        // alone shows nothing.
                        BorderedTextComposable(
                            modifier = dk.clickWithAlpha(1f) {
                                showClockDialog.value = true
                                vModel.clockIn(course)
                            },
                            text = "打卡",
                            textColor = Color(parseColor("#FF781D")),
                            fontSize = 16.sp
                        )
                    }
                    // The badge is a filled bubble with a 2dp bottom-start corner and a white
                    // outline. It shows an icon and the course score prefixed with "+".
                    Row(
                        modifier = Modifier
                            .padding(end = 18.dp)
                            .background(Color(parseColor("#FF781D")), RoundedCornerShape(12.dp, 12.dp, 12.dp, 2.dp))
                            .border(1.dp, Color.White, RoundedCornerShape(12.dp, 12.dp, 12.dp, 2.dp))
                            .padding(horizontal = 6.dp)
                            .height(23.dp)
                            .align(Alignment.TopEnd),
                        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                    ) {
                        Image(painter = painterResource(R.drawable.icon_present), contentDescription = null)
                        Text(text = "+" + course.score,
                            color = Color.White, fontSize = 14.sp)
                    }
                }
            }

            // This is composed only while result is non-null. The dismiss callback sets result to
            // null, which removes the dialog from composition.
            vModel.result.value?.let { ClockDialog(showClockDialog, it, { vModel.result.value = null }) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "ucid" extra falls back to DEFAULT_VALUE, which is 0. A missing "wids" extra
        // becomes an empty string.
        val ucid = intent.getIntExtra("ucid", DEFAULT_VALUE)
        val wids = intent.getStringExtra("wids") ?: ""
        // The load runs in the view model's scope, so it is cancelled when that view model is
        // cleared, not when this screen stops. It runs again on every onCreate, including a
        // recreation.
        vModel.viewModelScope.launch { vModel.loadSummary(ucid, wids) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The event is posted after super.onDestroy on every destruction of this screen. That
        // includes a destruction caused by recreation, not only a user close.
        EventBus.getDefault().post(SummaryClosedEvent())
    }

    companion object {
        /**
         * Used as the fallback ucid when the intent carries none.
         */
        private const val DEFAULT_VALUE = 0
    }
}
