/*
 * Shows connection-help cards in a RecyclerView, one row per ConnectHelpDataModel inflated from
 * item_connect_help, with the holder's render method filling the image, title and content. The
 * adapter keeps the list reference it is given and reads its size and elements on each call, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package com.obtafen.actioncamera.ui.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.dataModel.ConnectHelpDataModel;
import com.talbelia.fastdev.glide.progress.GlideApp;

import java.util.List;

public class ConnectHelpAdapter extends RecyclerView.Adapter<ConnectHelpAdapter.HelpViewHolder> {

    private Context context;
    /**
     * Stored as passed, not copied. getItemCount and onBindViewHolder read it on every call, so it
     * must not be null.
     */
    private List<ConnectHelpDataModel> connectHelpDataModelList;

    public ConnectHelpAdapter(Context context, List<ConnectHelpDataModel> connectHelpDataModelList) {
        this.context = context;
        this.connectHelpDataModelList = connectHelpDataModelList;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_connect_help, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        holder.render(connectHelpDataModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return connectHelpDataModelList.size();
    }

    /**
     * An inner (non-static) class, so render can reach the adapter's context for the Glide calls.
     */
    public class HelpViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_guide;
        private TextView tv_title;

        private TextView tv_content;

        public HelpViewHolder(View itemView) {
            super(itemView);
            iv_guide = itemView.findViewById(R.id.iv_guide);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        public void render(ConnectHelpDataModel connectHelpDataModel) {
            // isGif selects Glide's asGif path so an animated resource plays; otherwise the same
            // resource id loads as a still image.
            if (connectHelpDataModel.isGif) {
                GlideApp.with(context).asGif().load(connectHelpDataModel.guild_resId).into(iv_guide);
            } else {
                GlideApp.with(context).load(connectHelpDataModel.guild_resId).into(iv_guide);
            }
            tv_title.setText(connectHelpDataModel.title);
            tv_content.setText(connectHelpDataModel.content);
        }

    }
}
