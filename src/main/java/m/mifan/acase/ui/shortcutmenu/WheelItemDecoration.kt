/*
 * Adds spacing to RecyclerView items so the first and last can scroll to the centre of the list, a
 * wheel-style layout along one axis. The first item gets leading padding and the last gets
 * trailing padding, each equal to half the space the item leaves free in the parent. Items in
 * between get a fixed gap. When an item has not been measured yet, measuredSize measures it on the
 * spot so the padding can be computed.
 */
package m.mifan.acase.ui.shortcutmenu

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WheelItemDecoration(private val horizontal: Boolean = false) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Without an adapter there is no item count to find the last item, so no offsets are set.
        val adapter: RecyclerView.Adapter<*> = parent.adapter ?: return
        val p = parent.getChildAdapterPosition(view)
        if (p == 0) {
            if (horizontal) {
                // Padding the first item by half the leftover space lets it scroll to the centre;
                // the view is measured here first if it has not been measured yet.
                outRect.left = (parent.width - measuredSize(view, parent)) / 2
            } else {
                // For example, a parent 600 px high and an item 100 px high give top = (600 - 100)
                // / 2 = 250.
                outRect.top = (parent.height - measuredSize(view, parent)) / 2
            }
        } else if (p + 1 == adapter.itemCount) {
            // The last item gets the matching trailing padding; with a single item, only the
            // first-item branch runs.
            if (horizontal) {
                outRect.right = (parent.width - measuredSize(view, parent)) / 2
            } else {
                outRect.bottom = (parent.height - measuredSize(view, parent)) / 2
            }
        } else {
            if (horizontal) {
                // These gaps are raw pixels, not dp.
                outRect.left = 20
                outRect.right = 20
            } else {
                outRect.top = 20
                outRect.bottom = 20
            }
        }
    }

    private fun measuredSize(view: View, parent: RecyclerView): Int {
        // A view that is still 0 by 0 is treated as unmeasured and measured here.
        if (view.measuredWidth == 0 && view.measuredHeight == 0) {
            val lp = view.layoutParams
            val free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // The item is unbounded along the scroll axis and bounded by the parent's size minus
            // padding across it.
            val wSpec = if (horizontal) ViewGroup.getChildMeasureSpec(free, 0, lp.width)
            else ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY), parent.paddingLeft + parent.paddingRight, lp.width)
            val hSpec = if (horizontal) ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.EXACTLY), parent.paddingTop + parent.paddingBottom, lp.height)
            else ViewGroup.getChildMeasureSpec(free, 0, lp.height)
            view.measure(wSpec, hSpec)
        }
        return if (horizontal) view.measuredWidth else view.measuredHeight
    }
}
