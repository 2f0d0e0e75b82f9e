/*
 * Deletes captured media files from local storage and then removes their rows from the Android
 * media store, so gallery apps stop listing them. Each entry point turns its input into an
 * absolute path, deletes the file at once, and sorts it as video or image by its extension. The
 * media-store delete for each file is submitted to the shared cached thread pool. The caller's
 * callback receives the bare file names right after the loop, so some database deletes may still
 * be pending when it runs.
 */
package com.obtafen.actioncamera.helper;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.talbelia.fastdev.threadpool.CachedThreadPool;
import com.talbelia.fastdev.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class FileAddDelUpdateSystemAlbumHelper {
    private static String TAG = FileAddDelUpdateSystemAlbumHelper.class.getSimpleName();



    /**
     * Resolves each content Uri to a real path, falling back to the Uri's own path, and keeps only
     * its last segment. The file deleted is that name under the app folder on the SD card, for
     * example a resolved path ending in "clip.MOV" becomes the SD card path plus
     * "/Obtafen/clip.MOV". Only .MP4 and .MOV, in any letter case, count as video here.
     */
    public static void updateDeleteSuccessByFilesUri(Context context, ArrayList<Uri> uriList, DeleteLocalFileCallback deleteLocalFileCallback) {
        String APP_ABS_PATH = FileUtil.getSDCARDPath() + "/Obtafen/";
        ArrayList<String> fileNameList = new ArrayList<>();
        List<String> photoList = new ArrayList<>();
        List<String> videoList = new ArrayList<>();
        for (Uri uri : uriList) {
            String uriString = FileUtil.getRealFilePath(context,uri);
            if (TextUtils.isEmpty(uriString)){
                uriString =  uri.getPath();
            }
            String path = APP_ABS_PATH + uriString.split("/")[uriString.split("/").length - 1];
            fileNameList.add(uriString.split("/")[uriString.split("/").length - 1]);
            final  String absPathDO =path;
            FileUtil.delete(path);
            final boolean isVideo;
            // A path with no dot, or with its only dot at index 0, has no extension and is treated
            // as an image.
            if (path.lastIndexOf(".") > 0) {
                String endName = path.substring(path.lastIndexOf("."));
                if ((endName.equalsIgnoreCase(".MP4"))||
                        (endName.equalsIgnoreCase(".MOV"))
                ) {
                    isVideo=true;
                    videoList.add(path);

                }else {
                    isVideo=false;
                }
                if (endName.equalsIgnoreCase(".JPG")) {
                    photoList.add(path);
                }
            } else {
                isVideo = false;
            }

            // The lambda captures the effectively final copies absPathDO and isVideo, because the
            // loop variables are reassigned on each pass.
            CachedThreadPool.getInstance().submit(() -> {
                deleteUpdateFileFromDatabase(context,absPathDO,isVideo);

            });
        }
        deleteLocalFileCallback.deleteLocalFilesSucCallback(fileNameList);
    }
    /**
     * The list already holds absolute paths, so each one is deleted as given, with no app-folder
     * prefix. Unlike the Uri variant, only .MP4 counts as video, so a .MOV file is removed from
     * the image table instead.
     */
    public static void updateDeleteSuccessByAbsFilePaths (Context context,ArrayList<String> filePathList, DeleteLocalFileCallback deleteLocalFileCallback) {
        ArrayList<String> fileNameList = new ArrayList<>();
        for (String uriString: filePathList ) {
            String path = uriString;
            fileNameList.add(uriString.split("/")[uriString.split("/").length - 1]);
            final  String absPathDO =path;
            FileUtil.delete(path);
            final boolean isVideo;
            if (path.lastIndexOf(".") > 0) {
                String endName = path.substring(path.lastIndexOf("."));
                if ((endName.equalsIgnoreCase(".MP4"))){
                    isVideo=true;

                }else {
                    isVideo=false;
                }

            } else {
                isVideo = false;
            }

            CachedThreadPool.getInstance().submit(() -> {
                deleteUpdateFileFromDatabase(context,absPathDO,isVideo);

            });
        }
        deleteLocalFileCallback.deleteLocalFilesSucCallback(fileNameList);
    }
    /**
     * Picks the video or image table by isVideo and deletes every row whose DATA column matches
     * the path as a LIKE prefix. For "/x/a.MP4" the argument is "/x/a.MP4%", which also matches
     * any longer path that starts with it. A zero row count only skips the log line. It runs on a
     * pool thread when called from this class.
     */
    public static void deleteUpdateFileFromDatabase(Context context, String path, boolean isVideo) {

        if (isVideo) {
            String DO_FILES_WHERE = MediaStore.Images.ImageColumns.DATA + " like ?";
            String[] DO_FILES_ARGS = new String[]{path + "%"};

            int delete_file = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, DO_FILES_WHERE, DO_FILES_ARGS);
            if (delete_file > 0) {
                Log.i(TAG, "Do delete 媒体库更新成功！");
           }
        } else {
            String DO_FILES_WHERE = MediaStore.Images.ImageColumns.DATA + " like ?";
            String[] DO_FILES_ARGS = new String[]{path + "%"};

            int delete_file = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DO_FILES_WHERE, DO_FILES_ARGS);
            if (delete_file > 0) {
                Log.i(TAG, "Do delete 媒体库更新成功！");
            }
        }
    }



    /**
     * Receives the names of the files handled in one batch.
     */
    public interface DeleteLocalFileCallback{
        void deleteLocalFilesSucCallback(ArrayList<String> fileNameList);
    }

}
