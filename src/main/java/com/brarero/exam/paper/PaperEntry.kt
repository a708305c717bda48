/*
 * Shows one exam paper: the score card from the last full-paper attempt with a button to start or
 * retake the whole paper, followed by one row per practice section. onResume reads the paper id
 * from the launching intent, stores it in vModel.selectedIndex and starts two independent loads,
 * one for the section list and one for the last result. Composition reads vModel.result and
 * vModel.items, and every button or tag opens PaperDetailsUI with a different set of extras.
 */
package com.brarero.exam.paper

import theme.ColorPalette
import theme.AppTypography
import theme.AppShapes
import widget.CommonButton
import widget.ScoreProgressBar
import widget.TagText
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import util.SimpleDateFormatUtil
import widget.TitleBar
import com.brarero.exam.R
import com.brarero.protocol.bean.ExamPaperTypeBean
import com.brarero.protocol.bean.PaperResultBean
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The generic base supplies vModel. Paper id, title and the full-exam timings all come from this
 * activity's own intent extras.
 */
class PaperEntry : Hilt_PaperEntry<PaperVModel>() {

    companion object {
        /**
         * Used as the paper id when the intent has no "pid" extra, so a missing id still triggers
         * loads with 0 rather than failing.
         */
        private const val DEFAULT_PAPER_ID = 0
    }

    @Composable
    override fun RootContent() {
        // contentWindowInsets is all zero, so the Scaffold adds no system-bar padding of its own.
        // The top bar applies status-bar padding itself, and the content only receives the top
        // bar's height through it.
        Scaffold(
            topBar = { TopBarLayout() },
            content = {
                ContentLayout(it)
            },
            contentWindowInsets = WindowInsets(left = 0.dp)
        )
    }


    @Composable
    fun TopBarLayout() {
        // The title is the "pname" extra, or an empty title when that extra is missing.
        TitleBar(this, getPaperName(), Modifier.statusBarsPadding())
    }

    /**
     * 上次考试成绩（有成绩时）与整卷考试入口，下面是各专项。
     */
    @Composable
    fun ContentLayout(padding: PaddingValues = PaddingValues()) {
        // The result is read during composition, so the card is rebuilt when the model supplies a
        // new one.
        val result = vModel.result.value
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, shape = AppShapes.card)
                    .padding(16.dp)
            ) {
                SubTitleWidget(text = "考试成绩")
                // With a null or empty section list the score block is hidden, but the title and
                // exam button still show.
                if (!result.list.isNullOrEmpty()) PaperResultWidget(bean = result)
                Spacer(modifier = Modifier.height(12.dp))
                // result.isExam picks the button label and is also sent as the reset flag, so a
                // paper that has a recorded exam is reopened as a retake.
                CommonButton(onClick = { openExam(result.isExam) }, text = if (result.isExam) "重新考试" else "开始考试")
            }
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, shape = AppShapes.card)
                    .padding(top = 16.dp)
            ) {
                SubTitleWidget(modifier = Modifier.padding(start = 16.dp), text = "专项练习")
                // Every element of items is cast to ExamPaperTypeBean here, so the list must hold
                // only that type.
                vModel.items.value.forEach { SpecialItem(it as ExamPaperTypeBean) }
            }
        }
    }

    /** 整卷考试：pm 为考试时长、hm 为听力时长（秒），倒计时从 pm - hm 开始 */
    fun openExam(reset: Boolean) {
        // The paper id comes from vModel.selectedIndex, which onResume copied from this screen's
        // "pid". pm and hm are passed on from this screen's own intent and fall back to 0 when
        // absent.
        startActivity(
            Intent(this, PaperDetailsUI::class.java)
                .putExtra("pid", vModel.selectedIndex)
                .putExtra("pm", intent.getIntExtra("pm", 0))
                .putExtra("hm", intent.getIntExtra("hm", 0))
                .putExtra("isr", reset)
        )
    }

    /** 开始或重新测试某专项 */
    fun openPaper(bean: ExamPaperTypeBean) {
        // ptId is sent as a String. isr follows isFinish, so a finished section reopens as a
        // retest, which matches the "重新测试" label.
        startActivity(
            Intent(this, PaperDetailsUI::class.java)
                .putExtra("pid", bean.paperId)
                .putExtra("ptId", bean.ptId.toString())
                .putExtra("isr", bean.isFinish)
        )
    }

    /** 查看某专项的解析（答题回顾） */
    fun openAnalysis(bean: ExamPaperTypeBean) {
        // Unlike openPaper, this sends isf set to true and no isr extra, so the details screen is
        // opened only to review answers.
        startActivity(
            Intent(this, PaperDetailsUI::class.java)
                .putExtra("pid", bean.paperId)
                .putExtra("ptId", bean.ptId.toString())
                .putExtra("isf", true)
        )
    }

    /**
     * Draws the total score in large type with a small unit suffix, then the hand-in date and one
     * labelled progress row per section in bean.list.
     */
    @Composable
    fun PaperResultWidget(
        modifier: Modifier = Modifier,
        bean: PaperResultBean,
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.W500
                    )
                ) {
                    append(bean.sumScore.toString())
                }
                withStyle(style = SpanStyle(fontSize = 12.sp)) {
                    append("分")
                }
            },
            modifier = modifier,
            color = ColorPalette.textPrimary,
            style = AppTypography.typography.headlineLarge
        )

        val formatTime = remember(bean.time) {
            // A time that is not a number falls back to 0, which formats as the epoch start. The
            // string is only formatted again when bean.time changes.
            // An empty time (no paper handed in) shows no date.
            if (bean.time.isNullOrEmpty()) "" else
            SimpleDateFormatUtil.dateFormat.format(Date(bean.time.toLongOrNull() ?: 0))
        }
        Text(
            text = formatTime,
            modifier = Modifier.padding(top = 3.dp),
            fontSize = 13.sp,
            style = AppTypography.typography.labelSmall
        )

        Spacer(modifier = Modifier.height(8.dp))
        bean.list?.forEach {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = it.typeName,
                fontSize = 13.sp,
                style = AppTypography.typography.labelSmall
            )
            Row(
                modifier = Modifier.padding(top = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fill is score divided by actualScore; for example, a score of 12.0 out of 20
                // gives a bar that is 0.6 full. Passing it as a lambda lets the bar read the value
                // when it draws.
                ScoreProgressBar(
                    modifier = Modifier
                        .height(5.dp)
                        .weight(1f),
                    progress = { (it.score / it.actualScore).toFloat() }
                )
                // The minimum width keeps the score column the same width on every row, so bars of
                // different sections end at the same x.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = ColorPalette.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W500
                            )
                        ) {
                            // The earned score is cut to an integer, so 12.5 shows as "12", while
                            // actualScore is printed unchanged after the slash.
                            append(it.score.toInt().toString())
                        }
                        withStyle(
                            style = SpanStyle(
                                color = ColorPalette.textSecondary,
                                fontSize = 12.sp
                            )
                        ) {
                            append("/")
                            append(it.actualScore.toString())
                            append("分")
                        }
                    },
                    modifier = Modifier.widthIn(min = 67.dp),
                    textAlign = TextAlign.End
                )
            }
        }
    }

    @Composable
    fun SpecialItem(
        bean: ExamPaperTypeBean,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(66.dp)
                .padding(start = 16.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is chosen by typeId. 35, 55 and 56 share one drawable, and any other id
            // gets a transparent painter, so the row keeps its layout without an image.
            Image(
                painter = when (bean.typeId) {
                    45 -> painterResource(R.drawable.ic_synthetic_cloze_test)
                    33 -> painterResource(R.drawable.ic_listening)
                    34 -> painterResource(R.drawable.ic_reading_comprehension)
                    35 -> painterResource(R.drawable.ic_synthetic_cloze_psychological)
                    36 -> painterResource(R.drawable.ic_synthetic_translation)
                    37 -> painterResource(R.drawable.ic_dictation)
                    55, 56 -> painterResource(R.drawable.ic_synthetic_cloze_psychological)
                    46 -> painterResource(R.drawable.ic_checkpoint)
                    else -> ColorPainter(Color.Transparent)
                },
                contentDescription = null
            )
            Text(
                text = bean.typeName,
                modifier = Modifier.padding(start = 12.dp),
                style = AppTypography.typography.headlineSmall
            )

            // The weighted spacer takes all free width, which pushes the tags and the button to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The score tag appears only when score is non-null and not empty.
            bean.score?.takeIf { it.isNotEmpty() }?.let {
                TagText(modifier = Modifier.padding(end = 16.dp), text = "${it}分")
            }
            // The correct-rate tag appears only when there is a value, and tapping it opens the
            // answer review for this section.
            bean.correctPercent?.takeIf { it.isNotEmpty() }?.let {
                TagText(
                    modifier = Modifier.padding(end = 16.dp),
                    onClick = { openAnalysis(bean) },
                    text = "正确率${it}%"
                )
            }
            // The typeId checks come before isFinish, so sections 55 and 36 always show their
            // fixed labels. The click still goes through openPaper, which passes isFinish as the
            // reset flag.
            CommonButton(
                onClick = { openPaper(bean) },
                text = when {
                    bean.typeId == 55 -> "查看翻译"
                    bean.typeId == 36 -> "查看范文"
                    bean.isFinish -> "重新测试"
                    else -> "开始测试"
                }
            )
        }
    }

    /**
     * Runs on every return to the screen, so results saved on the details screen show up when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        vModel.apply {
            val bid = intent.getIntExtra("pid", DEFAULT_PAPER_ID)
            // selectedIndex is set before any loading starts, so openExam sends the same id that
            // was loaded.
            selectedIndex = bid
            // The two loads run as separate coroutines with no order between them. Either the
            // section list or the score card may update first.
            viewModelScope.launch {
                loadPaperTypes(bid)
            }
            viewModelScope.launch {
                loadPaperResult(bid)
            }
        }
    }

    @Composable
    fun SubTitleWidget(modifier: Modifier = Modifier, text: String) {
        // Both children are aligned to the bottom centre. The gradient bar is declared first, so
        // it is drawn behind the lower part of the title as an underline accent.
        Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
            Box(
                modifier = Modifier
                    .padding(3.dp)
                    .size(34.dp, 10.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color.Transparent,
                                Color(android.graphics.Color.parseColor("#8015CC9D"))
                            )
                        ),
                        shape = AppShapes.indicatorShape
                    )
            )
            Text(text = text, style = AppTypography.typography.titleMedium)
        }
    }

    /**
     * 试卷名称
     */
    fun getPaperName(): String {
        // A missing "pname" extra gives an empty string rather than null, because TitleBar takes a
        // String.
        return intent.getStringExtra("pname") ?: ""
    }
}
