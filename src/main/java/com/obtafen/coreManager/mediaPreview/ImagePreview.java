package com.obtafen.coreManager.mediaPreview;

import android.content.Context;

import com.obtafen.actioncamera.ui.mypreview.MyMultFilePreviewActivity;
import com.obtafen.coreManager.R;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.talbelia.apemancore.filePreview.OnBigImageClickListener;
import com.talbelia.apemancore.filePreview.OnBigImageLongClickListener;
import com.talbelia.apemancore.filePreview.OnBigImagePageChangeListener;
import com.talbelia.apemancore.listener.OnOriginProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the full-screen image preview, set in one chain and opened with start(). The
 * preview pages (MyMultFilePreviewAdapter) read the zoom limits from here.
 */
public class ImagePreview {

    /** Progress layout with a ring and a percentage text (ids sh_progress_view, sh_progress_text). */
    public static final int PROGRESS_THEME_CIRCLE_TEXT = R.layout.core_image_preview_progress;

    /** Whether a picture is shown from its thumbnail or always from the original file. */
    public enum LoadStrategy {
        Default, AlwaysOrigin
    }

    private static class Holder {
        private static final ImagePreview INSTANCE = new ImagePreview();
    }

    public static ImagePreview getInstance() {
        return Holder.INSTANCE;
    }

    private Context context;
    private int index;
    private List<FileInfoBean> imageInfoList = new ArrayList<>();
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private String folderName;
    private int zoomTransitionDuration;
    private boolean showErrorToast;
    private boolean enableClickClose;
    private boolean enableDragClose;
    private boolean enableUpDragClose;
    private boolean showCloseButton;
    private int closeIconResId;
    private boolean showDownButton;
    private int downIconResId;
    private boolean showIndicator;
    private int errorPlaceHolder;
    private OnBigImageClickListener bigImageClickListener;
    private OnBigImageLongClickListener bigImageLongClickListener;
    private OnBigImagePageChangeListener bigImagePageChangeListener;
    private int progressLayoutId;
    private OnOriginProgressListener progressListener;

    private final float minScale = 1.0f;
    private final float mediumScale = 3.0f;
    private final float maxScale = 5.0f;

    public float getMinScale() {
        return minScale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** Position in the list shown first. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<FileInfoBean> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    /** Folder (under shared storage) a downloaded picture is saved into. */
    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener bigImageClickListener) {
        this.bigImageClickListener = bigImageClickListener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener bigImageLongClickListener) {
        this.bigImageLongClickListener = bigImageLongClickListener;
        return this;
    }

    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener bigImagePageChangeListener) {
        this.bigImagePageChangeListener = bigImagePageChangeListener;
        return this;
    }

    /** Layout shown while an original loads, and the listener that fills it with the progress. */
    public ImagePreview setProgressLayoutId(int progressLayoutId, OnOriginProgressListener progressListener) {
        this.progressLayoutId = progressLayoutId;
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Opens the app's multi-file preview screen on the list at the set index (as the local album
     * preview when that file is local). context must be an Activity.
     */
    public void start() {
        MyMultFilePreviewActivity.startMyMultFilePreviewActivity(context, imageInfoList, index,
                imageInfoList.get(index).isLocal());
    }
}
