/*
 * Shows supported devices in a RecyclerView with single selection. Tapping an item clears the
 * select flag on the other items in the same list, marks the tapped one, redraws every row and
 * reports the device through SelectDevCallback. The list from updateDevList is held by reference,
 * and its items' select flags are changed in place, so the caller's objects reflect the choice.
 */
package com.obtafen.actioncamera.ui.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.dataModel.SupportDevData;

import java.util.List;

public class SupportDevAdapter extends RecyclerView.Adapter<SupportDevAdapter.DeviceViewHolder> {
    /**
     * Stays null until updateDevList runs, during which time getItemCount reports 0 rows.
     */
    List<SupportDevData> supportDevData;


    public void updateDevList(List<SupportDevData> supportDevData) {
        this.supportDevData = supportDevData;
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_support_device, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // Passes the whole list because the holder finds its own item by adapter position, and its
        // click handler needs every item to clear the others.
        holder.bindData(supportDevData);
    }

    @Override
    public int getItemCount() {
        return supportDevData == null ? 0 : supportDevData.size();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        // Bound by SupportDevAdapter$DeviceViewHolder_ViewBinding
        FrameLayout item_parent;
        ImageView iv_dev;
        ImageView iv_select;
        TextView tv_dev_name;


        public DeviceViewHolder(View itemView) {
            super(itemView);
            // Fills the four view fields through SupportDevAdapter$DeviceViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(List<SupportDevData> devList) {
            SupportDevData dev = devList.get(getAdapterPosition());
            iv_dev.setImageResource(dev.getDevPic());
            tv_dev_name.setText(dev.getDevName());
            // A selected row gets the highlighted background and a visible check mark. Otherwise
            // the mark is hidden with GONE and the background is made plain.
            if (dev.isSelect()) {
                item_parent.setBackgroundResource(R.drawable.corner_bg_surport_dev);
                iv_select.setImageResource(R.drawable.select_on);
                iv_select.setVisibility(View.VISIBLE);
            } else {
                item_parent.setBackgroundResource(R.drawable.bg_translate);
                iv_select.setVisibility(View.GONE);
            }

            // For example, with A selected and B tapped, A's flag becomes false and B's becomes
            // true. notifyDataSetChanged then rebinds both rows, so only B shows the mark. The
            // call reaches the adapter because this is an inner class.
            item_parent.setOnClickListener(v -> {
                for (SupportDevData data : devList) {
                    if (data.isSelect()) {
                        data.setSelect(false);
                    }
                }
                dev.setSelect(true);
                notifyDataSetChanged();
                if (selectDevCallback != null) {
                    selectDevCallback.selectDevice(dev);
                }
            });
        }

    }


    /**
     * Optional, since a null value means clicks still change the selection but nobody is told.
     */
    private SelectDevCallback selectDevCallback;

    public interface SelectDevCallback {
        void selectDevice(SupportDevData dev);
    }

    public void setSelectDevCallback(SelectDevCallback selectDevCallback) {
        this.selectDevCallback = selectDevCallback;
    }
}
