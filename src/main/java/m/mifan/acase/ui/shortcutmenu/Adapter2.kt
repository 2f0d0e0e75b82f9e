package m.mifan.acase.ui.shortcutmenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter that remembers the RecyclerView it is attached to, so a subclass can turn a
 * clicked item view into its adapter position with [getPosition].
 */
abstract class Adapter2<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so getPosition can map a view to a position. With several RecyclerViews attached,
        // only the last one is kept.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so no stale RecyclerView is held, and getPosition answers NO_POSITION while
        // detached.
        this.recyclerView = null
    }

    /**
     * Adapter position of an item view, or [RecyclerView.NO_POSITION] when the adapter is not
     * attached or the position is not known yet.
     */
    fun getPosition(view: View): Int {
        return recyclerView?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
    }
}
