/*
 * Shows a recording timer bar: the constructor inflates the record-timebar layout into this frame,
 * then finds its two icons and time label. Callers then set the time text as a preformatted string
 * and set its color.
 */
package com.obtafen.coreManager.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtafen.coreManager.R;

/**
 * 可循环录像时的计时界面
 */
public class RecordTimerView extends FrameLayout {

    private View mRootView;
    private ImageView iv_loopRecording,iv_recordSign;
    private TextView tv_recordTime;

    public RecordTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout and returns this view, so findView must
        // run afterwards for the lookups to succeed.
        mRootView = View.inflate(context, R.layout.layout_record_timebar, this);

        findView();
    }

    private void findView() {
        iv_loopRecording = (ImageView) mRootView.findViewById(R.id.iv_loopRecording);
        iv_recordSign = (ImageView) mRootView.findViewById(R.id.iv_recordSign);
        tv_recordTime = (TextView) mRootView.findViewById(R.id.tv_recordTime);
    }

    /**
     * 设置录像时长
     * @param time
     */
    public void setRecordTime(String time){
        tv_recordTime.setText(time);
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(String color){
        // Color.parseColor takes forms such as "#FF0000" and throws IllegalArgumentException on an
        // unknown format.
        tv_recordTime.setTextColor(Color.parseColor(color));
    }

    public void setTextColor(int color){

    }
}
