/*
 * Shows a list of FQADataModel in a RecyclerView, one ExpandItem row per question. updateFQAList
 * copies the given list and redraws all rows, and onBindViewHolder hands each row its model
 * through ExpandItem.setData.
 */
package com.obtafen.actioncamera.ui.user.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.widget.ExpandItem;
import com.obtafen.coreManager.dataModel.FQADataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ list: each question is an ExpandItem that opens to show its answer.
 */
public class FAQListAdapter extends RecyclerView.Adapter<FAQListAdapter.ViewHolder> {

    private final List<FQADataModel> fqaList = new ArrayList<>();

    /**
     * Replaces the shown questions.
     */
    public void updateFQAList(List<FQADataModel> list) {
        fqaList.clear();
        // The list must not be null: addAll throws NullPointerException on it, after the old items
        // were already cleared.
        fqaList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ExpandItem item = new ExpandItem(parent.getContext(), null);
        // The row is built in code, so it gets layout params here: full width, and a height that
        // follows its content.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item.setData(fqaList.get(position));
    }

    @Override
    public int getItemCount() {
        return fqaList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ExpandItem item;

        ViewHolder(ExpandItem item) {
            super(item);
            this.item = item;
        }
    }
}
