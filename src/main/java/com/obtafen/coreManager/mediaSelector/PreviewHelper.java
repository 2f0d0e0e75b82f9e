/*
 * Opens a full-screen image preview of a list of files, starting at a given position, by
 * configuring the ImagePreview singleton through chained setters and calling start(). Each call
 * sets loading, saving, close, download, indicator and placeholder options before starting. Click,
 * long-click and page listeners only log, while the loading-progress listener fills a circular bar
 * and a percent label.
 */
package com.obtafen.coreManager.mediaSelector;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.mediaPreview.ImagePreview;
import com.talbelia.apemancore.filePreview.OnBigImageClickListener;
import com.talbelia.apemancore.filePreview.OnBigImageLongClickListener;
import com.talbelia.apemancore.filePreview.OnBigImagePageChangeListener;
import com.talbelia.apemancore.listener.OnOriginProgressListener;

import java.util.List;

public class PreviewHelper {
    public static final String TAG = "PreviewHelper";

    /**
     * index is the position in fileInfoBeanList shown first. The options are set on the shared
     * ImagePreview instance rather than on a new object, so they are applied afresh on every call.
     */
    public static void startPrewView(Context context, int index, List<FileInfoBean> fileInfoBeanList) {
        ImagePreview.getInstance().setContext(context)
                .setIndex(index)                     //打开预览的index
                .setImageInfoList(fileInfoBeanList)//预览图片集合
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)//图片加载策略
                .setFolderName("Apemans/Download")             //保存的文件夹名称
                .setZoomTransitionDuration(300)            //原图预览动画时长
                .setShowErrorToast(false)                   //无法保存图片是否弹出提示
                .setEnableClickClose(false)                  //是否点击预览图后关闭预览
                .setEnableDragClose(true)                   //是否跟随手指下拉关闭预览
                .setEnableUpDragClose(true)                //是否跟随手指上拉关闭预览
                .setShowCloseButton(true)                 //是否显示关闭按钮
                .setCloseIconResId(R.drawable.default_close)    //关闭按钮的图片
                .setShowDownButton(true)                    //是否显示下载按钮
                .setDownIconResId(R.drawable.default_download)   //下载按钮的图片
                .setShowIndicator(true)                    //是否显示数字指示器
                .setErrorPlaceHolder(R.drawable.default_load_picture_failed)       //设置图片加载失败的占位图
                .setBigImageClickListener(new OnBigImageClickListener() {  //点击事件监听
                    @Override
                    public void onClick(View view, int pos) {
                        Log.d(TAG, "onClick: ");
                    }
                })
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {  //长按事件监听
                    @Override
                    public boolean onLongClick(View view, int pos) {
                        Log.d(TAG, "onLongClick: ");
                        return false;
                    }
                })
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() { //页码改变监听
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        Log.d(TAG, "onPageScrolled: ");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.d(TAG, "onPageSelected: ");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Log.d(TAG, "onPageScrollStateChanged: ");
                    }
                }).setProgressLayoutId(ImagePreview.PROGRESS_THEME_CIRCLE_TEXT, new OnOriginProgressListener() {
                    @Override
                    public void progress(View progressLayout, int progress) {
                        Log.d(TAG, "progress: " + progress);
                        // Both views are looked up in the layout chosen by
                        // PROGRESS_THEME_CIRCLE_TEXT, so the IDs must exist in that layout or
                        // these lookups return null.
                        ProgressBar progressBar = progressLayout.findViewById(R.id.sh_progress_view);
                        TextView progressText = progressLayout.findViewById(R.id.sh_progress_text);
                        progressBar.setProgress(progress);
                        // The raw progress value is shown with a percent sign; a progress of 42
                        // shows "42%".
                        progressText.setText(progress + "%");
                    }

                    @Override
                    public void finish(View progressLayout) {

                        Log.d(TAG, "finish: ");

                    }
                }).start();
    }
}
