/*
 * Snap threshold: a 160 px gap between anchors gives 80 px.
 */
package callbacks

/**
 * 拖过两锚点间距离的一半即吸附到下一个锚点。
 */
class ThresholdBlock(
    @Suppress("UNUSED_PARAMETER") id: Int,
) : (Float) -> Float {

    override fun invoke(totalDistance: Float): Float = totalDistance * 0.5f
}
