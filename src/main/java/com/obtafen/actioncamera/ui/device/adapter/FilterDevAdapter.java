/*
 * Lists filtered Wi-Fi devices as rows showing the network name, with a top divider only on the
 * first row. The owner replaces the whole list through updateFileterDevList, which redraws every
 * row, and registers one RvItemClickListener that receives the position and WifiBean when a row or
 * its connect button is tapped.
 */
package com.obtafen.actioncamera.ui.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.wifi.WifiBean;
import com.talbelia.apemancore.listener.RvItemClickListener;

import java.util.List;

public class FilterDevAdapter extends RecyclerView.Adapter<FilterDevAdapter.DeviceViewHolder> {

    List<WifiBean> filterList;

    /**
     * Keeps the caller's list as is and refreshes every row. Passing null empties the view,
     * because getItemCount counts null as zero items.
     */
    public void updateFileterDevList(List<WifiBean> filterList) {
        this.filterList = filterList;
        notifyDataSetChanged();
    }


    private RvItemClickListener rvItemClickListener;

    public void setRvItemClickListener(RvItemClickListener rvItemClickListener) {
        this.rvItemClickListener = rvItemClickListener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_device, viewGroup, false);
        return new DeviceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int i) {
        WifiBean wifiBean = filterList.get(i);
        holder.bindData(wifiBean);
    }


    @Override
    public int getItemCount() {
        return filterList == null ? 0 : filterList.size();

    }


    class DeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_line)
        View top_line;
        @BindView(R.id.bottom_line)
        View bottom_line;
        @BindView(R.id.tv_dev_name)
        TextView tv_dev_name;
        @BindView(R.id.tv_connect)
        TextView tv_connect;
        @BindView(R.id.fl_item)
        FrameLayout fl_item;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(WifiBean wifiBean) {
            // The position is read once at bind time and captured by both click lambdas below, so
            // clicks report the position the row had when it was last bound.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == 0) {
                top_line.setVisibility(View.VISIBLE);
            } else {
                top_line.setVisibility(View.GONE);
            }
            tv_dev_name.setText(wifiBean.getWifiName());
            // The row and the connect button send the same callback. The listener field is read at
            // click time, so a listener set after binding still receives clicks.
            fl_item.setOnClickListener(v -> {
                if (rvItemClickListener != null) {
                    rvItemClickListener.onItemClick(adapterPosition, wifiBean);
                }
            });
            tv_connect.setOnClickListener(v -> {
                if (rvItemClickListener != null) {
                    rvItemClickListener.onItemClick(adapterPosition, wifiBean);
                }
            });
        }
    }

}
