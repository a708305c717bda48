/*
 * Draws a white rounded pill with a shadow that centres a screen's floating action content, lifted
 * 16dp above what sits below it.
 */
package floating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Floating pill that holds a screen's floating action content. */
@Composable
fun FabPanel(content: @Composable () -> Unit) {
    // One shape serves both shadow and background, so the shadow follows the same 24dp corners.
    val shape = RoundedCornerShape(24.dp)
    // Modifier order matters: the outer bottom padding lies outside the shadow and background, the
    // inner padding insets the content, and the 88 by 40dp minimum keeps short content a full
    // pill.
    Box(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .shadow(4.dp, shape)
            .background(Color.White, shape)
            .defaultMinSize(minWidth = 88.dp, minHeight = 40.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
