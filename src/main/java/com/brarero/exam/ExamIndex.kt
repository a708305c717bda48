/*
 * Shows a screen with a horizontal row of exam paper types above a scrolling list of papers for
 * the selected type. Tapping a type writes it into viewModel.selectedType, and two things read it:
 * the LaunchedEffect in RootContent, which loads that type's papers, and TypeList, which recolours
 * the items. onViewCreated requests the types, and onResume reloads the current type's papers. No
 * papers load while the selected dictDataId is zero or below. Tapping a paper goes through
 * viewModel.openPaper, which either shows a toast or opens PaperEntry with the paper's extras.
 */
package com.brarero.exam

import android.graphics.Color as AndroidColor
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.c
import com.brarero.protocol.bean.ExamPaperType
import com.brarero.exam.paper.PaperEntry
import com.brarero.protocol.bean.PaperListBean
import dagger.hilt.android.AndroidEntryPoint
import ext.clickWithAlpha

import kotlin.jvm.internal.AppGlobals
import theme.ColorPalette
import theme.AppShapes
import theme.AppTypography

@AndroidEntryPoint
class ExamIndex : Hilt_ExamIndex<ExamPaperTypeViewModel>() {

    @Composable
    override fun RootContent() {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val typeListRef = createRef()
            val listRef = createRef()
            TypeList(
                modifier = Modifier.constrainAs(typeListRef) {
                    top.linkTo(parent.top)
                }
            )
            // Dimension.fillToConstraints makes the list exactly as tall as the space between the
            // type row's bottom (plus 16dp) and the parent's bottom, so the LazyColumn scrolls
            // inside that space.
            PaperList(
                modifier = Modifier.constrainAs(listRef) {
                    top.linkTo(typeListRef.bottom, 16.dp)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
            )
        }
        // 选中的类型变化时加载该类型的试卷
        val selectedId = viewModel.selectedType.value.dictDataId
        // Keyed on the id, so the effect runs again only when the selected id changes, not on
        // every recomposition. It passes true, while onResume passes false for the same call.
        LaunchedEffect(selectedId) {
            if (selectedId > 0) viewModel.loadExamPaperType(true, selectedId)
        }
    }

    /** 试卷按年份分组，重点语法在最前 */
    @Composable
    fun PaperList(modifier: Modifier = Modifier) {
        val bean by viewModel.papers
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            val grammar = bean.grammar
            if (!grammar.isNullOrEmpty()) {
                item { Grammar(Modifier, grammar) }
            }
            // When data is null, only the grammar entry can appear. Each year adds one header
            // item, then one item per paper. A null year renders as "年" alone, and a null list
            // adds no rows.
            bean.data?.forEach { year ->
                item {
                    Box(Modifier.padding(horizontal = 16.dp).padding(bottom = 10.dp)) { YearItem(year.year ?: "") }
                }
                items(year.list ?: emptyList()) { paper ->
                    Box(Modifier.padding(horizontal = 16.dp).padding(bottom = 10.dp)) { DataItem(paper) }
                }
            }
        }
    }

    @Composable
    fun DataItem(data: PaperListBean.DataDTO.ListDTO) {
        Row(
            modifier = Modifier
                .background(Color.White, shape = AppShapes.card)
                .padding(start = 12.dp)
                .height(54.dp)
                .fillMaxWidth()
                .clickWithAlpha {
                    // The paper overview takes the paper's id and name, plus its exam and listening times.
                    viewModel.openPaper(data, { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }) {
                        // This runs only if openPaper invokes the trailing lambda. The first
                        // lambda's argument is shown as a short toast instead.
                        startActivity(Intent(requireContext(), PaperEntry::class.java)
                            .putExtra("pid", data.paperId).putExtra("pname", data.name)
                            .putExtra("pm", data.time).putExtra("hm", data.hearingTime))
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the name all the width the tags leave over, so the tags keep their
            // size at the row's right end.
            Text(
                data.name, style = AppTypography.typography.titleMedium, modifier = Modifier.weight(1f)
            )
            // The gold cost tag appears only when isLock is exactly 0. The cost is shown negated,
            // e.g. goldNumber 5 reads "-5".
            if (data.isLock == 0) {
                Row(modifier = Modifier
                    .background(
                        Color(
                            AndroidColor.parseColor("#E8FAF5")
                        ) , shape = AppShapes.tag
                    )
                    .height(27.dp)
                    .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start) {
                    Image(painter = painterResource(id = R.drawable.ic_gold), contentDescription = "")
                    Spacer(modifier = Modifier.width(1.dp))
                    Text(text = "-${data.goldNumber}", color = ColorPalette.goldText, fontSize = 16.sp, fontWeight = FontWeight.W500)
                }
                // The row pads only its start, so this 12dp spacer keeps the tag off the card's
                // right edge.
                kotlin.run {
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }
            // The score tag shows for any score of 0 or more, so 0 reads "0分" and negatives hide
            // the tag. For example, 85 renders "85" at 16sp followed by "分" at 15sp.
            if (data.testScore>=0) {
                Box(modifier = Modifier
                    .background(Color(AndroidColor.parseColor("#1AFF781D")), shape = AppShapes.tag)
                    .height(27.dp)
                    .padding(horizontal = 10.dp), contentAlignment = Alignment.Center) {

                    Text(
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = Color(AndroidColor.parseColor("#FF781D")),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                )
                            ) {
                                append(data.testScore.toString())
                            }
                            withStyle(
                                SpanStyle(
                                    color = Color(AndroidColor.parseColor("#FF781D")),
                                    fontSize = 15.sp,
                                )
                            ) {
                                append("分")
                            }
                        }
                    )
                }
                kotlin.run {
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }
        }
    }

    @Composable
    fun Grammar(modifier: Modifier, text: String) {
        // Padding comes before background, so the 16dp side and bottom spacing sits outside the
        // white card. The 12dp start padding after background is inside it.
        Box(modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .background(color = Color.White, shape = AppShapes.card)
            .padding(start = 12.dp)
            .height(54.dp)
            .fillMaxWidth()
            .clickWithAlpha(1f) {
                // The shown text is the list's title; the selected type is the grade.
                ARouter.getInstance().build("/exam/index/grammar")
                    .withInt("grade", viewModel.selectedType.value.dictDataId)
                    .withString("typeName", text).navigation()
            }, contentAlignment = Alignment.TopStart) {
            Text(
                text,
                style = AppTypography.typography.titleMedium,
                modifier = Modifier.align(Alignment.CenterStart)
            )
        }
    }

    @Composable
    fun TypeItem(item: ExamPaperType, backgroundColor: Color, textColor: Color) {
        // Every type item gets the same fixed width from itemWidth, whatever its text length.
        Box(modifier = Modifier
            .height(34.dp)
            .width(itemWidth.dp)
            .background(color = backgroundColor, shape = AppShapes.card)
            .clickWithAlpha(1f) {
                // This write changes the id that RootContent's LaunchedEffect is keyed on, which
                // triggers a load, and TypeList recolours on its next composition.
                viewModel.selectedType.value = item
            }, contentAlignment = Alignment.Center) {
            Text(
                item.dictDataName,
                color = textColor,
                fontSize = 16.sp,
            )
        }
    }

    @Composable
    fun TypeList(modifier: Modifier = Modifier) {
        val allTypes by viewModel.paperTypes
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp)
        ) {
            // Selection is matched by dictDataId, not by object identity. An item from a reloaded
            // list with the same id still shows as selected.
            items(allTypes) { type ->
                val selected = viewModel.selectedType.value.dictDataId == type.dictDataId
                TypeItem(
                    type, backgroundColor = if (selected) ColorPalette.primary else Color.White,
                    textColor = if (selected) Color.White else Color.Unspecified,
                )
            }
        }
    }

    @Composable
    fun YearItem(text: String) {
        // A year of "2023" displays as "2023年".
        Text(
            "${text}年",
            fontSize = 18.sp,
            style = AppTypography.typography.titleMedium
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Types are requested each time the view is created, before the first onResume.
        viewModel.loadExamTypes()
    }

    override fun onResume() {
        super.onResume()
        // This reloads the current type every time the screen resumes, e.g. after coming back from
        // PaperEntry. It uses the same above-zero guard as the LaunchedEffect.
        val dictDataId = viewModel.selectedType.value.dictDataId
        if (dictDataId>0) {
            viewModel.loadExamPaperType(false, dictDataId)
        }
    }

    companion object{
        // Width in dp of one type item: five items per row between 16dp side margins and 11dp gaps
        val itemWidth:Int = (((c.o() - (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, AppGlobals.d().resources.displayMetrics
        )+0.5f).toInt() * 2 -(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 11f, AppGlobals.d().resources.displayMetrics
            )+0.5f).toInt() * 4) / 5f).toInt() / AppGlobals.d().resources.displayMetrics.density+0.5f).toInt()
    }
}
