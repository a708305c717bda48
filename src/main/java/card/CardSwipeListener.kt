/*
 * Keeps one gesture's state in downX and dragging: a down resets it, moves turn into a drag past
 * the touch slop, and an up or cancel ends it with a fling or a spring back.
 */
package card

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Drags the top card sideways. Let go past a quarter of the card's width, the card flies out and
 * [onSwiped] gets the side (true: to the right); otherwise it springs back. A tap without a drag
 * is passed on as a click.
 */
class CardSwipeListener(private val onSwiped: (view: View, toRight: Boolean) -> Unit) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                // The drag starts only past the system touch slop; then the parent stops
                // intercepting, so a scrolling container cannot take the gesture.
                if (!dragging && abs(dx) > ViewConfiguration.get(view.context).scaledTouchSlop) {
                    dragging = true
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    view.translationX = dx
                    // Tilt is 15 degrees per card width, e.g. 3.75 degrees for 100 px on a 400 px
                    // card; coerceAtLeast(1) avoids a zero divisor before layout.
                    view.rotation = dx / view.width.coerceAtLeast(1) * 15f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val dx = event.rawX - downX
                // A fling needs a drag, more than a quarter width (100 px on that card) and an up;
                // a cancel always springs back.
                if (dragging && abs(dx) > view.width / 4f && event.actionMasked == MotionEvent.ACTION_UP) {
                    val toRight = dx > 0
                    view.animate().translationX(if (toRight) view.width * 1.5f else -view.width * 1.5f)
                        .setDuration(200)
                        .withEndAction {
                            view.translationX = 0f
                            view.rotation = 0f
                            onSwiped(view, toRight)
                        }
                        .start()
                } else {
                    view.animate().translationX(0f).rotation(0f).setDuration(200).start()
                    if (!dragging && event.actionMasked == MotionEvent.ACTION_UP) {
                        view.performClick()
                    }
                }
                dragging = false
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }
}
