/*
 * Portrait camera preview screen that acts as the view side of the presenter contract: the
 * presenter pushes device state (battery, SD card, Wi-Fi, recording, work modes, photo results)
 * into these callbacks, which update widgets inherited from the base fragment. Player start and
 * stop and connection changes are not handled inline; they become numbered messages posted to
 * weakHandler. The isVisible flag follows resume and pause, and it decides whether a lost
 * connection shows a dialog or closes the activity. The isRecording field is shared by the
 * recording callbacks. The capture button's listener sends record, stop and photo actions back to
 * the presenter.
 */
package com.obtafen.actioncamera.ui.camera.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.dialogFactory.CameraCommMenuBuilder;
import com.obtafen.actioncamera.dialogFactory.CameraLostConnectDialog;
import com.obtafen.actioncamera.rxEvents.PhotoOrRecordSuccessRxEvent;
import com.obtafen.actioncamera.ui.camera.contract.CameraPreviewVContract;
import com.obtafen.actioncamera.ui.camera.presenter.CameraPreviewPresenter;
import com.obtafen.coreManager.RxbusEventUpdateEffectiveSetting;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.callback.DialogShowDismissListener;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.obtafen.coreManager.dialogFactory.TimerPhotoDialog;
import com.obtafen.coreManager.hisi.Hi3559ComnCGIManager;
import com.obtafen.coreManager.widget.MyCameraViewButtonEasy;
import com.talbelia.apemancore.animationFactory.AnimationUtils;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.talbelia.rxhttp.rx.RxBus;

import java.util.List;

public class CameraPreviewFragment extends BaseCameraCoreFragment<CameraPreviewPresenter, CameraPreviewVContract.View> implements
		CameraPreviewVContract.View {
	private static final String TAG = "CameraPreviewFragment";
	/**
	 * True only between onFragmentResume and onFragmentPause; remindDevLostAliveDialog reads it.
	 */
	private boolean isVisible = false;
	/**
	 * Assigned in initView; showLayoutStyle and getLivePreviewUrl dereference it, so neither may
	 * run before initView.
	 */
	protected IDevConnectManager devConnectManager;

	public static CameraPreviewFragment newInstance() {
		CameraPreviewFragment fragment = new CameraPreviewFragment();
		Bundle args = new Bundle();
		// An empty Bundle is still attached, so getArguments() returns a bundle rather than null.
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public CameraPreviewPresenter initPresenter() {
		return new CameraPreviewPresenter(this);
	}
	

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// Must come first: showLayoutStyle at the end of this sequence reads devConnectManager.
		devConnectManager = DevConnectManager.Companion.getInstance();
		findViewPort();
		initConstraintSet();
		addPortRvModeView();
		initActionCircleButtonEvent();
		initVideoView();
		showLayoutStyle();
	}


	public void showLayoutStyle(){
		String devSloutionType = devConnectManager.getAliveDevSolutionType();
		// Only the "3559" solution type changes anything: the adjustment button is shown for the
		// new app type and hidden otherwise. Any other type leaves its visibility as the layout
		// set it.
		switch (devSloutionType) {
			case "3559":
				boolean isHi3559Mode = devConnectManager.isHi3559NewAppSolutionType();
				if (isHi3559Mode) {
					control_adjustment_port.setVisibility(View.VISIBLE);
				} else {
					control_adjustment_port.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_camera_preview_port;
	}


	@Override
	public void onFragmentFirstVisible() {

	}

	
	@Override
	public void render() {
		// The presenter starts only when render runs, not in initView.
		mPresenter.start();
	}


	/**
	 * Called when the fragment becomes visible to the user.
	 */
	@Override
	public void onFragmentResume() {
		// The flag is set before the player starts, so a lost-connection prompt during startup
		// takes the dialog path.
		isVisible = true;
		readyStartPlayer();
	}


	@Override
	public void onFragmentPause() {
		// The player is torn down before the flag is cleared.
		destroyPlayer();
		isVisible = false;
	}


	@Override
	public void onDestroy() {
		// destroyPlayer is also called here, which covers a destroy that was not preceded by
		// onFragmentPause.
		destroyPlayer();
		super.onDestroy();
	}


	@Override
	protected void renderTheme() {
		recordTimerView_port.setTextColor(ThemeBuilder.Companion.getInstance().getThemeTextColor());
	}

	@Override
	public void recvRxEvents(Object event) {
		// Only setting-update events are handled; the presenter re-reads the resolution. Every
		// other event type is ignored.
		if (event instanceof RxbusEventUpdateEffectiveSetting) {
			mPresenter.updateResolution();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The surface is resized for the new orientation first, then message 8 is posted, then the
		// adjustment button's visibility is re-applied.
		resizeSurfaceView(newConfig);
		weakHandler.sendEmptyMessage(8);
		showLayoutStyle();
	}


	@Override
	public void renderWorkModeList(List<WorkMode> workModeLis) {
		// A null list keeps the current modes, while an empty list clears them.
		if (workModeLis == null) {
			return;
		}
		modeList.clear();
		modeList.addAll(workModeLis);
		workModeAdapter.notifyDataSetChanged();
	}


	/**
	 * 更新选中的工作模式
	 *
	 * @param workModeName
	 */
	@Override
	public void updateWorkMode(String workModeName) {
		// An empty or null name leaves the selection unchanged.
		if (TextUtils.isEmpty(workModeName)) {
			return;
		}

		int curIndex = 0;
		for (int i = 0; i < modeList.size(); i++) {
			WorkMode workMode = modeList.get(i);
			workMode.getName();
			// Matching uses the alias, not the name. Each matching item is selected and every
			// other item is deselected. With no match, all are deselected and the list scrolls to
			// 0. With duplicates, the last match sets the scroll index.
			if (workMode.getNameAlias().equals(workModeName)) {
				curIndex = i;
				workMode.setSelected(true);
			} else {
				workMode.setSelected(false);
			}
		}
		workModeAdapter.notifyDataSetChanged();
		rv_mode.smoothScrollToPosition(curIndex);
	}


	@Override
	public void onPhotoSuccess(String path, String photoName, int event) {
		ToastHelper.showShort(context, getString(R.string.tips_photo_success));
		// The success event is posted 500 ms after the toast, through the handler.
		weakHandler.postDelayed(() -> RxBus.getDefault().post(new PhotoOrRecordSuccessRxEvent(event)), 500);
	}


	@Override
	public void onShowSelfTimerDialog(int countPhotoNumber) {
		new TimerPhotoDialog().show(context, getFragmentManager(), countPhotoNumber);
	}


	@Override
	public void onPhotoFailed(String path, String photoName) {
		ToastHelper.showShort(context, getString(R.string.tips_photo_failed));
	}


	@Override
	public void deviceNotAlive() {
		// The three connection states map to handler messages 16, 17 and 18.
		weakHandler.sendEmptyMessage(16);
	}


	@Override
	public void deviceisAlive() {
		weakHandler.sendEmptyMessage(17);
	}


	@Override
	public void deviceConneting() {
		weakHandler.sendEmptyMessage(18);
	}


	@Override
	public void updateCapacity(int capacity, int batteryIconResId) {
		iv_battery_port.setVisibility(View.VISIBLE);
		iv_battery_port.setImageResource(batteryIconResId);
	}


	@Override
	public void batterayError(ApiException exception) {
		// On a battery read error the icon is hidden instead of showing an error image.
		iv_battery_port.setVisibility(View.GONE);
	}


	@Override
	public void sdcardAvailable() {
		// Both SD card states keep the icon visible; only the drawable differs.
		iv_sdcard_port.setVisibility(View.VISIBLE);
		iv_sdcard_port.setImageResource(R.drawable.sdcard_horizontal);
	}


	@Override
	public void renderSDFailed() {
		iv_sdcard_port.setVisibility(View.VISIBLE);
		iv_sdcard_port.setImageResource(R.drawable.sdcard_horizontal_no);
	}


	@Override
	public void batteryChagering() {
		iv_battery_port.setVisibility(View.VISIBLE);
		iv_battery_port.setImageResource(R.drawable.battery_charge);
	}


	@Override
	public void updateWifiLevel(int wifiLevelResId, int snr, int rssi) {
		iv_wifi_level_port.setImageResource(wifiLevelResId);
	}


	@Override
	public void wifiWeaked() {
		ToastHelper.showShort(context, getString(R.string.tips_wifi_weak));
	}


	@Override
	public void stopPlay() {
		weakHandler.sendEmptyMessage(14);
	}


	@Override
	public void startPlayer() {
		weakHandler.sendEmptyMessage(3);
	}


	@Override
	public void isRecordingVideo(long startTime, boolean isRecording) {
		// A start time of 0 or less means the camera is not recording: a recording shown before
		// (stopped on the camera itself) ends on the screen too. The isRecording parameter is not
		// read.
		if (startTime > 0) {
			this.isRecording = true;
			recordTimerView_port.setVisibility(View.VISIBLE);
			recordTimerView_port.setRecordTime(getString(R.string.timer_record_init));
			// The formatted elapsed time is shown at once, then the presenter's ticking timer
			// takes over the updates.
			mPresenter.showFormatRecordTimer(startTime);
			mPresenter.startRecordTimer(startTime);
			onStateChanged(true);
		} else if (this.isRecording) {
			this.isRecording = false;
			mPresenter.stopRecordTimer();
			recordTimerView_port.setVisibility(View.GONE);
			onStateChanged(false);
		}
		// The button is synced on every call, even when neither branch ran.
		camera_button_port.enableRecord(this.isRecording);
	}


	@Override
	public void onPhotoMode() {
		camera_button_port.enablePhoto();
	}


	@Override
	public void recordSuccess() {
		// Sets the same recording UI as isRecordingVideo, but starts no presenter timer here.
		camera_button_port.enableRecord(true);
		recordTimerView_port.setVisibility(View.VISIBLE);
		recordTimerView_port.setRecordTime(getString(R.string.timer_record_init));
		isRecording = true;
		onStateChanged(true);
	}


	@Override
	public void recordFailed() {
		ToastHelper.showShort(context, getString(R.string.tips_start_record_failed));
	}


	@Override
	public void stopRecordSuccess() {
		isRecording = false;
		camera_button_port.enableRecord(false);
		recordTimerView_port.setVisibility(View.GONE);
		ToastHelper.showShort(context, getString(R.string.success));
		onStateChanged(false);
		// Unlike onPhotoSuccess, this event is posted immediately, with value 1.
		RxBus.getDefault().post(new PhotoOrRecordSuccessRxEvent(1));
	}


	@Override
	public void showRecordTimeTiker(String formatTime) {
		// Each tick re-asserts the recording flag as well as updating the text.
		isRecording = true;
		recordTimerView_port.setRecordTime(formatTime);
	}


	@Override
	public void showCGIErrorTips(String code, String msg) {
		ToastHelper.showLong(context, code + ":" + msg);
	}


	@Override
	public void remindNoSDCard() {
		ToastHelper.showShort(context, getString(R.string.tips_no_sdcard));
	}


	@Override
	public void stopRecordFailed() {
		ToastHelper.showShort(context, getString(R.string.tips_stop_record_failed));
	}


	@Override
	public void showPhotoAdjustmentPanel() {
		// 如果是竖屏
		boolean isPort = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		if (isPort) {
			showPortAdjustMenu();
		}
		if (!isPort) {
			showLandAdjustMenu();
		}

	}


	private void showPortAdjustMenu() {
		// The first call cannot know the menu anchor's height yet, so it waits for a layout pass
		// and caches the screen width and measured height. Later calls reuse the cached sizes.
		if (!isInflateAdjustMenu) {
			isInflateAdjustMenu = true;
			flag_menu_lien_port.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				// gets called after layout has been done, so the measured height is available
				@Override
				public void onGlobalLayout() {
					// The listener removes itself so it runs only for the first layout.
					flag_menu_lien_port.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					adjustMenuFrameWidth = DisplayHelper.getScreenWidth(context);
					adjustMenuFrameHeigt = flag_menu_lien_port.getMeasuredHeight();
					Log.i(TAG, adjustMenuFrameHeigt + " adjusmMenuFrameHeigt ------");
					showAdjustCommMenu(true, adjustMenuFrameWidth, adjustMenuFrameHeigt);
				}

			});
			// Forces a layout pass so the listener above fires.
			flag_menu_lien_port.requestLayout();
		} else {
			showAdjustCommMenu(true, adjustMenuFrameWidth, adjustMenuFrameHeigt);
		}
	}


	private void showLandAdjustMenu() {
		// The dialog takes 60% of the screen width and 85% of the height. Multiplication happens
		// before integer division: 1920 × 1080 gives 1152 × 918.
		showAdjustCommMenu(false, DisplayHelper.getScreenWidth(context) * 60 / 100, DisplayHelper.getScreenHeight(context)
				                                                                            * 85 / 100);
	}


	private void showAdjustCommMenu(boolean isPort, int adjustMenuFrameWidth, int adjustMenuFrameHeigt) {
		// Both orientations anchor the dialog to flag_menu_lien_port. The show and dismiss
		// callbacks toggle the adjustment button's icon and pressed background, and dismiss clears
		// the background to null.
		new CameraCommMenuBuilder().setContext(context).setFragmentManager(getFragmentManager()).setAdjustMenuFrameWidth(adjustMenuFrameWidth).setAdjustMenuFrameHeigt(adjustMenuFrameHeigt).setTargetView(flag_menu_lien_port).setIsPort(isPort).setDialogShowDismissListener(new DialogShowDismissListener() {
			@Override
			public void onDialogShow() {
				iv_control_adjustment_port.setImageResource(R.drawable.nav_menu_optics_on);
				control_adjustment_port.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_bg_press));
			}


			@Override
			public void onDialogDismiss() {
				iv_control_adjustment_port.setImageResource(R.drawable.nav_menu_optics_normal);
				control_adjustment_port.setBackground(null);
			}


		}).create().show();
	}


	@Override
	protected void showOpticsSettingPanel() {
		showPhotoAdjustmentPanel();
	}


	@Override
	protected void remindDevLostAliveDialog() {
		// While visible, the user gets a dialog; otherwise the hosting activity is finished.
		if (isVisible) {
			CameraLostConnectDialog.getInstance().show();
		} else {
			getActivity().finish();
		}
	}


	@Override
	protected String getLivePreviewUrl() {
		// Any solution type other than "3559" yields an empty URL.
		String rtspUrl = "";
		if (devConnectManager.getAliveDevSolutionType().equals("3559")) {
			devConnectManager.isHi3559NewAppSolutionType();
			rtspUrl = Hi3559ComnCGIManager.getInstance().getVideoRtspURL();
		}
		return rtspUrl;
	}


	@Override
	protected void setCurWorkMode(String workModeName) {
		mPresenter.setCurWorkMode(workModeName);
	}


	@Override
	public void showResolution(String resolution) {
		tv_resolution_port.setText(resolution);
	}


	@Override
	public void netDisConnected() {

	}


	@Override
	public void netReConnected(int netType, String netName) {

	}


	private void initActionCircleButtonEvent() {
		// Record start and end and photo go to the presenter; cancel and too-short events do
		// nothing.
		camera_button_port.setActioCanListener(new MyCameraViewButtonEasy.ActionListener() {
			@Override
			public void onStartRecord() {
				mPresenter.startRecord();
			}


			@Override
			public void onEndRecord() {
				mPresenter.stopRecord();
			}


			@Override
			public void onCancelled() {

			}


			@Override
			public void onDurationTooShortError() {

			}


			@Override
			public void onPhoto() {
				mPresenter.onPhoto();
			}
		});
	}


	/**
	 * Called with true when recording starts and false when it stops. The same four views get the
	 * same translations with the flag flipped, so the album, adjustment and right buttons and the
	 * mode bar move together.
	 */
	private void onStateChanged(boolean isHide) {
		if (isHide) {
			AnimationUtils.translateToRight(iv_open_album_port, false);
			AnimationUtils.translateToLeft(control_adjustment_port, false);
			AnimationUtils.translateToLeft(iv_right_port, false);
			AnimationUtils.translateToBottom(rv_mode_container, false);
		} else {
			AnimationUtils.translateToRight(iv_open_album_port, true);
			AnimationUtils.translateToLeft(control_adjustment_port, true);
			AnimationUtils.translateToLeft(iv_right_port, true);
			AnimationUtils.translateToBottom(rv_mode_container, true);
		}
	}

}
