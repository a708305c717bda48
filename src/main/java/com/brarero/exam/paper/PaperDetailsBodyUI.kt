/*
 * Renders an exam paper as a horizontal pager with one page per question group. Each page shows an
 * optional listening row, the group's shared material and one card per question. Answers go from
 * QuestionItem through onAnswer to the activity view model's answer method. In review mode, a
 * toggle reloads the paper with all questions or only the wrong ones, which replaces groups.
 * QuestionItem keeps its chosen and collected flags as local state keyed on the question bean, so
 * taps redraw at once. startNos numbers the questions continuously across all pages.
 */
package com.brarero.exam.paper

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.brarero.common.vmodel.WordOrQuestionCollectVModel
import com.brarero.exam.report.ErrorCorrectionUI
import com.brarero.protocol.bean.ExamQuestionBean
import model.PagerTopic
import theme.AppShapes
import theme.AppTypography
import theme.ColorPalette

/**
 * Used for the chosen option while answering, and for the correct option and collected mark in
 * review.
 */
private val rightColor = ColorPalette.primary
/**
 * Only used for an option the user chose that is not the correct answer during review.
 */
private val wrongColor = Color(android.graphics.Color.parseColor("#FF5A5A"))

/**
 * 答题页主体：按分组翻页，每页是材料（有听力时带播放按钮）和小题。回顾模式（isf）可切换全部/错题，
 * 并显示作答、正确答案与解析。
 */
@Composable
fun PaperDetailsBodyUI(
    modifier: Modifier,
    groups: List<PagerTopic>,
    pagerState: PagerState,
    hearingEff: @Composable (String) -> Unit,
) {
    // The cast ties this composable to PaperDetailsUI; any other hosting context throws
    // ClassCastException.
    val activity = LocalContext.current as PaperDetailsUI
    val vm = activity.vModel
    // The provider is activity-scoped and remembered, so every QuestionItem on every page shares
    // one collect view model.
    val collectVm = remember { ViewModelProvider(activity)[WordOrQuestionCollectVModel::class.java] }
    val review = vm.loading
    // 每组第一题在整卷中的题号
    val startNos = remember(groups) { groups.runningFold(1) { no, g -> no + g.questions.size } }
    Column(modifier.fillMaxSize()) {
        // Tapping a tag stores the new loadAll value, then reloads with the current paper and type
        // ids, so the groups passed in are replaced on the next composition.
        if (review) {
            Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each pair maps a loadAll value to its label; the tag whose value matches
                // vm.loadAll is drawn filled.
                listOf(true to "全部", false to "错题").forEach { (all, text) ->
                    val chosen = vm.loadAll == all
                    Text(
                        text,
                        modifier = Modifier
                            .background(if (chosen) rightColor else Color.White, AppShapes.tag)
                            .clickable { vm.loadAll = all; vm.loadPaper(vm.currentPaperId, vm.paperTypeId, all) }
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                        color = if (chosen) Color.White else ColorPalette.textPrimary
                    )
                }
            }
        }
        // Returning from the Column lambda keeps the review toggle visible for an empty paper
        // while skipping the pager, whose page content indexes groups.
        if (groups.isEmpty()) return@Column
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val group = groups[page]
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                val first = group.questions.firstOrNull()
                // The audio comes from the first question in the group that has a non-empty
                // hearingFile, which need not be the first question; a group with none gets no
                // listening row.
                val mp3 = group.questions.firstOrNull { !it.hearingFile.isNullOrEmpty() }?.hearingFile
                if (mp3 != null) {
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.height(40.dp)) {
                        Text("听力", style = AppTypography.typography.titleSmall)
                        hearingEff(mp3)
                    }
                }
                // readContent of the group's first question is preferred, and an empty or null
                // value falls back to bigQuestionContent; if both are empty, no material text is
                // shown.
                val material = first?.readContent?.takeIf { it.isNotEmpty() } ?: first?.bigQuestionContent
                if (!material.isNullOrEmpty()) {
                    Text(material, style = AppTypography.typography.titleMedium, modifier = Modifier.padding(bottom = 12.dp))
                }
                // startNos has groups.size + 1 entries: group sizes 3 and 2 give [1, 4, 6], so
                // page 1 numbers its questions 4 and 5, and the last entry is never read.
                group.questions.forEachIndexed { i, q ->
                    QuestionItem(q, startNos[page] + i, review, collectVm) { vm.answer(q, it) }
                }
            }
        }
    }
}

/**
 * 一道小题：题干、选项（作答时可选）、收藏、纠错；review 时显示作答、正确答案和解析。
 */
@Composable
fun QuestionItem(
    question: ExamQuestionBean,
    no: Int,
    review: Boolean,
    collectVm: WordOrQuestionCollectVModel,
    onAnswer: (String) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the bean, so a new question restarts from its stored doAnswer, while taps on the
    // same question only change this local state.
    val chosen = remember(question) { mutableStateOf(question.doAnswer) }
    val collected = remember(question) { mutableStateOf(question.isCollect) }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(Color.White, AppShapes.card)
            .padding(12.dp)
    ) {
        Text("$no. ${question.content ?: ""}", style = AppTypography.typography.titleMedium)
        question.questionOptions.orEmpty().forEach { option ->
            val key = option.optionKey ?: ""
            // Branch order matters in review: the correct key wins over the chosen one. With
            // answer "B" and choice "C", B is drawn in rightColor and C in wrongColor. When the
            // choice is correct, it shows only as right.
            val color = when {
                review && key == question.answer -> rightColor
                review && key == chosen.value -> wrongColor
                !review && key == chosen.value -> rightColor
                else -> ColorPalette.textPrimary
            }
            Text(
                "$key. ${option.optionValue ?: ""}",
                color = color,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = !review) {
                        // The local choice is set before forwarding, so the highlight changes
                        // without waiting for the view model.
                        chosen.value = key
                        onAnswer(key)
                    }
                    .padding(vertical = 8.dp)
            )
        }
        if (review) {
            // A null choice or answer prints as blank after its label.
            Text("你的答案：${chosen.value ?: ""}    正确答案：${question.answer ?: ""}", color = ColorPalette.textSecondary, fontSize = 13.sp)
            if (!question.analysis.isNullOrEmpty()) {
                Text("解析：${question.analysis}", color = ColorPalette.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(
                if (collected.value) "已收藏" else "收藏",
                color = if (collected.value) rightColor else ColorPalette.textSecondary,
                fontSize = 13.sp,
                modifier = Modifier.clickable {
                    // The flag and the bean's collect field change only inside the callback, so
                    // nothing flips unless collect invokes it; the same call serves both
                    // collecting and uncollecting.
                    collectVm.collect(question.questionId.toString()) {
                        collected.value = !collected.value
                        question.setCollect(if (collected.value) "1" else "0")
                    }
                }
            )
            Text(
                "纠错",
                color = ColorPalette.textSecondary,
                fontSize = 13.sp,
                modifier = Modifier.clickable {
                    // The error-correction screen receives the paper name and the paper-wide
                    // number shown on this card.
                    context.startActivity(
                        Intent(context, ErrorCorrectionUI::class.java)
                            .putExtra("pname", question.paperName)
                            .putExtra("qno", no)
                    )
                }
            )
        }
    }
}
