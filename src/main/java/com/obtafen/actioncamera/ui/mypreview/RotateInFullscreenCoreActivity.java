/*
 * Plays one camera file full screen. A FileInfoBean arrives as a Serializable extra, and initView
 * turns it into a playable URL and configures the video view before starting playback. A copy
 * already saved under the app folder plays with the player cache off. Otherwise the remote
 * original URL is streamed with caching on, with an ".MP4" ending swapped for ".LRV". onPause,
 * onResume and onDestroy pause, resume and release the player.
 */
package com.obtafen.actioncamera.ui.mypreview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.widget.videoView.ProgressManagerImpl;
import com.obtafen.actioncamera.widget.videoView.RotateVideoViewCacheVideoView;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.FileUtil;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.util.L;

/**
 * 可旋转全屏的播放器
 */

public class RotateInFullscreenCoreActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    @BindView(R.id.titlebar)
    TitleBarView titlebar;
    @BindView(R.id.player)
    RotateVideoViewCacheVideoView mVideoView;
    private RotateInFullscreenController mController;
    private FileInfoBean fileInfoBean;
    /**
     * The bean travels under the "fileInfoBean" key, which initView reads back.
     */
    public static void startRotateInFullscreenActivity(Context context, FileInfoBean fileInfoBean) {
        Intent intent = new Intent(context, RotateInFullscreenCoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileInfoBean", fileInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void beforeSetContent() {
        // These flags let the layout extend under the status bar; they are applied only from
        // KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }
    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(),activity);

    }
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_player;
    }

    @Override
    public void render() {

    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        // A missing extras bundle throws here, so the activity expects to be opened through
        // startRotateInFullscreenActivity.
        fileInfoBean= (FileInfoBean) getIntent().getExtras().getSerializable("fileInfoBean");
        String url ="";
        String[] split = fileInfoBean.getPath().split("/");
        String fileName = split[split.length - 1];
        String sdCardPath = FileUtil.getSDCARDPath();
        // This is the same saved-copy path the preview adapter builds from the file name.
        String dstFilePath = sdCardPath+"/"+"Obtafen"+"/"+"/" + fileName;
        boolean canDisableCache=false;
        if (FileUtil.isFileExist(dstFilePath)) {//本地存在
            url=dstFilePath;
            canDisableCache=true;
        } else {
            //其他地址
            String originFileUrl= fileInfoBean.getOriginFileUrl();
            // Only an exact upper-case ".MP4" ending triggers the swap, and replace changes every
            // ".MP4" in the URL. For example, "DCIM/A001.MP4" becomes "DCIM/A001.LRV", while
            // ".mp4" or ".MOV" URLs play unchanged.
            if(originFileUrl.endsWith(".MP4")){
                url=originFileUrl.replace(".MP4",".LRV");
            } else {
                url=originFileUrl;
            }
        }

        mController = new RotateInFullscreenController(this);
        mVideoView.setVideoController(mController);
        // Local copies play with the cache off; remote URLs are cached.
        if (canDisableCache) {
            mVideoView.setCacheEnabled(false);
        } else {
            mVideoView.setCacheEnabled(true);
        }

        mVideoView.setEnableMediaCodec(true);
        //开启自动全屏旋转
        mVideoView.setAutoRotate(true);
        mVideoView.setProgressManager(new ProgressManagerImpl());
        mVideoView.setPlayerFactory(ExoMediaPlayerFactory.create(this));
        mVideoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
        // The URL must be set before startFullScreen and start; the speed is set after playback
        // begins.
        mVideoView.setUrl(url);
        mVideoView.startFullScreen();
        mVideoView.start();
        mVideoView.setSpeed(1.0f);
    }
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {

        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            //准备完成
            if (playState == 2) {
                if (mVideoView == null) {
                    Log.e("onPlayStateChanged", "mVideoView is null");
                    return;
                }
                int[] videoSize = mVideoView.getVideoSize();
                L.i("视频宽：" + videoSize[0]);
                L.i("视频高：" + videoSize[1]);
            }

        }
    };

    @Override
    public void netReConnected(int netType, String netName) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    public void recvRxEvents(Object rxEvents) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The video view gets the first chance to consume the back press; the activity closes only
        // when it does not.
        if (mVideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void backEvent() {
        // Title-bar back closes the activity directly, without asking the video view.
        finish();
    }

    @Override
    public void rightIconEvent() {

    }
}
