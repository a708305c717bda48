package ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha

/**
 * Click without ripple; while pressed the element is drawn with [alpha] (1f keeps it as is).
 */
fun Modifier.clickWithAlpha(alpha: Float = 1f, onClick: () -> Unit): Modifier = composed {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    this
        .alpha(if (pressed) alpha else 1f)
        .clickable(interactionSource = interaction, indication = null, onClick = onClick)
}
