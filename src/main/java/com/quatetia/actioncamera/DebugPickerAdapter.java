/*
 * Binds a list of WorkMode entries to a RecyclerView, one text label per entry, coloured by the
 * entry's selected flag. Taps on a label go to an optional OnLabelClickListener with the entry and
 * its position. The adapter never changes selection itself, so the caller must update the flags
 * and notify the adapter to recolour.
 */
package com.quatetia.actioncamera;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.coreManager.dataModel.WorkMode;

import java.util.List;

public class DebugPickerAdapter extends RecyclerView.Adapter<DebugPickerAdapter.CameraModeViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied: changes the caller makes to this list appear only after a
     * notify call.
     */
    private List<WorkMode> modeList;
    private OnLabelClickListener onLabelClickListener;
    private View mView;


    public DebugPickerAdapter(Context context, List<WorkMode> modeList) {
        this.context = context;
        this.modeList = modeList;
    }

    @Override
    public CameraModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached, so the RecyclerView's layout params apply and
        // the RecyclerView adds it itself.
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debug_item_picker, viewGroup, false);
        return new CameraModeViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(CameraModeViewHolder holder, int pos) {
        WorkMode mode = modeList.get(pos);
        holder.bindData(mode, pos);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return modeList == null ? 0 : modeList.size();
    }

    public interface OnLabelClickListener {
        void onClick(WorkMode mode, int position);
    }

    public void setOnLabelClickListener(OnLabelClickListener mListener) {
        onLabelClickListener = mListener;
    }


    class CameraModeViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_mode_name;

        public CameraModeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_mode_name = itemView.findViewById(R.id.tv_mode_name);

        }

        public void bindData(WorkMode mode, int position) {
            String filterModeNmae = mode.getName();
            boolean isSelected = mode.isSelected();

            tv_mode_name.setText(filterModeNmae);
            // The listener field is read at tap time, so a listener set after binding still gets
            // taps; the position reported is the one from bind time.
            tv_mode_name.setOnClickListener(view -> {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onClick(mode, position);
                }
            });
            // Both branches set a colour because holders are reused; without the else a recycled
            // label would keep the selected colour.
            if (isSelected) {
                tv_mode_name.setTextColor(Color.parseColor("#FD7422"));
            } else {
                tv_mode_name.setTextColor(Color.parseColor("#999999"));
            }

        }

    }
}
