/*
 * Binds numbered squares in a debug gallery list and toggles selection on tap. Selection lives
 * only in the set passed in, keyed by adapter position, so the fragment and every bound cell read
 * the same state. Each bind redraws the colour from that set.
 */
package com.quatetia.actioncamera;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.TreeSet;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Cell of the debug gallery: shows the Square's number; a tap selects or unselects the cell. The
 * selected cells are kept, by adapter position, in the set shared with the fragment.
 */
public class GalleryViewBinder extends ItemViewBinder<Square, GalleryViewBinder.ViewHolder> {

    private static final int COLOR_SELECTED = Color.parseColor("#318FFF");
    private static final int COLOR_NORMAL = Color.parseColor("#B6BABE");

    /**
     * Holds adapter positions, not square numbers; it is the caller's own set, so changes made
     * here are seen by the fragment.
     */
    private final TreeSet<Integer> selectedSet;

    /**
     * The raw set is cast without a check; this class only ever puts Integer positions into it.
     */
    @SuppressWarnings("unchecked")
    public GalleryViewBinder(TreeSet selectedSet) {
        this.selectedSet = (TreeSet<Integer>) selectedSet;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.debug_item_gallery_square, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Square item) {
        holder.tvNumber.setText(String.valueOf(item.number));
        // Recycled holders keep the last cell's look, so the colour is set again on every bind.
        showSelected(holder, selectedSet.contains(getPosition(holder)));
        holder.itemView.setOnClickListener(v -> {
            // Read when tapped rather than when bound, since items may have moved; NO_POSITION
            // means the holder no longer has a place in the adapter.
            int position = getPosition(holder);
            if (position == RecyclerView.NO_POSITION) return;
            // remove returns false when the position is absent, so one call toggles it: tapping
            // position 3 adds it, and tapping again removes it.
            if (!selectedSet.remove(position)) {
                selectedSet.add(position);
            }
            showSelected(holder, selectedSet.contains(position));
        });
    }

    private void showSelected(ViewHolder holder, boolean selected) {
        // Sets both the view's selected state and the fixed background colour.
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_gallery_square_number);
        }
    }
}
