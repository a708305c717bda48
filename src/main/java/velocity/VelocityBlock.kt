package velocity

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * 速度阈值：每秒 100dp，超过即视为快速滑动。
 */
class VelocityBlock(
    private val density: Density,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : () -> Float {

    override fun invoke(): Float = with(density) { 100.dp.toPx() }
}
