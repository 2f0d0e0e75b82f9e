/*
 * Shows camera files in a RecyclerView, one page per FileInfoBean, each with a zoomable image, a
 * play button for videos and a download status row. The adapter only creates holders and passes
 * each bound bean to VideoHolder.render. render picks an image source and loads it through Glide
 * into the subsampling view, decides whether the item is a video, and reads the download manager's
 * task for the bean's original URL to set the progress bar and the status texts. Tapping play
 * opens either IcatchVideoPlayerActivity or RotateInFullscreenCoreActivity. The list and context
 * given to the constructor are kept as passed and read on every bind.
 */
package com.obtafen.actioncamera.ui.mypreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.album.icatch.IcatchThumbnailLoaderKt;
import com.obtafen.actioncamera.compat.ui.camera.album.icatch.IcatchThumbnailModel;
import com.obtafen.coreManager.Chip;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManagerModel;
import com.obtafen.coreManager.mediaPreview.ImagePreview;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talbelia.apemancore.filePreview.ImageSource;
import com.talbelia.apemancore.filePreview.SubsamplingScaleImageViewDragClose;
import com.talbelia.apemancore.utils.BitmapDrawableUtils;
import com.talbelia.apemancore.utils.FileSizeUnit;
import com.talbelia.apemancore.utils.ImageUtil;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.glide.progress.GlideApp;
import com.talbelia.fastdev.glide.progress.GlideRequest;
import com.talbelia.fastdev.utils.FileUtil;
import com.talbelia.fastdev.widget.progress.LabProgressLayout;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import m.mifan.acase.core.CameraCompat;
import m.mifan.acase.icatch.IcatchVideoPlayerActivity;

public class MyMultFilePreviewAdapter extends RecyclerView.Adapter<MyMultFilePreviewAdapter.VideoHolder>{

    private Context context;
    /**
     * The caller's list is used as passed; getItemCount and onBindViewHolder read it directly, so
     * its size must match what the RecyclerView was last told.
     */
    private List<FileInfoBean> fileInfoBeanList;
    private String TAG="MyMultFilePreviewAdapter";

    /**
     * Neither argument is checked; a null list fails on the first getItemCount call.
     */
    public MyMultFilePreviewAdapter(List<FileInfoBean> fileInfoBeanList, Context context) {
        this.fileInfoBeanList = fileInfoBeanList;
        this.context = context;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the adapter's
        // context is used, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_multfile_preview, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        // Adapter positions map one to one onto list indices; all per-item work happens in render.
        holder.render(fileInfoBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return fileInfoBeanList.size();
    }

    /**
     * Holds one page's views and the zoom settings applied to the image view when the holder is
     * created. The holder is reused across positions, so anything render does not set again keeps
     * its value from an earlier bind.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private SubsamplingScaleImageViewDragClose photo_view;
        private ImageView iv_video_play;
        private LabProgressLayout taskPb;
        private TextView taskStatusTv;
        private TextView tv_download_speed;
        /**
         * Zoom limits applied once in the constructor: minimum 1, double-tap target 3, maximum 5,
         * plus the double-tap duration below.
         */
        private float minScale = 1.0f;
        private float mediumScale = 3.0f;
        private float maxScale = 5.0f;
        private int zoomTransitionDuration = 200;

        VideoHolder(View view) {
            super(view);
            ButterKnife.bind(view);
            // Views are looked up by id once per holder and reused on every rebind.
            iv_video_play=view.findViewById(R.id.iv_video_play);
            photo_view=view.findViewById(R.id.photo_view);
            taskPb=view.findViewById(R.id.task_pb);
            taskStatusTv=view.findViewById(R.id.taskStatusTv);
            tv_download_speed=view.findViewById(R.id.tv_download_speed);
            photo_view.setMinimumScaleType(1);
            photo_view.setDoubleTapZoomStyle(2);
            photo_view.setDoubleTapZoomDuration(zoomTransitionDuration);
            // render never resets these, so they persist for every item the holder shows.
            photo_view.setMinScale(minScale);
            photo_view.setMaxScale(maxScale);
            photo_view.setDoubleTapZoomScale(mediumScale);
        }

        /**
         * Picks the preview source in order: the local path, then a copy already saved under the
         * Obtafen folder, then the remote thumbnail URL.
         */
        public void render(FileInfoBean fileInfoBean) {
            String originFileUrl= fileInfoBean.getOriginFileUrl();
            String path = fileInfoBean.getPath();
            // The file name is the last '/' segment of the path. For example, "/DCIM/100/A001.MP4"
            // gives "A001.MP4", and a path with no slash gives the whole path. split drops
            // trailing empty segments, so "a/b/" still gives "b". A null path throws here.
            String[] split = path.split("/");
            String fileName = split[split.length - 1];
            // Local beans load without the video-frame options (see loadFileFrame); this flag also
            // decides the play-button route below.
            boolean isFileLocal=fileInfoBean.isLocal();
            if (isFileLocal) {
                loadFileFrame(path, true);
            } else {
                //对应本地文件夹中的路径
                String sdCardPath = FileUtil.getSDCARDPath();
                // This is the expected location of an already downloaded copy: SD card root, app
                // folder, file name. RotateInFullscreenCoreActivity builds the same path, so both
                // must change together.
                String dstFilePath = sdCardPath+"/"+"Obtafen"+"/"+"/" + fileName;
                if (FileUtil.isFileExist(dstFilePath)) {
                    loadFileFrame(dstFilePath, true);
                } else {
                    // There is neither a local path nor a saved copy, so the thumbnail URL is
                    // used, with the remote frame options applied.
                    loadFileFrame(fileInfoBean.getTHMFileUrl(), false);
                }
            }
            // Beans with a non-zero type trust isVideo(). Type 0 falls back to the file-name
            // extension.
            boolean videoFile=false;
            String time = fileInfoBean.getTime();
            if (fileInfoBean.getType() != 0) {
                videoFile = fileInfoBean.isVideo();
                if (videoFile && !TextUtils.isEmpty(time)) {
                    // A non-empty time that is not a decimal long throws NumberFormatException
                    // here, and the rest of the bind does not run.
                    Long.parseLong(time);
                }
            } else {
                //其他设备根据后缀名
                if (fileName.toUpperCase().endsWith(".MP4")||fileName.toUpperCase().endsWith(".MOV")) {
                    videoFile = true;
                    if (!TextUtils.isEmpty(time)) {
                        Long.parseLong(time);
                    }
                }
            }
            if (videoFile) {
                iv_video_play.setVisibility(View.VISIBLE);
            } else {
                iv_video_play.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so it always captures the current bean and
            // isFileLocal.
            iv_video_play.setOnClickListener(view -> {
                if(!isFileLocal){
                    //对于icatch的文件，使用专门的播放器
                    if( CameraCompat.getCase().getChip() == Chip.Icatch){
                        IcatchVideoPlayerActivity.open(context,fileInfoBean.getSourceUrl());
                        return;
                    }
                }
                RotateInFullscreenCoreActivity.startRotateInFullscreenActivity(context,fileInfoBean);
            });
            // The task is looked up by the original file URL. The status row is driven only when
            // the manager is ready and already knows that URL; otherwise it is hidden in the final
            // else.
            DownloadTasksManager downloadTasksManager = DownloadTasksManager.getInstance();
            String url = fileInfoBean.getOriginFileUrl();
            //查看这个任务
            if (downloadTasksManager.isReady() && downloadTasksManager.getByDownloadUrl(url) != null) {
                DownloadTasksManagerModel downloadModel = downloadTasksManager.getByDownloadUrl(url);
                final int id = downloadModel.getId();//任务的唯一id
                final long totalSize =downloadTasksManager.getTotal(id); //文件的总大小
                final long soFar = downloadTasksManager.getSoFar(id);//已下载的大小
                final boolean isDownload = downloadTasksManager.isDownloaded(id);
                String filePath = downloadModel.getPath();
                // Status is read with both the task id and its target path.
                int downloadStatus = downloadTasksManager.getStatus(id, filePath);//这个任务的状态
                // The branches below are checked in a fixed order. Active states (pending,
                // started, connected) come before the file-existence test, so a task that has not
                // written any file yet still shows as downloading. A finished status is trusted
                // only once a file exists.
                Log.i(TAG,"downloadModel:"+downloadModel+
                        "\ntotalSize:"+totalSize+"\n" +
                        "soFar:"+soFar+"\n" +
                        "isDownload:"+isDownload+"\n" +
                        "downloadStatus:"+ downloadStatus+"\n" +
                        "absDownloadfilePath:"+ downloadModel.getPath()+"\n" +
                        "downloadUrl:"+ downloadModel.getDownloadUrl()+"\n"+
                        "fileSize:"+ downloadModel.getFileSize()+"\n" +
                        "filetime:"+ downloadModel.getFiletime()+"\n" +
                        "downLoadID:"+ id+"\n" +
                        "create_time:"+ downloadModel.getCreate());
                //如果这个任务的状态在这些状态中
                if (downloadStatus == FileDownloadStatus.pending
                        || downloadStatus == FileDownloadStatus.started
                        || downloadStatus == FileDownloadStatus.connected) {
                    //文件在下载中
                    updateDownloading(downloadStatus, soFar,
                            totalSize);
                    // updateDownloading has just shown both texts, unless it returned early on a
                    // zero count. Hiding them leaves only the progress bar for these early states.
                    tv_download_speed.setVisibility(View.GONE);
                    taskStatusTv.setVisibility(View.GONE);
                } else if (!new File(downloadModel.getPath()).exists()
                        && !new File(FileDownloadUtils.getTempPath(downloadModel.getPath())).exists()) {
                    // not exist file
                    updateNotDownloaded(downloadStatus, 0, 0);
                    // updateNotDownloaded was given 0 and 0 because neither the target nor the
                    // downloader's temp file exists, so the bar reads 0 whatever counts the task
                    // stored. Its status text is then hidden again.
                    tv_download_speed.setVisibility(View.GONE);
                    taskStatusTv.setVisibility(View.GONE);
                } else if (downloadTasksManager.isDownloaded(downloadStatus)) {
                    // already downloaded and exist
                    //文件已经下载完成
                    updateDownloaded(fileName);
                    // This leaves the bar at 100 with no texts, matching updateDownloaded.
                    tv_download_speed.setVisibility(View.GONE);
                    taskStatusTv.setVisibility(View.GONE);
                } else if (downloadStatus == FileDownloadStatus.progress) {
                    updateDownloading(downloadStatus, soFar,
                            totalSize);
                    int speed=downloadModel.getSpeed();
                    // Only a positive speed is formatted and shown; otherwise the two texts keep
                    // whatever visibility updateDownloading left.
                    if(speed>0) {
                        tv_download_speed.setText(FileSizeUnit.formatFileSpeed(speed * 1000));
                        tv_download_speed.setVisibility(View.VISIBLE);
                        taskStatusTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // exist but not completed
                    updateNotDownloaded(downloadStatus, soFar,totalSize);
                }
            } else {
                // With no known task, the whole row is hidden. The status text is still reset,
                // because a recycled holder otherwise keeps the previous item's label.
                taskPb.setVisibility(View.GONE);
                taskStatusTv.setText(R.string.tasks_manager_demo_status_loading);
                tv_download_speed.setVisibility(View.GONE);
                taskStatusTv.setVisibility(View.GONE);
            }
        }

        /**
         * Returns before touching any view when either count is 0, which also avoids dividing by
         * zero. For example, soFar 250 of totalSize 1000 gives 250/1000f*100 = 25. A status
         * outside the four listed is shown through a format string filled with its raw number.
         */
        private void updateDownloading(int downloadStatus, final long soFar,
                                       final long totalSize) {
            if (soFar == 0 || totalSize == 0) {
                return;
            }
            // The result is truncated, not rounded: 999 of 1000 gives 99.9, so the bar shows 99.
            // It reaches 100 only when soFar equals totalSize.
            final int progress = (int) ((float) soFar / totalSize * 100);
            taskPb.setCurrentProgress(progress);
            taskPb.setVisibility(View.VISIBLE);
            switch (downloadStatus) {
                case FileDownloadStatus.pending:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_pending);
                    break;
                case FileDownloadStatus.started:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_started);
                    break;
                case FileDownloadStatus.connected:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_connected);
                    break;
                case FileDownloadStatus.progress:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_progress);
                    break;
                default:
                    // The format string comes from the global ContextHolder context rather than
                    // the adapter's context.
                    String format = ContextHolder.getContext().getString(R.string.tasks_manager_demo_status_downloading);
                    taskStatusTv.setText(String.format(format, downloadStatus));
                    break;
            }
            tv_download_speed.setVisibility(View.VISIBLE);
            taskStatusTv.setVisibility(View.VISIBLE);
        }

        /**
         * Shows partial progress only when both counts are positive; otherwise it shows 0. For
         * example, 300 of 1200 gives 0.25, so the bar shows 25. Error and paused get their own
         * labels, and any other status reads as not downloaded. Unlike updateDownloading, it
         * leaves the bar's visibility unchanged.
         */
        private void updateNotDownloaded(final int status, final long sofar, final long total) {
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                final int progress = (int) (percent * 100);
                taskPb.setCurrentProgress(progress);
            } else {
                taskPb.setCurrentProgress( 0);
            }

            switch (status) {
                case FileDownloadStatus.error:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_error);
                    break;
                case FileDownloadStatus.paused:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_paused);
                    break;
                default:
                    taskStatusTv.setText(R.string.tasks_manager_demo_status_not_downloaded);
                    break;
            }
            taskStatusTv.setVisibility(View.VISIBLE);
            tv_download_speed.setVisibility(View.GONE);
        }

        /**
         * Fills the bar to 100 and sets the completed label but hides both texts, so only the bar,
         * if visible, signals completion.
         */
        private void updateDownloaded(String fileName) {
            taskPb.setCurrentProgress( 100);
            taskStatusTv.setText(R.string.tasks_manager_demo_status_completed);
            tv_download_speed.setVisibility(View.GONE);
            taskStatusTv.setVisibility(View.GONE);
        }

        /**
         * Chooses zoom limits from the image's shape. The checks run in order (long, then wide,
         * then small, then ImagePreview's defaults), so an image that is both long and small gets
         * the long settings. Each branch overrides the constructor's defaults for this view.
         */
        private void setImageSpec(String path, SubsamplingScaleImageViewDragClose imageView) {
            if (ImageUtil.isLongImage(context, path)) {
                imageView.setMinimumScaleType(4);
                imageView.setMinScale(ImageUtil.getLongImageMinScale(context, path));
                imageView.setMaxScale(ImageUtil.getLongImageMaxScale(context, path));
                imageView.setDoubleTapZoomScale(ImageUtil.getLongImageMaxScale(context, path));
            } else {
                boolean isWideImage = ImageUtil.isWideImage(context, path);
                boolean isSmallImage = ImageUtil.isSmallImage(context, path);
                if (isWideImage) {
                    imageView.setMinimumScaleType(1);
                    imageView.setMinScale(ImagePreview.getInstance().getMinScale());
                    imageView.setMaxScale(ImagePreview.getInstance().getMaxScale());
                    // Wide images keep the global minimum and maximum but use a double-tap scale
                    // worked out for this image.
                    imageView.setDoubleTapZoomScale(ImageUtil.getWideImageDoubleScale(context, path));
                } else if (isSmallImage) {
                    imageView.setMinimumScaleType(3);
                    imageView.setMinScale(ImageUtil.getSmallImageMinScale(context, path));
                    imageView.setMaxScale(ImageUtil.getSmallImageMaxScale(context, path));
                    imageView.setDoubleTapZoomScale(ImageUtil.getSmallImageMaxScale(context, path));
                } else {
                    imageView.setMinimumScaleType(1);
                    imageView.setMinScale(ImagePreview.getInstance().getMinScale());
                    imageView.setMaxScale(ImagePreview.getInstance().getMaxScale());
                    imageView.setDoubleTapZoomScale(ImagePreview.getInstance().getMediumScale());
                }
            }
        }


        /**
         * Loads a local file straight into the subsampling view from its file URI, bypassing
         * Glide, after setImageSpec has chosen the zoom limits for that file.
         */
        private void loadImageSpec(String path, SubsamplingScaleImageViewDragClose imageView) {
            imageView.setVisibility(View.VISIBLE);
            setImageSpec(path, imageView);
            imageView.setOrientation(-1);
            ImageSource source = ImageSource.uri(Uri.fromFile(new File(path)));
            // BMP files, detected by MIME type, load with tiling disabled on the source.
            if (ImageUtil.isBmpImageWithMime(path)) {
                source.tilingDisabled();
            }
            imageView.setImage(source);
            // This listener replaces any earlier one on the view, and every callback is a no-op.
            imageView.setOnImageEventListener(new SubsamplingScaleImageViewDragClose.OnImageEventListener() {
                @Override
                public void onReady() {}

                @Override
                public void onImageLoaded() {}

                @Override
                public void onPreviewLoadError(Exception e) {}

                @Override
                public void onImageLoadError(Exception e) {}

                @Override
                public void onTileLoadError(Exception e) {}

                @Override
                public void onPreviewReleased() {}
            });
        }


        /**
         * Glide's frameOf takes microseconds, so 1000000 asks for the frame at one second.
         * OPTION_CLOSEST has MediaMetadataRetriever return the frame closest to that time, not
         * just the nearest sync frame.
         */
        public RequestOptions getRequestOptions() {
            RequestOptions requestOptions = RequestOptions.frameOf(1000000);
            requestOptions.set(VideoDecoder.FRAME_OPTION,
                    MediaMetadataRetriever.OPTION_CLOSEST);
            // The transformation returns the bitmap unchanged. Its effect is to add the package
            // name plus "RotateTransform" to the disk cache key, so these frames get their own
            // cache entries.
            requestOptions.transform(new BitmapTransformation() {

                @Override
                public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                    try {
                        messageDigest.update((context.getPackageName() + "RotateTransform").getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                    return toTransform;
                }
            });
            return requestOptions;
        }

        /**
         * Builds one Glide request per call. URLs that IcatchThumbnailLoaderKt recognises are
         * parsed into a file id and loaded through IcatchThumbnailModel; anything else is loaded
         * as a plain string. Only non-local sources get the frame options. On success the drawable
         * is converted to a Bitmap and handed to the subsampling view; a failure is only logged,
         * so the view keeps its previous image.
         */
        public void loadFileFrame(final String uri, boolean isLocalFile) {
            GlideRequest<Drawable> glideRequest;
            if(IcatchThumbnailLoaderKt.isIcatchThumbnailUrl(uri)){
                IcatchThumbnailModel model = new IcatchThumbnailModel(IcatchThumbnailLoaderKt.parseIcatchFileId(uri));
                glideRequest = GlideApp.with(context).load(model);
            } else {
                glideRequest = GlideApp.with(context).load(uri);
            }
            if(!isLocalFile) {
                glideRequest.apply(getRequestOptions());
            }
            // CustomViewTarget binds the request to photo_view, so a new load on the same view,
            // such as after a rebind, cancels the earlier one.
            glideRequest.into(new CustomViewTarget<SubsamplingScaleImageViewDragClose, Drawable>(photo_view) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    Log.i(TAG, "onLoadFailed");
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Bitmap bitmap=BitmapDrawableUtils.drawable2Bitmap(resource);
                    photo_view.setImage(ImageSource.bitmap(bitmap));
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {

                }
            });
            // The view is shown right away, before the asynchronous load completes.
            photo_view.setVisibility(View.VISIBLE);

        }
    }
}
