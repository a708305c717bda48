/*
 * Runs as a suspend block for one course row: it springs the row back to CENTER when a different
 * course is expanded and this row is not already centered.
 */
package course

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.brarero.home.book.CourseListUI
import com.brarero.protocol.bean.CourseBean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 另一个课程被拉开时，把本条目动画收回到 CENTER。
 */
@OptIn(ExperimentalFoundationApi::class)
class CloseItemEffect(
    private val bean: CourseBean,
    private val ui: CourseListUI,
    private val state: AnchoredDraggableState<SwipeAnchor>,
    private val scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * effectScope is unused; the animation is launched in the stored scope, so cancelling
     * effectScope does not stop it.
     */
    override suspend fun invoke(effectScope: CoroutineScope) {
        // The expanded row keeps its position, and a row already at CENTER starts no animation.
        if (ui.expandedCourse.value != bean && state.currentValue != SwipeAnchor.CENTER) {
            scope.launch { state.animateTo(SwipeAnchor.CENTER) }
        }
    }
}
