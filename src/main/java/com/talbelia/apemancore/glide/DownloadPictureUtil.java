/*
 * Downloads an image with Glide into a cached file, then copies it to a chosen folder under the
 * URL's last path segment. Glide drives the FileTarget callbacks. A toast shows when the load
 * starts and another when it fails. On success the file is copied, the optional listener gets the
 * final path, a toast reports it, and a media scan is started on the new file. inputFile removes
 * any file of the same name before copying.
 */
package com.talbelia.apemancore.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.talbelia.apemancore.SingleMediaScanner;
import com.talbelia.apemancore.utils.FileUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;

import java.io.File;

/**
 * 图片下载
 */
public class DownloadPictureUtil {


    /**
     * 下载成功后的地址回调
     */
    public interface DownLoadFileListener {
        void downloadSuccess(String path);
    }


    /**
     * 保存图片
     *
     * @param url       需要保存的图片地址
     * @param storePath 图片存储地址
     */
    public static void downloadPicture(final Context context, final String url, final String storePath, final DownLoadFileListener downLoadFileListener) {
        // downloadOnly makes Glide deliver the fetched data as a File instead of a decoded image.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .into(new FileTarget() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        ToastHelper.showShort(context, "开始下载...");
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastHelper.showShort(context, "保存失败");
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        super.onResourceReady(resource, transition);
                        // The file name is the text after the last '/'; for .../img/a.jpg this
                        // gives a.jpg, and any query string stays part of the name.
                        String[] names = url.split("/");
                        String fileName = names[names.length - 1];
                        // Only a successful copy leads to the listener call and the scan; a failed
                        // copy falls through to the failure toast.
                        if (inputFile(storePath, fileName, resource)) {
                            // storePath is joined by plain concatenation, so it must already end
                            // with a separator, as in /sdcard/Pictures/ plus a.jpg.
                            String finalPath = storePath + fileName;
                            if (downLoadFileListener != null) {
                                downLoadFileListener.downloadSuccess(finalPath);
                            }
                            Log.i("TAG", "成功保存到 " + finalPath);
                            ToastHelper.showShort(context, "成功保存到 " + storePath + fileName);
                            // Scanning the saved path asks the system media index to pick up the
                            // new file so galleries can list it.
                            new SingleMediaScanner(context, storePath + fileName, new SingleMediaScanner.ScanListener() {
                                @Override
                                public void onScanFinish() {
                                }
                            });
                        } else {
                            ToastHelper.showShort(context, "保存失败");
                        }
                    }
                });
    }


    /**
     * 创建文件到本地
     *
     * @param storePath 保存文件夹路径
     * @param fileName  文件名
     * @param resource  源文件
     * @return 是否复制成功
     */
    private static boolean inputFile(String storePath, String fileName, File resource) {

        // Clears any earlier file at the target path first; the copy's result alone decides the
        // returned success flag.
        FileUtil.createFileByDeleteOldFile(storePath + fileName);
        return FileUtil.copyFile(resource, storePath, fileName);
    }
}
