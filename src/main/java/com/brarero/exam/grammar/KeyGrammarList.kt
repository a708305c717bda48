/*
 * Compose list of the view model's course items: it reads vm.items as state, so it recomposes when
 * that list is replaced, and a tap writes the course into vm.selected before navigating.
 */
package com.brarero.exam.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.protocol.bean.CourseBean
import theme.AppShapes
import theme.AppTypography

/**
 * 重点语法列表：点一项即选中它并打开它的语法文档（/home/pdf/index，extra "url"）。
 */
object KeyGrammarList {
    @Composable
    fun Content(vm: KeyGrammarVModel) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            // Each item is cast to CourseBean; an item of another type throws ClassCastException.
            items(vm.items.value) { item ->
                val bean = item as CourseBean
                // Modifier order matters: the bottom padding sits outside the white card, giving a
                // 10 dp gap, and the start padding comes after clickable, so the text is indented
                // while the whole card stays tappable.
                Box(
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .background(Color.White, shape = AppShapes.card)
                        .fillMaxWidth()
                        .height(54.dp)
                        .clickable {
                            vm.selected.value = bean
                            ARouter.getInstance().build("/home/pdf/index")
                                .withString("url", bean.grammarFile).navigation()
                        }
                        .padding(start = 12.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // A null course name gives an empty label.
                    Text(bean.courseName ?: "", style = AppTypography.typography.titleMedium)
                }
            }
        }
    }
}
