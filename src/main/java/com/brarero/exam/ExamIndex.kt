package com.brarero.exam

import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.bumptech.glide.c
import com.brarero.protocol.bean.ExamPaperType
import com.brarero.protocol.bean.PaperListBean
import dagger.hilt.android.AndroidEntryPoint
import ext.alphaClickAction
import ext.clickAction
import kotlin.jvm.internal.q_2
import theme.AppColors
import theme.AppShapes
import theme.AppTypography

@AndroidEntryPoint
class ExamIndex : Hilt_ExamIndex<ExamPaperTypeViewModel>() {

    @Composable
    override fun RootContent() {
        ConstraintLayout(modifier = Modifier) {
            val typeListRef = createRef()
            TypeList(
                modifier = Modifier.constrainAs(typeListRef) {
                    top.linkTo(parent.top)
                }
            )
        }
    }

    @Composable
    fun DataItem(data: PaperListBean.DataDTO.ListDTO) {
        // The background comes before the 12dp start padding, so the padding is inside the card
        // and the row has no outer margin.
        Row(
            modifier = Modifier
                .background(Color.White, shape = AppShapes.card)
                .padding(start = 12.dp)
                .height(54.dp)
                .fillMaxWidth()
                .clickAction {
                    // The whole item goes as a serialized string under "data", with "currentTab"
                    // set to 1.
                    JumpUtils.postcard(RouteManager.ROUTE_CDKEY_ACTIVITY_MAIN)
                        .withString("data", SerializationUtils.serializer(data))
                        .withInt("currentTab", 1).navigation()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                data.name, style = AppTypography.typography.titleMedium, modifier = Modifier.weight(1f)
            )
            // The gold cost badge shows only when isLock is exactly 0; any other value hides it
            // and its trailing gap.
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
                    Text(text = "-${data.goldNumber}", color = AppColors.goldText, fontSize = 16.sp, fontWeight = FontWeight.W500)
                }
                // The 12dp gap is emitted only together with its badge, so no gap is left when the
                // badge is hidden.
                kotlin.run {
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }
            // A negative testScore hides the score badge; zero still shows as "0分".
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
                                // The score digits use 16sp and the "分" suffix uses 15sp, in the
                                // same colour.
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
        // Modifier order matters: the 16dp side and bottom padding sit outside the white card,
        // while the 12dp start padding and the 54dp height apply inside it.
        Box(modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .background(color = Color.White, shape = AppShapes.card)
            .padding(start = 12.dp)
            .height(54.dp)
            .fillMaxWidth()
            .alphaClickAction(1f) {
                // The shown text is passed as the "data" extra.
                JumpUtils.navigation(UiRouter.ROUTE_TEST_EXAM_LIST, "data", text)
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
        Box(modifier = Modifier
            .height(34.dp)
            .width(itemWidth.dp)
            .background(color = backgroundColor, shape = AppShapes.card)
            .alphaClickAction(1f) {
                // Tapping only sets selectedType; any reload follows from code that reads it.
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
        val allpapers by viewModel.paperTypes
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 15.dp)
        ) {
            items(allpapers) { type ->
                TypeItem(
                    type, backgroundColor = Color.Unspecified,
                    textColor = Color.Unspecified,
                )
            }
        }
    }

    @Composable
    fun YearItem(text: String) {
        Text(
            "${text}年",
            fontSize = 18.sp,
            style = AppTypography.typography.titleMedium
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Types are requested each time the view is created, not on resume.
        viewModel.loadExamTypes()
    }

    override fun onResume() {
        super.onResume()
        val dictDataId = viewModel.selectedType.value.dictDataId
        // Reloads only when a type with a positive id is selected, so returning to this screen
        // refreshes that type's papers; an id of zero or below skips the load.
        if (dictDataId>0) {
            viewModel.loadExamPaperType(false, dictDataId)
        }
    }

    companion object{
        // Width in dp of one type item: five items per row between 16dp side margins and 11dp gaps
        val itemWidth:Int = (((c.o() - (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, q_2.d().resources.displayMetrics
        )+0.5f).toInt() * 2 -(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 11f, q_2.d().resources.displayMetrics
            )+0.5f).toInt() * 4) / 5f).toInt() / q_2.d().resources.displayMetrics.density+0.5f).toInt()
    }
}
