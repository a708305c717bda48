package widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.background
import theme.ColorPalette

/** Thin horizontal bar filled to [progress] (0..1) in the brand green. */
@Composable
fun ScoreProgressBar(modifier: Modifier = Modifier, progress: () -> Float) {
    LinearProgressIndicator(
        progress = { progress().let { if (it.isNaN()) 0f else it.coerceIn(0f, 1f) } },
        modifier = modifier.clip(RoundedCornerShape(50)),
        color = ColorPalette.primary,
        trackColor = DividerColor,
        strokeCap = StrokeCap.Round,
        drawStopIndicator = {},
        gapSize = Dp.Hairline,
    )
}

/**
 * Ring filled clockwise from the top to [progress] (0..1) in [color] over a [trackColor] ring,
 * on a [bgColor] disc.
 */
@Composable
fun RingProgress(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    bgColor: Color = Color.Transparent,
    color: Color = ColorPalette.primary,
    strokeWidth: Dp,
    trackColor: Color = DividerColor,
    cap: StrokeCap = StrokeCap.Round,
) {
    Canvas(modifier = modifier) {
        val stroke = strokeWidth.toPx()
        val inset = stroke / 2
        drawCircle(color = bgColor)
        val arcSize = androidx.compose.ui.geometry.Size(size.width - stroke, size.height - stroke)
        val topLeft = androidx.compose.ui.geometry.Offset(inset, inset)
        drawArc(trackColor, 0f, 360f, false, topLeft, arcSize, style = Stroke(stroke))
        val p = progress().let { if (it.isNaN()) 0f else it.coerceIn(0f, 1f) }
        if (p > 0f) drawArc(color, -90f, 360f * p, false, topLeft, arcSize, style = Stroke(stroke, cap = cap))
    }
}

/** Box with a soft shadow of [elevation] ([shadowAlpha] opacity) around [shape]. */
@Composable
fun ShadowBox(shape: Shape, elevation: Dp, shadowAlpha: Float, content: @Composable () -> Unit) {
    val shadowColor = Color.Black.copy(alpha = shadowAlpha)
    Box(
        modifier = Modifier
            .shadow(elevation, shape, clip = true, ambientColor = shadowColor, spotColor = shadowColor)
            .background(Color.White, shape)
    ) {
        content()
    }
}

/** Rounded shape with its own radius per corner. */
fun Corners(topStart: Dp, topEnd: Dp, bottomEnd: Dp, bottomStart: Dp): Shape =
    RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)
