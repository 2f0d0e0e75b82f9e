/*
 * A debug screen for a snapping mode picker: a RecyclerView of mode labels whose selected entry is
 * coloured and scrolled to. initView builds the horizontal picker inside a container, fills the
 * mode list after one second and selects a mode by name after two; the album button also selects
 * by name. Label taps, the layout manager's callback and those tasks all go through
 * update_position, which rewrites every entry's selected flag, refreshes the adapter and scrolls
 * to the match. curEffectWorkmode keeps the callback from reselecting the current mode. A vertical
 * variant builds the same picker for landscape.
 */
package com.quatetia.actioncamera;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.talbelia.apemancore.sliderPicker.SliderLayoutManager;
import com.talbelia.apemancore.widget.VerticalTextView;
import com.talbelia.fastdev.helper.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDebugSliderCoreActivity extends BaseCoreActivity {
    boolean useEnglish=false;
    protected FrameLayout rv_mode_container;

    protected RecyclerView rv_mode;
    /**
     * Shared by reference with whichever adapter is current, so getData's additions and
     * update_position's flag changes are what the adapter shows after a notify.
     */
    protected List<WorkMode> modeList = new ArrayList<>();
    protected SliderLayoutManager workModeSliderLayoutManager;
    protected DebugWorkModeAdapter workModeAdapter;
    /**
     * Name last passed to update_position; the scroll callback compares against it.
     */
    private String curEffectWorkmode = "NormalPhoto";

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.debug_bottom_horz_slider;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_mode_container = (FrameLayout) findViewById(R.id.rv_mode_container);

        // Must run before the delayed tasks, because getData and update_position use
        // workModeAdapter and rv_mode, which it creates.
        addPortRvModeView();
        findViewById(R.id.iv_open_album).setOnClickListener(v -> {
            update_position("NormalPhoto");
        });

        // Data arrives after one second and selection after two, so the picker starts empty; had
        // selection run first, it would find no entries to mark.
        weakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 1000);

        weakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                update_position("TimerPhoto");
            }
        }, 2000);
    }


    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void recvRxEvents(Object data) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int status, String networkType) {
    }


    @Override
    public void render() {

    }

    @Override
    protected void renderTheme() {

    }


    protected void addPortRvModeView() {
        // Clearing the container first lets either builder replace a picker already built.
        rv_mode_container.removeAllViews();
        rv_mode = new RecyclerView(context);

        // With clipToPadding off, items scroll into the padded area, so the first and last labels
        // can reach the middle.
        rv_mode.setClipToPadding(false);
        rv_mode.setOverScrollMode(View.OVER_SCROLL_NEVER);

        FrameLayout.LayoutParams rv_mode_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rv_mode.setLayoutParams(rv_mode_params);

        rv_mode_container.addView(rv_mode);

        rv_mode.setHasFixedSize(true);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_mode);


        // 设置滑动辅助工具
        rv_mode.setLayoutManager(workModeSliderLayoutManager = new SliderLayoutManager(context, RecyclerView.HORIZONTAL));
        // Half the screen width less 10dp on each side; with a 1080 px screen and dpToPx(10)
        // giving 30, each side gets 510 px.
        int padding = DisplayHelper.getScreenWidth(context) / 2 - DisplayHelper.dpToPx(10);
        rv_mode.setPadding(padding, 0, padding, 0);
        // A new adapter and layout manager are made on each build, so configLayoutAdapter must
        // attach the listeners again.
        rv_mode.setAdapter(workModeAdapter = new DebugWorkModeAdapter(context, modeList, true));
        configLayoutAdapter();

    }

    protected void addLandRvModeView() {
        rv_mode_container.removeAllViews();
        rv_mode = new RecyclerView(context);

        rv_mode.setClipToPadding(false);
        rv_mode.setOverScrollMode(View.OVER_SCROLL_NEVER);

        FrameLayout.LayoutParams rv_mode_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rv_mode.setLayoutParams(rv_mode_params);
        rv_mode_container.addView(rv_mode);

        rv_mode.setHasFixedSize(true);

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_mode);

        // 设置滑动辅助工具
        rv_mode.setLayoutManager(workModeSliderLayoutManager = new SliderLayoutManager(context, RecyclerView.VERTICAL));
        // Landscape uses screen height and a 40dp offset, padding top and bottom instead of left
        // and right.
        int padding = DisplayHelper.getScreenHeight(context) / 2 - DisplayHelper.dpToPx(40);
        rv_mode.setPadding(0, padding, 0, padding);
        // false makes onCreateViewHolder use the landscape item layout.
        rv_mode.setAdapter(workModeAdapter = new DebugWorkModeAdapter(context, modeList, false));
        configLayoutAdapter();

    }

    /**
     * The listeners are set on the current field values, so this must follow assigning the new
     * adapter and layout manager.
     */
    private void configLayoutAdapter() {

        workModeAdapter.setOnLabelClickListener((mode, position) -> {
            String effectWorkMode = mode.getName();
            update_position(effectWorkMode);
        });

        // The callback's position indexes modeList directly; only a name differing from the
        // current mode triggers update_position.
        workModeSliderLayoutManager.setCallback(pos -> {
            String effectWorkMode = modeList.get(pos).getName();
            if (!effectWorkMode.equals(curEffectWorkmode)) {
                update_position(effectWorkMode);
            }

        });
    }

    private void getData() {

        useEnglish = false;
        // Entries are appended, so a second call would add duplicates; these names are what
        // update_position matches against.
        modeList.add(new WorkMode("拍照", false, "N"));
        modeList.add(new WorkMode("定时拍照", false, "N"));
        modeList.add(new WorkMode("录像", false, "N"));
        modeList.add(new WorkMode("循环录像", false, "N"));
        modeList.add(new WorkMode("延时摄影", false, "N"));


        workModeAdapter.notifyDataSetChanged();
    }

    public void update_position(String effectWorkMode) {
        // If no name matches, every entry ends unselected and position stays 0, so the list
        // scrolls to the first entry; if several match, all are selected and the last one is
        // scrolled to.
        int position = 0;
        for (int i = 0; i < modeList.size(); i++) {
            WorkMode item = modeList.get(i);
            if (item.getName().equals(effectWorkMode)) {
                item.setSelected(true);
                position = i;
            } else {
                item.setSelected(false);
            }
        }

        // A full refresh, since any number of entries may have changed their flag.
        workModeAdapter.notifyDataSetChanged();

        rv_mode.smoothScrollToPosition(position);
        curEffectWorkmode = effectWorkMode;

    }

    public interface OnLabelClickListener {

        void onClick(WorkMode mode, int position);
    }

    /**
     * Inner adapter picking the portrait or landscape item layout by isPort and showing labels in
     * a VerticalTextView; taps reach the activity's OnLabelClickListener.
     */
    public class DebugWorkModeAdapter extends RecyclerView.Adapter<DebugWorkModeAdapter.CameraModeViewHolder> {

        private Context context;
        private List<WorkMode> modeList;
        private boolean isPort;
        private MyDebugSliderCoreActivity.OnLabelClickListener onLabelClickListener;
        private View mView;

        public DebugWorkModeAdapter(Context context, List<WorkMode> modeList, boolean isPort) {
            this.context = context;
            this.modeList = modeList;
            this.isPort = isPort;
        }

        @Override
        public DebugWorkModeAdapter.CameraModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (isPort) {
                mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debug_item_camera_mode, viewGroup, false);
            } else {
                mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debug_item_camera_mode_land, viewGroup, false);

            }
            return new DebugWorkModeAdapter.CameraModeViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(DebugWorkModeAdapter.CameraModeViewHolder holder, int pos) {
            WorkMode mode = modeList.get(pos);
            holder.bindData(mode, pos);

        }

        @Override
        public int getItemCount() {
            return modeList == null ? 0 : modeList.size();
        }


        public void setOnLabelClickListener(MyDebugSliderCoreActivity.OnLabelClickListener mListener) {
            onLabelClickListener = mListener;
        }


        class CameraModeViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            VerticalTextView tv_mode_name;

            public CameraModeViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                tv_mode_name = (VerticalTextView) itemView.findViewById(R.id.tv_mode_name);

            }

            public void bindData(WorkMode mode, int position) {
                String filterModeNmae = mode.getName();
                boolean isSelected = mode.isSelected();

                tv_mode_name.setText(filterModeNmae);
                // The bind-time position is passed along, but the activity's handler uses only the
                // mode's name.
                tv_mode_name.setOnClickListener(view -> {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onClick(mode, position);
                    }
                });
                // Colour comes solely from the selected flag that update_position sets; both
                // branches run so reused holders lose an old highlight.
                if (isSelected) {
                    tv_mode_name.setTextColor(Color.parseColor("#FD7422"));
                } else {
                    tv_mode_name.setTextColor(Color.parseColor("#999999"));
                }

            }

        }
    }
}
