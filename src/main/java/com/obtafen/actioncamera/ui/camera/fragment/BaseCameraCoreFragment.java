/*
 * Base for a camera preview fragment: it binds the portrait layout's views, plays the device's
 * live stream in a VideoView and shows the device's work modes in a snapping slider. Orientation
 * changes go through resizeSurfaceView, which rebuilds the slider for the new orientation,
 * re-marks the current mode and animates a swap between two ConstraintSets. Device connection
 * state arrives as handler messages: connected starts a repeating connect poll around
 * readyStartPlayer, while lost releases the player and asks the subclass to warn the user.
 * Subclasses supply the stream URL, the mode change, the optics panel and the lost-connection
 * dialog. findViewPort and initConstraintSet must both run before resizeSurfaceView, since it uses
 * the bound views and both sets.
 */
package com.obtafen.actioncamera.ui.camera.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.dialogFactory.CameraLostConnectDialog;
import com.obtafen.actioncamera.ui.camera.activity.CameraPreviewActivity;
import com.obtafen.actioncamera.ui.camera.adapter.WorkModeAdapter;
import com.obtafen.actioncamera.ui.cameraAlbum.activity.CameraSDAlbumCoreActivity;
import com.obtafen.coreManager.base.BaseCoreFragment;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager;
import com.obtafen.coreManager.widget.MyCameraViewButtonEasy;
import com.obtafen.coreManager.widget.RecordTimerView;
import com.talbelia.apemancore.sliderPicker.SliderLayoutManager;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCameraCoreFragment<P extends BasePresenter, V extends IContractView> extends BaseCoreFragment<P, V> {

    //==============Using for control flow ===================
    protected String TAG = "BaseCameraCoreFragment";
    protected boolean isInflateAdjustMenu = false;
    protected int adjustMenuFrameWidth = 0, adjustMenuFrameHeigt = 0;

    protected boolean isRecording = false;
    /**
     * Shared with each WorkModeAdapter built below, so selection flags set in updatePosition show
     * up after notifyDataSetChanged without copying the list.
     */
    protected List<WorkMode> modeList = new ArrayList<>();
    /**
     * Written by the playback listener once the stream reports its size, then announced through
     * MSG_UPDATE_WH.
     */
    private int videoWidth;
    private int videoHeight;


    //==============Core Main View ===================
    protected VideoView videoView;

    protected SliderLayoutManager workModeSliderLayoutManager;
    protected TitleBarView titlebar;

    //=============== LAYOUT 1===================
    /*LAYOUT 1*/
    protected ConstraintLayout contentPanel_port;
    protected TitleBarView titlebar_port;
    protected View space_top_port;
    protected RecordTimerView recordTimerView_port;
    protected ImageView iv_right_port, iv_landscape_port, iv_open_album_port, iv_control_adjustment_port;
    protected TextView tv_resolution_port;
    protected ImageView iv_sdcard_port, iv_wifi_level_port, iv_battery_port;
    protected View flag_menu_lien_port;
    protected MyCameraViewButtonEasy camera_button_port;
    protected FrameLayout control_adjustment_port;
    protected RecyclerView rv_mode;
    protected WorkModeAdapter workModeAdapter;
    protected FrameLayout rv_mode_container;


    //=============== MSG ===================
    protected final static int MSG_UPDATE_WH = 0;
    protected final static int MSG_CONFIGURATION_CHANGED = 8;
    /**
     * Message that scrolls the slider to the position carried in arg1; posted
     * DELAY_UPDATE_MODE_TIME (100 ms) after updatePosition so the freshly built RecyclerView can
     * lay out first.
     */
    protected final static int MSG_UPDATE_MODE_DELAY = 80;
    protected final static int DELAY_UPDATE_MODE_TIME = 100;
    protected final static int MSG_DEV_NOTCONNECT = 16;
    protected static final int MSG_DEV_CONNECTED = 17;
    protected static final int MSG_DEV_CONNECTING = 18;

    protected final static int MSG_PLAYER_CONNECT = 3;
    protected final static int MSG_DESTROY_PLAYER=14;

    /**
     * Request code handed to the SD album activity, so a result from it can be told apart from
     * other activity results.
     */
    public final static int CODE_OPEN_ALBUM = 200;




    /**
     * Read on every readyStartPlayer call, so a changed URL takes effect on the next connect
     * attempt.
     */
    protected abstract String getLivePreviewUrl();

    protected abstract void showOpticsSettingPanel();

    /**
     * Called from a label tap and from the slider settling on a mode other than the device's
     * current one.
     */
    protected abstract void setCurWorkMode(String workModeName);

    protected abstract void remindDevLostAliveDialog();

    /**
     * True while the portrait ConstraintSet is applied; recomputed from the orientation on each
     * resizeSurfaceView call.
     */
    private boolean old = true;




    //===================ConstraintLayout 转换用到的常量===============
    private ConstraintLayout constraintLayout;
    private ConstraintSet constraintSet1;
    private ConstraintSet constraintSet2;

    /**
     * Binds the views of the portrait layout and wires their clicks; every other method here
     * relies on these fields, so this must run first.
     */
    protected void findViewPort() {
        //--------------LAYOUT 1----------------PORT---------------------
        titlebar = findViewById(R.id.titlebar);
        contentPanel_port = findViewById(R.id.contentPanel_port);
        // Both titlebar and titlebar_port refer to the same R.id.titlebar view.
        titlebar_port = findViewById(R.id.titlebar);
        space_top_port = findViewById(R.id.space_top);
        iv_right_port = findViewById(R.id.iv_right);
        videoView = findViewById(R.id.videoView);
        camera_button_port = findViewById(R.id.camera_button);
        iv_landscape_port = findViewById(R.id.iv_landscape);
        iv_open_album_port = findViewById(R.id.iv_open_album);
        iv_control_adjustment_port = findViewById(R.id.iv_control_adjustment);
        control_adjustment_port = findViewById(R.id.control_adjustment);
        tv_resolution_port = findViewById(R.id.tv_resolution);
        iv_sdcard_port = findViewById(R.id.iv_sdcard);
        iv_wifi_level_port = findViewById(R.id.iv_wifi_level);
        iv_battery_port = findViewById(R.id.iv_battery);
        recordTimerView_port = findViewById(R.id.recordTimerView);
        flag_menu_lien_port = findViewById(R.id.flag_menu_lien);
        rv_mode_container = findViewById(R.id.rv_mode_container);

        titlebar_port.setTitleBarEventsListenter(new TitleBarView.TitleBarEventsListenter() {
            @Override
            public void backEvent() {
                onSwitchBackPressed();
            }

            @Override
            public void rightIconEvent() {
                openCommSettingDialog();
            }
        });

        // One button with two roles: in portrait it asks the activity for landscape, and in
        // landscape, where changeToLandscapeLayout gives it the more icon, it opens the settings
        // dialog.
        iv_landscape_port.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                openCommSettingDialog();
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        iv_open_album_port.setOnClickListener((v) -> {
            openSDAlbum();
        });

        control_adjustment_port.setOnClickListener(v -> {
            showOpticsSettingPanel();
        });
    }


    /**
     * constraintSet1 is a snapshot of the constraints currently on the layout, so this must be
     * called while the portrait constraints are in place; constraintSet2 is cloned from the
     * landscape layout resource and only its constraints are used.
     */
    protected void initConstraintSet() {
        //===== 初始化 关于ConstraintLayout 极其相关的部分 ==========
        constraintLayout = findViewById(R.id.contentPanel_port);
        constraintSet1 = new ConstraintSet();
        constraintSet1.clone(constraintLayout);
        constraintSet2 = new ConstraintSet();
        constraintSet2.clone(context, R.layout.fragment_camera_preview_land);
    }

    /**
     * Replaces the slider with a new horizontal RecyclerView on each call, so the adapter and
     * layout manager fields always point at the current instance.
     */
    protected void addPortRvModeView() {
        rv_mode_container.removeAllViews();
        //新增recyelerview来实现滚轮效果
        rv_mode = new RecyclerView(context);
        rv_mode.setClipToPadding(false);
        rv_mode.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //recycyclerview设置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rv_mode.setLayoutParams(params);
        rv_mode_container.addView(rv_mode);
        rv_mode.setHasFixedSize(true);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rv_mode);
        workModeSliderLayoutManager = new SliderLayoutManager(context, LinearLayoutManager.HORIZONTAL);
        workModeSliderLayoutManager.setDifferLength(true);
        rv_mode.setLayoutManager(workModeSliderLayoutManager);

        // Side padding of half the screen minus 10 dp lets the first and last items snap to the
        // centre; for example a 1080 px wide screen at density 3 gives 540 − 30 = 510 px on each
        // side.
        int padding = DisplayHelper.getScreenWidth(context) / 2 - DisplayHelper.dpToPx( 10);
        rv_mode.setPadding(padding, 0, padding, 0);
        // The last argument selects the horizontal item style; the landscape builder passes false.
        rv_mode.setAdapter(workModeAdapter = new WorkModeAdapter(context, modeList, true));

        configLayoutAdapter();

        rv_mode_container.setBackground(null);
    }

    /**
     * Landscape twin of addPortRvModeView: a vertical slider, top and bottom padding instead of
     * sides, and a rounded background on the container.
     */
    protected void addLandRvModeView() {
        rv_mode_container.removeAllViews();
        //新增recyelerview来实现滚轮效果
        rv_mode = new RecyclerView(context);
        rv_mode.setClipToPadding(false);
        rv_mode.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //recycyclerview设置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rv_mode.setLayoutParams(params);
        rv_mode_container.addView(rv_mode);
        rv_mode.setHasFixedSize(true);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rv_mode);
        workModeSliderLayoutManager = new SliderLayoutManager(context, LinearLayoutManager.VERTICAL);
        workModeSliderLayoutManager.setDifferLength(true);
        rv_mode.setLayoutManager(workModeSliderLayoutManager);

        // For example a 1080 px tall screen at density 3 gives 540 − 120 = 420 px above and below,
        // centring the snapped item vertically.
        int padding = DisplayHelper.getScreenHeight(context) / 2 - DisplayHelper.dpToPx( 40);
        rv_mode.setPadding(0, padding, 0, padding);
        rv_mode.setAdapter(workModeAdapter = new WorkModeAdapter(context, modeList, false));
        configLayoutAdapter();

        rv_mode_container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_toleft_bottomleft_corners_10));
    }

    /**
     * Marks the device's current mode as selected and schedules a scroll to it. When the device
     * reports no mode nothing changes; when no name matches, every item is cleared and the scroll
     * goes to position 0; with duplicate names every match is selected and the last index wins.
     */
    private void updatePosition() {
        String cur_work_mode = Hi3559DevWorkingManager.Companion.getInstance().getCur_work_mode();
        int newPos = 0;
        if (!TextUtils.isEmpty(cur_work_mode)) {
            for (int i = 0; i < modeList.size(); i++) {
                WorkMode workMode = modeList.get(i);
                if (workMode.getName().equals(cur_work_mode)) {
                    workMode.setSelected(true);
                    newPos = i;
                } else {
                    workMode.setSelected(false);
                }
            }
            Message message = new Message();
            message.what = MSG_UPDATE_MODE_DELAY;
            message.arg1 = newPos;
            // Dropping any pending scroll first means quick successive layout switches lead to a
            // single scroll to the latest position.
            weakHandler.removeMessages(MSG_UPDATE_MODE_DELAY);
            weakHandler.sendMessageDelayed(message, DELAY_UPDATE_MODE_TIME);
        }


    }

    /**
     * Set only when switching to portrait so that the first slider callback after the rebuild is
     * consumed instead of sending a mode change to the device.
     */
    boolean changeToPortraitLayout = false;

    /**
     * Hooks the two ways a user picks a mode: tapping a label always calls setCurWorkMode, while
     * the slider callback does so only when the snapped mode differs from the device's current
     * one, which keeps programmatic scrolls to the current mode from re-sending it.
     */
    private void configLayoutAdapter() {
        //item Label Click Event
        workModeAdapter.setOnLabelClickListener((workMode, position) -> setCurWorkMode(workMode.getName()));

        workModeSliderLayoutManager.setCallback(position -> {
            if (changeToPortraitLayout) {
                changeToPortraitLayout = false;
                return;
            }
            // Guards modeList.get against an empty list when the slider settles before modes are
            // loaded.
            if (modeList.isEmpty() || modeList.size() == 0) return;
            WorkMode workMode = modeList.get(position);
            String name = workMode.getName();
            if (!name.equals(Hi3559DevWorkingManager.Companion.getInstance().getCur_work_mode())) {
                setCurWorkMode(name);
            }
        });
    }

    /**
     * rv_mode must already exist, so one of the two slider builders has to have run before this is
     * called.
     */
    public void visibleViews(int visible) {
        //------port-----

        space_top_port.setVisibility(visible);
        iv_right_port.setVisibility(visible);
        camera_button_port.setVisibility(visible);
        iv_landscape_port.setVisibility(visible);
        iv_open_album_port.setVisibility(visible);
        iv_control_adjustment_port.setVisibility(visible);
        control_adjustment_port.setVisibility(visible);
        tv_resolution_port.setVisibility(visible);
        iv_sdcard_port.setVisibility(visible);
        iv_wifi_level_port.setVisibility(visible);
        iv_battery_port.setVisibility(visible);
        flag_menu_lien_port.setVisibility(visible);
        titlebar_port.setVisibility(visible);
        rv_mode.setVisibility(visible);
        rv_mode_container.setVisibility(visible);
    }


    protected void openSDAlbum() {
        CameraSDAlbumCoreActivity.startCameraSDAlbumActivity(activity, CODE_OPEN_ALBUM);
    }

    /**
     * Toggles the optics button by comparing the drawable's shared constant state with that of the
     * normal icon: a match means the button is off, so it turns on and opens the panel; otherwise
     * it returns to the normal icon, clears the highlight and shows the landscape button again.
     */
    public void controlAdjustment() {
        ConstantState constantState = iv_control_adjustment_port.getDrawable().getCurrent().getConstantState();
        ConstantState conStant = ContextCompat.getDrawable(context, R.drawable.nav_menu_optics_normal).getConstantState();
        boolean equals = constantState.equals(conStant);
        if (equals) {
            //not selected, do..
            iv_control_adjustment_port.setImageResource(R.drawable.nav_menu_optics_on);
            control_adjustment_port.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_bg_press));
            showOpticsSettingPanel();
        } else {
            //selected , do..
            iv_control_adjustment_port.setImageResource(R.drawable.nav_menu_optics_normal);
            control_adjustment_port.setBackground(null);
            iv_landscape_port.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the fragment's weak handler; the device manager side posts the MSG_DEV_* messages
     * and this side turns them into player and dialog actions.
     */
    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAYER_CONNECT:
                readyStartPlayer();
                // Re-posts itself every 3000 ms while the player is alive; readyStartPlayer
                // returns early when already playing, so this acts as a reconnect poll. Pending
                // attempts are collapsed into this single re-post; destroyPlayer removes it.
                weakHandler.removeMessages(MSG_PLAYER_CONNECT);
                weakHandler.sendEmptyMessageDelayed(MSG_PLAYER_CONNECT, 3000);
                break;
            case MSG_UPDATE_MODE_DELAY:
                int newPos = msg.arg1;
                workModeAdapter.notifyDataSetChanged();
                rv_mode.smoothScrollToPosition(newPos);
                break;
            // Player release is posted as its own message instead of being called here, so it runs
            // after this message completes, then the subclass shows its warning.
            case MSG_DEV_NOTCONNECT:
                dismissLoading();
                weakHandler.sendEmptyMessage(MSG_DESTROY_PLAYER);
                remindDevLostAliveDialog();
                break;
            case MSG_DESTROY_PLAYER:
                destroyPlayer();
                break;
            // Starts the connect poll, hides any loading indicator and closes the lost-connection
            // dialog if it is showing.
            case MSG_DEV_CONNECTED:
                weakHandler.sendEmptyMessage(MSG_PLAYER_CONNECT);
                dismissLoading();
                CameraLostConnectDialog.getInstance().dismiss();
                break;
            // The lost-connection dialog is replaced by a loading indicator while the device
            // reconnects.
            case MSG_DEV_CONNECTING:
                CameraLostConnectDialog.getInstance().dismiss();
                showLoading("");
                break;
            default:
                break;
        }
    }


    /**
     * Configure the player and attach the state listener
     */
    public void initVideoView() {
        // Hardware decoding through MediaCodec and the IJK player factory are set up here;
        // initVideoView must run before readyStartPlayer, or the state listener is never added and
        // the video size is never recorded.
        videoView.setVideoViewBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        videoView.setEnableMediaCodec(true);
        videoView.setAutoRotate(true);

        videoView.setPlayerFactory(IjkPlayerFactory.create(context));
        videoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
    }


    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            // once the player reaches state 2 the video size is known
            if (playState == 2) {
                int[] videoSize = videoView.getVideoSize();
                videoWidth = videoSize[0];
                videoHeight = videoSize[1];
                Log.i(TAG, "视频宽：" + videoWidth);
                Log.i(TAG, "视频高：" + videoHeight);
                weakHandler.sendEmptyMessage(MSG_UPDATE_WH);
            }
        }
    };


    /**
     * Returns at once while a stream is playing, which makes repeated poll messages harmless;
     * otherwise it points the player at the subclass's URL and starts it.
     */
    protected synchronized void readyStartPlayer() {
        if (videoView.isPlaying()) return;
        videoView.setUrl(getLivePreviewUrl());
        videoView.start();
        videoView.setSurportRtspOptions();
        // Also queues another connect attempt after 1000 ms; when called from onHandleMessage it
        // is replaced by the single 3000 ms re-post there.
        weakHandler.sendEmptyMessageDelayed(MSG_PLAYER_CONNECT, 1000);
    }

    /**
     * Removing MSG_PLAYER_CONNECT first stops the poll, so the released player is not restarted by
     * a message already in the queue; both null checks let this run before the views or handler
     * exist.
     */
    protected synchronized void destroyPlayer() {
        if (weakHandler != null) {
            weakHandler.removeMessages(MSG_PLAYER_CONNECT);
        }
        if (videoView != null) {
            videoView.release();
            Log.i(TAG, "Destroy Player FINISH. And remove Handler message for play");
        }
    }

    /**
     * A null configuration falls back to the current resources configuration; any orientation
     * other than landscape, including undefined, is treated as portrait.
     */
    protected void resizeSurfaceView(Configuration configuration) {
        Configuration conf=configuration;
        if(conf==null){
            conf=getResources().getConfiguration();
        }
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeToLandscapeLayout();
        } else {
            changeToPortraitLayout = true;
            changeToPortraitLayout();
        }
        // Called before applyTo so the constraint change that follows is animated rather than
        // jumping.
        TransitionManager.beginDelayedTransition(constraintLayout);
        // The flag follows the orientation: constraintSet1 (portrait) in portrait and
        // constraintSet2 (the landscape clone) in landscape.
        old = conf.orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (old) {
            constraintSet1.applyTo(constraintLayout);
        } else {
            constraintSet2.applyTo(constraintLayout);
        }

    }


    /**
     * In landscape, back first returns to portrait; only a back press in portrait finishes the
     * activity.
     */
    public void onSwitchBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.finish();
        }
    }

    /**
     * Rebuilds the slider vertically, re-marks the current mode and enters fullscreen. The host
     * activity must be a CameraPreviewActivity, since the cast throws otherwise; swipe-back is
     * turned off here and on again in portrait.
     */
    private void changeToLandscapeLayout() {
        titlebar_port.showRightIcon(false);
        iv_landscape_port.setBackgroundResource(R.drawable.bg_ripple);
        iv_landscape_port.setImageResource(R.drawable.nav_more);
        addLandRvModeView();
        updatePosition();
        videoView.setScreenScale(5);
        ((CameraPreviewActivity) getActivity()).swipeBack(false);
        titlebar.setStatusHeight(context, true);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Mirror of changeToLandscapeLayout: restores the settings icon and the landscape button
     * image, rebuilds the horizontal slider, re-enables swipe-back and leaves fullscreen.
     */
    protected void changeToPortraitLayout() {
        titlebar_port.showRightIcon(true);
        iv_landscape_port.setImageResource(R.drawable.video_landscape_preview);
        addPortRvModeView();
        updatePosition();
        videoView.setScreenScale(1);
        ((CameraPreviewActivity) getActivity()).swipeBack(true);
        titlebar.setStatusHeight(context, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Opens the common settings dialog with the device manager's current work mode and the
     * fragment manager, reached from the title bar's right icon and from the landscape button
     * while in landscape.
     */
    protected void openCommSettingDialog() {
        new showCommSettingDialog(
                context, Hi3559DevWorkingManager.Companion.getInstance().getCur_work_mode(), getFragmentManager()
        );
    }
}
