package capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import kotlin.math.roundToInt

/**
 * Takes a picture of the composable marked with [capturable]: the compose view is drawn into a
 * bitmap cut to that composable's bounds.
 */
class CaptureHandle(internal val view: View) {
    internal var bounds: Rect? = null

    /** The marked composable as a bitmap, or null while it is not laid out. */
    fun capture(): Bitmap? {
        val area = bounds ?: return null
        val width = area.width.roundToInt()
        val height = area.height.roundToInt()
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(-area.left, -area.top)
        view.draw(canvas)
        return bitmap
    }
}

@Composable
fun rememberCaptureHandle(): CaptureHandle {
    val view = LocalView.current
    return remember(view) { CaptureHandle(view) }
}

/** Marks this composable as the one [handle] captures. */
fun Modifier.capturable(handle: CaptureHandle): Modifier =
    onGloballyPositioned { handle.bounds = it.boundsInRoot() }
