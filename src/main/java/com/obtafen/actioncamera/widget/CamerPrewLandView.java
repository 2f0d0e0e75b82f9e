/*
 * Compound view that inflates the record time bar layout into itself and looks up its
 * loop-recording icon, record sign icon and time label; of these, only the time label can be
 * changed from outside, through setRecordTime.
 */
package com.obtafen.actioncamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtafen.actioncamera.R;

public class CamerPrewLandView extends FrameLayout {

    private View mRootView;

    private ImageView iv_loopRecording;

    private ImageView iv_recordSign;

    private TextView tv_recordTime;

    public CamerPrewLandView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Passing this as the root attaches the layout, so findView must run afterwards.
        mRootView= View.inflate(context,R.layout.layout_record_timebar,this );
        findView();
    }

    private void findView() {
        iv_loopRecording = (ImageView) mRootView.findViewById(R.id.iv_loopRecording);
        iv_recordSign = (ImageView) mRootView.findViewById(R.id.iv_recordSign);
        tv_recordTime = (TextView) mRootView.findViewById(R.id.tv_recordTime);
    }

    public void setRecordTime(String time){
        tv_recordTime.setText(time);
    }
}
