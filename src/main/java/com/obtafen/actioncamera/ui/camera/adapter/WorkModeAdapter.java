/*
 * Lists camera work modes as vertical text labels. The portrait or landscape item layout is chosen
 * by the isPort flag fixed at construction. Each row shows the mode's alias and uses the selected
 * colour when the WorkMode reports itself selected. Tapping a label hands the mode and its
 * bind-time position to OnLabelClickListener. The adapter never changes selection itself, so
 * callers must update the WorkMode flags and refresh the rows.
 */
package com.obtafen.actioncamera.ui.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.talbelia.apemancore.widget.VerticalTextView;

import java.util.List;

public class WorkModeAdapter extends RecyclerView.Adapter<WorkModeAdapter.CameraModeViewHolder> {
    private Context context;
    /**
     * Only ever holds the most recently inflated item view, and each call overwrites it.
     */
    private View mView;
    private List<WorkMode> modeList;
    private boolean isPort;
    private OnLabelClickListener onLabelClickListener;

    /**
     * The list is kept as given, not copied, so changes the caller makes show up after a notify
     * call.
     */
    public WorkModeAdapter(Context context, List<WorkMode> modeList, boolean isPort) {
        this.context = context;
        this.modeList = modeList;
        this.isPort = isPort;
    }

    @Override
    public CameraModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fixed for the adapter's lifetime, so every row uses the same orientation layout.
        if (isPort) {
            mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_camera_mode, parent, false);
        } else {
            mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_camera_mode_land, parent, false);
        }

        CameraModeViewHolder holder = new CameraModeViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CameraModeViewHolder holder, int position) {
        holder.bindData(modeList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return modeList == null ? 0 : modeList.size();
    }


    class CameraModeViewHolder extends RecyclerView.ViewHolder {

        // Bound by WorkModeAdapter$CameraModeViewHolder_ViewBinding
        VerticalTextView tv_mode_name;
        /**
         * Holds the same view as the ViewHolder's own itemView and is used to reach resources for
         * the colours.
         */
        View itemView;

        public CameraModeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bindData(WorkMode mode, int position) {
            mode.getName();
            String nameAlias = mode.getNameAlias();
            boolean isSelected = mode.isSelected();
            tv_mode_name.setText(nameAlias);
            // The listener is read when the click happens, so a listener set after binding still
            // receives clicks.
            tv_mode_name.setOnClickListener(v -> {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onClick(mode, position);
                }
            });
            if (isSelected) {
                tv_mode_name.setTextColor(itemView.getContext()
                        .getResources()
                        .getColor(R.color.cam_control_mode_text_selected_color));
            } else {
                tv_mode_name.setTextColor( itemView.getContext()
                        .getResources()
                        .getColor(R.color.cam_control_mode_text_color));
            }

        }

    }

    /**
     * Passing null stops click reports, because the label handler checks for null.
     */
    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }


    public interface OnLabelClickListener {
        void onClick(WorkMode mode, int position);
    }
}
