package m.mifan.acase.ui.shortcutmenu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WheelItemDecoration(private val horizontal: Boolean = false) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter: RecyclerView.Adapter<*> = parent.adapter ?: return
        val p = parent.getChildAdapterPosition(view)
        if (p == 0) {
            if (horizontal) {
                // Padding the first item by half the leftover space lets it scroll to the centre;
                // this needs the view already measured, or its width counts as 0.
                outRect.left = (parent.width - view.width) / 2
            } else {
                outRect.top = (parent.height - view.height) / 2
            }
        } else if (p + 1 == adapter.itemCount) {
            if (horizontal) {
                outRect.right = (parent.width - view.width) / 2
            } else {
                outRect.bottom = (parent.height - view.height) / 2
            }
        } else {
            if (horizontal) {
                // Middle items get a fixed 20 pixel gap on each side, not scaled by density.
                outRect.left = 20
                outRect.right = 20
            } else {
                outRect.top = 20
                outRect.bottom = 20
            }
        }
    }
}
