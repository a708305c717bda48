/*
 * Builds the discover screen on a Hilt-generated base bound to DiscoverVModel. RootContent places
 * DiscoverContent in a white Scaffold that insets only the status bars and passes the resulting
 * padding through. Each time the view is created, the screen starts loading topics and refreshes
 * the pager. SubTitleWidget draws one tappable title that switches, depending on highlighted,
 * between a larger titleMedium text over a gradient bar and a plain labelMedium text.
 */
package com.brarero.home.discover

import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTypography
import theme.AppShapes
import ext.clickWithAlpha
class DiscoverIndex : Hilt_DiscoverIndex<DiscoverVModel>() {
    @Composable
    override fun RootContent() {
        Scaffold(containerColor = Color.White, contentColor = Color.White, contentWindowInsets = WindowInsets.statusBars) { innerPadding ->
            DiscoverContent(this@DiscoverIndex, innerPadding)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // loadTopics only launches a coroutine, so refresh runs before topics arrive; with no
        // topic selected, the pager's loader requests dictDataId 0.
        viewModel.loadTopics()
        viewModel.pager.refresh()
    }

    @Composable
    fun SubTitleWidget(modifier: Modifier = Modifier, text: String, highlighted: Boolean, onClick: () -> Unit) {
        // The 36dp minimum width matches the indicator bar, so the bar never spills past a short
        // title; the whole box is the click target.
        Box(modifier = modifier.height(24.dp).widthIn(min = 36.dp).clickWithAlpha(1f, onClick)) {
            if (highlighted) {
                // Fades from transparent at the start edge to the parsed colour at the end edge.
                val gradientSelected = Brush.horizontalGradient(
                    listOf(
                        Color.Transparent,
                        Color(AndroidColor.parseColor("#8015CC9D"))
                    )
                )

                // Gradient bar under the selected title
                Box(
                    modifier = Modifier
                        .size(
                            width = 36.dp,
                            height = 10.dp
                        )
                        .background(
                            brush = gradientSelected,
                            shape = AppShapes.indicatorShape
                        )
                        .align(Alignment.BottomCenter)
                )

                // Top-aligned while the 10dp bar sits at the bottom of the 24dp box, so the bar,
                // drawn first, lies behind the lower part of the text; fontSize 18sp overrides the
                // style's size.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.TopCenter),
                    fontSize = 18.sp,
                    style = AppTypography.titleMedium
                )
            } else {
                // The 1dp top padding nudges the unselected label down.
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(top = 1.dp)
                        .align(Alignment.TopCenter),
                    style = AppTypography.labelMedium
                )
            }
        }
    }
}
