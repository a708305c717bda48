/*
 * Anchor setup for a swipeable row; the open offset is converted from dp to pixels with the given
 * density.
 */
package callbacks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import course.SwipeAnchor

/**
 * 课程条目的锚点：CENTER 在 0，END 在向左 80dp 处。
 */
@OptIn(ExperimentalFoundationApi::class)
class AnchorsBlock(
    private val density: Density,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : (DraggableAnchorsConfig<SwipeAnchor>) -> Unit {

    override fun invoke(config: DraggableAnchorsConfig<SwipeAnchor>) {
        config.apply {
            SwipeAnchor.CENTER at 0f
            // Negative, so the row opens by dragging left, e.g. -160 px at density 2.
            SwipeAnchor.END at -with(density) { 80.dp.toPx() }
        }
    }
}
