/*
 * Hooks the snap distance calculation to track the target child. The parent's result is returned
 * unchanged, while lastPos and selectView are updated and all attached children are restyled on
 * each call.
 */
package m.mifan.acase.ui.shortcutmenu

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

// 吸附时记录选中项,并通过透明度或选中状态标记目标View
class LinearSnapHelperX(private val selectedAlpha: Boolean = true) : LinearSnapHelper() {

    var selectView: View? = null

    var lastPos = -1

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {

        val out = super.calculateDistanceToFinalSnap(layoutManager, targetView)

        val pos = layoutManager.getPosition(targetView)
        // The first and last adapter positions never become lastPos or selectView, though select
        // still highlights them.
        if ((pos != 0) && (pos + 1 != layoutManager.itemCount) && lastPos != pos) {
            lastPos = pos
            selectView = targetView
        }
        select(targetView, layoutManager)
        return out
    }

    private fun select(view: View, layoutManager: RecyclerView.LayoutManager) {
        val childCount = layoutManager.childCount
        // Iterates only the children currently attached to the layout manager.
        for (index in 0 until childCount) {
            layoutManager.getChildAt(index)?.run {
                if (selectedAlpha)
                    alpha = if (this == view) 1f else 0.5f
                else
                    isSelected = this == view
            }
        }
    }
}
