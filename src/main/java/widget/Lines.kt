package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Colour of divider lines and progress tracks. */
val DividerColor = Color(0xFFEBF0EF)

/** Light grey background of input boxes and image tiles. */
val lightGray = Color(0xFFF5F7F7)

/** Full-width horizontal line. */
@Composable
fun HorizontalLine(modifier: Modifier = Modifier, color: Color = DividerColor, thickness: Dp = 0.5.dp) {
    Box(modifier = modifier.fillMaxWidth().height(thickness).background(color))
}

/** Vertical line filling the height it is given. */
@Composable
fun VerticalLine(modifier: Modifier = Modifier, thickness: Dp = 0.5.dp, color: Color = DividerColor) {
    Box(modifier = modifier.fillMaxHeight().width(thickness).background(color))
}
