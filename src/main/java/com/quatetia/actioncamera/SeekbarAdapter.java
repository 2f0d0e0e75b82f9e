/*
 * RecyclerView adapter that gives each string in its list one row holding a seek bar with range 0
 * to 100. onCreateViewHolder inflates view_seekbar, and each holder logs every progress change on
 * its bar. onBindViewHolder passes each item and its position to the holder's bindData. A label
 * click listener can be stored through setOnLabelClickListener.
 */
package com.quatetia.actioncamera;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.coreManager.dataModel.WorkMode;

import java.util.List;

public class SeekbarAdapter extends RecyclerView.Adapter<SeekbarAdapter.CameraModeViewHolder> {

    private Context context;
    //数据源
    private List<String> modeList;//模式列表
    private SeekbarAdapter.OnLabelClickListener onLabelClickListener;

    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View mView;

    public SeekbarAdapter(Context context, List<String> modeList) {
        this.context = context;
        this.modeList = modeList;

    }

    @Override
    public SeekbarAdapter.CameraModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_seekbar, parent, false);

        return new SeekbarAdapter.CameraModeViewHolder(mView);
    }


    @Override
    public void onBindViewHolder(CameraModeViewHolder holder, int position) {

        holder.bindData(modeList.get(position), position);


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return modeList == null ? 0 : modeList.size();
    }

    class CameraModeViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        AppCompatSeekBar seekBar;
        public CameraModeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            seekBar = (AppCompatSeekBar) itemView.findViewById(R.id.seekBar);
            // setMin exists only from API 26, and an older SeekBar always starts at 0, so the
            // range is 0 to 100 on every version.
            seekBar.setMax(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekBar.setMin(0);
            }

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Logs every change, whether from touch or code; the boolean tells whether
                        // the user caused it.
                        Log.i("onProgressChanged", "onProgressChanged: progress:" + i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

        }

        public void bindData(String mode,int pos) {

        }

    }


    public interface OnLabelClickListener {
        void onClick(WorkMode vlcs,int position);

    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

}
