/*
 * An activity that shows the courses of one book as a lazy list of rows that can be swiped
 * sideways. start puts the book id and name into the "bi" and "tle" extras, and initData copies
 * them into the view model. onResume launches LoadCoursesTask on every resume, and the rows are
 * drawn from vModel.wordsState. expandedCourse is shared by all rows: each row's CloseItemEffect
 * restarts when it changes and receives that row's bean, drag state and scope. Tapping a row opens
 * WordSetUI for its course.
 */
package com.brarero.home.book

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewModelScope
import callbacks.AnchorsBlock
import callbacks.ConfirmBlock
import callbacks.ThresholdBlock
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.HomeMyBookBean
import course.CloseItemEffect
import course.LoadCoursesTask
import course.SwipeAnchor
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import velocity.VelocityBlock

/**
 * 课程列表界面。
 */
@AndroidEntryPoint
class CourseListUI : Hilt_CourseListUI<BookReciteVModel>() {

    /**
     * Shared by every row; null means no course is marked.
     */
    val expandedCourse = mutableStateOf<CourseBean?>(null)

    override fun initData() {
        // Missing extras fall back to 0 and an empty title.
        vModel.bookId = intent.getIntExtra("bi", 0)
        vModel.title = intent.getStringExtra("tle") ?: ""
    }

    /**
     * 页面内容区。
     */
    @Composable
    override fun RootContent() {
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.White,
            contentWindowInsets = WindowInsets.statusBars
        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(innerPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keys come from each item's hashCode, so an item whose hash changes is treated as
                // a new row; every item must be a CourseBean, or the cast throws.
                items(items = vModel.wordsState.value, key = { it.hashCode() }) { item ->
                    ItemWidget(item as CourseBean)
                }
            }
        }
    }

    /**
     * 可左右滑动的课程条目。
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ItemWidget(bean: CourseBean) {
        val density = LocalDensity.current
        val decaySpec = rememberSplineBasedDecay<Float>()
        // Created once per row and kept across recompositions. The anchors, thresholds and confirm
        // callback keep the density and bean from the row's first composition.
        val state = remember {
            AnchoredDraggableState(
                initialValue = SwipeAnchor.CENTER,
                anchors = DraggableAnchors(AnchorsBlock(density, 8) as DraggableAnchorsConfig<SwipeAnchor>.() -> Unit),
                positionalThreshold = ThresholdBlock(7) as (Float) -> Float,
                velocityThreshold = VelocityBlock(density, 12) as () -> Float,
                snapAnimationSpec = SpringSpec<Float>(dampingRatio = 0.5f, stiffness = 400f),
                decayAnimationSpec = decaySpec,
                confirmValueChange = ConfirmBlock(6, this, bean) as (SwipeAnchor) -> Boolean
            )
        }
        // The scope is tied to this row's composition and is handed to CloseItemEffect.
        val coroutineScope = rememberCoroutineScope()
        // The only key is expandedCourse.value, so the effect restarts whenever the shared
        // expanded course changes.
        LaunchedEffect(
            expandedCourse.value,
            CloseItemEffect(bean, this, state, coroutineScope, null) as suspend CoroutineScope.() -> Unit
        )
        // Keyed on the bean value, so a new sum or finish resets the local state.
        val sumState = remember(bean.sum) { mutableIntStateOf(bean.sum) }
        val finishState = remember(bean.finish) { mutableIntStateOf(bean.finish) }
        ConstraintLayout {
            val content = createRef()
            Box(
                modifier = Modifier
                    .constrainAs(content) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .offset { IntOffset(state.requireOffset().roundToInt(), 0) }
                    .anchoredDraggable(state, Orientation.Horizontal)
                    .clickable { WordSetUI.start(this@CourseListUI, bean.courseId) }
            ) {
                // Shows learned words over the course total, e.g. "3/10".
                Text(text = "${finishState.intValue}/${sumState.intValue}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val vModel = vModel
        // Runs on every resume, including the first, so the list reloads when the user returns
        // from another screen such as WordSetUI.
        vModel.viewModelScope.launch(block = LoadCoursesTask(false, vModel, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /** 打开词书的课程列表 */
        fun start(context: Context, book: HomeMyBookBean) {
            // The extra keys must match the ones read in initData.
            context.startActivity(
                Intent(context, CourseListUI::class.java)
                    .putExtra("bi", book.bookId)
                    .putExtra("tle", book.name)
            )
        }
    }
}
