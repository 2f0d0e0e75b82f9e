package m.mifan.acase.ui.shortcutmenu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of [space] pixels between neighbouring items of a list: before every item but the
 * first, on the left for a horizontal list and on top for a vertical one.
 */
class ListItemDecoration(private val space: Int, private val horizontal: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Position 0 gets no gap, and neither does NO_POSITION (-1) while an item is being
        // removed, so 3 items give 2 gaps.
        if (position <= 0) return
        if (horizontal) {
            outRect.left = space
        } else {
            outRect.top = space
        }
    }
}
