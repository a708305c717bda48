package testcard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps the stacked cards off the list's edges: 16dp at the sides and top, 48dp below for the stack offset. */
class CardItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val side = (16 * density).toInt()
        outRect.set(side, side, side, (48 * density).toInt())
    }
}
