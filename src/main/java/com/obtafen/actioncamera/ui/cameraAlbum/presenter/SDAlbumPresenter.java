/*
 * Loads the camera SD-card album list for a SDGalleryViewContract view. Each call picks one of two
 * paths through CameraCompat.isNeedCompat(). In compat mode the work goes to a lazily built
 * CameraAlbumViewModel that reports to the same view. Otherwise the file count is fetched through
 * commonCGIManager and stored in totalFileCount, pageCount and pages, and then the view is told to
 * start loading pages. Each page request turns a page number into a 1-based inclusive index range,
 * fetches that range, and renders the full list plus its video and image subsets.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.presenter;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.obtafen.actioncamera.compat.ui.camera.album.CameraAlbumViewModel;
import com.obtafen.coreManager.callback.LoadCallback;
import com.obtafen.coreManager.contract.SDGalleryViewContract;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.dataModel.StartEndModel;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.hisi.Hi3559ComnCGIManager;
import com.obtafen.coreManager.hisi.commCGI.IHi3559CommonCGI;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.rxhttp.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import m.mifan.acase.core.CameraCompat;

public class SDAlbumPresenter extends BasePresenter<SDGalleryViewContract.Model, SDGalleryViewContract.View> implements SDGalleryViewContract.Model {
    /**
     * Created on the first compat call and set back to null by releaseCameraAlbumViewModel, so it
     * exists only while the compat path is in use.
     */
    private CameraAlbumViewModel cameraAlbumViewModel;
    private String TAG = "SDAlbumPresenter";

    protected IDevManager devmanager = DevManager.getInstance();
    protected IHi3559CommonCGI commonCGIManager = Hi3559ComnCGIManager.getInstance();
    /**
     * Page size used by getLoadStartEndIndexs; it starts at 20, but a successful count replaces it
     * with the file total.
     */
    private int pageCount = 20;

    /**
     * totalFileCount and pages are set only by a successful file count, and non-compat page
     * requests read them, so getSDFilesCount must succeed before getMultFilesInfo is called.
     */
    private int totalFileCount;
    private int pages;

    public SDAlbumPresenter(SDGalleryViewContract.View view) {
        super(view);
    }

    /**
     * Maps a 1-based page number to the 1-based inclusive file range for the camera request, or
     * null when the page lies outside the known pages. Example with pageCount 20, pages 3 and
     * totalFileCount 45: page 1 gives 1..20, page 2 gives 21..40, page 3 gives 41..45 and page 4
     * gives null.
     */
    @Override
    public StartEndModel getLoadStartEndIndexs(int loadPage) {
        StartEndModel startEndModel = new StartEndModel();
        // With fewer files than one page, the range is 1..totalFileCount whatever page is asked
        // for; with 0 files that is 1..0.
        if(totalFileCount<pageCount){
            startEndModel.setStart(1);
            startEndModel.setEnd(totalFileCount);
        }else{
            if(loadPage==1){
                startEndModel.setStart(1);
                startEndModel.setEnd(pageCount);
            }else if(loadPage>1&&loadPage<pages){
                startEndModel.setStart( (loadPage-1)*pageCount+1);
                startEndModel.setEnd(loadPage*pageCount);
            }else if(loadPage==pages){
                int start= (loadPage-1)*pageCount+1;
                if(loadPage*pageCount==totalFileCount){
                    startEndModel.setStart(start);
                    startEndModel.setEnd(loadPage*pageCount);
                }else if(loadPage*pageCount>totalFileCount){
                    startEndModel.setStart(start);
                    startEndModel.setEnd(totalFileCount);
                }else{
                    return null;
                }

            }else{
                // Pages below 1 or above pages end here.
                return null;
            }
        }
        return startEndModel;
    }

    @Override
    public void getSDFilesCount() {
        // Compat mode loads the view model's first page (index 0) in place of the count;
        // getMultFilesInfo passes loadPage - 1 (its pages count from 1) for later pages.
        if (CameraCompat.isNeedCompat()){
            lazyCameraAlbumViewModelCheck();
            cameraAlbumViewModel.loadMediaFiles(0);
        }else {
            // The compat view model is not needed here, release it.
            releaseCameraAlbumViewModel();

            commonCGIManager.getFileCount(new HttpRequestCallback<Integer>() {
                @Override
                public void requesting() {
                }

                @Override
                public void requestSuccess(Integer o) {
                    // Zero files ends here with notFoundAblum, and startLoadFileList is never
                    // called.
                    totalFileCount = o;
                    if (totalFileCount == 0) {
                        mContractView.notFoundAblum();
                        return;
                    }
                    // pageCount becomes the total, so pages ends up 1 and a page-1 request covers
                    // 1..totalFileCount; for example, 57 files load as the single range 1..57.
                    pageCount = totalFileCount;
                    if (totalFileCount > pageCount) {
                        int otherpage = totalFileCount % pageCount;
                        pages = totalFileCount / pageCount;
                        if (otherpage > 0) {
                            pages = pages + 1;
                        }
                    } else {
                        pages = 1;
                        pageCount = totalFileCount;
                    }
                    Log.i(TAG, "相册文件总数:" + totalFileCount + " 相册文件pages:" + pages);
                    // Tells the view the count is stored, so page loads can now compute their
                    // ranges.
                    mContractView.startLoadFileList();
                }

                @Override
                public void requestDataEmpty() {
                    // An empty count reply is treated like zero files, not as a failure.
                    mContractView.notFoundAblum();
                }

                @Override
                public void requestError(ApiException e) {
                    mContractView.loadFailed();
                }
            });
        }
    }

    /**
     * Builds the view model once, casting the view to LifecycleOwner and Fragment. If a cast or
     * the construction throws, the trace is printed, the field stays null, and the next compat
     * call tries again.
     */
    private void lazyCameraAlbumViewModelCheck() {
        if(cameraAlbumViewModel==null){
            try {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) mContractView;
                Context context = ((Fragment)mContractView).getContext();
                cameraAlbumViewModel = new CameraAlbumViewModel(lifecycleOwner, context);
                cameraAlbumViewModel.setEvent(mContractView);
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }

    /**
     * Releases the view model and drops the reference, so a later compat call builds a new one.
     */
    private void releaseCameraAlbumViewModel() {
        if (cameraAlbumViewModel!=null){
            cameraAlbumViewModel.release();
            cameraAlbumViewModel = null;
        }
    }

    /**
     * Loads one 1-based page. On the non-compat path the page becomes a file range and is fetched,
     * and the callback ends load-more once the last page (loadPage == pages) has loaded.
     */
    @Override
    public synchronized void getMultFilesInfo(boolean refresh, int loadPage, boolean newest) {
        if (CameraCompat.isNeedCompat()){
            lazyCameraAlbumViewModelCheck();
            cameraAlbumViewModel.loadMediaFiles(loadPage - 1);
        }else {
            // The compat view model is not needed here, release it.
            releaseCameraAlbumViewModel();

            StartEndModel model = getLoadStartEndIndexs(loadPage);
            int start = model.getStart();
            int end = model.getEnd();
            // The lambda runs only from requestSuccess, so a failed last page does not end
            // load-more.
            getMultFilesInfo(start, end, newest, () -> {
                if (loadPage == pages) {
                    mContractView.loadmoreEnd(true);
                    Log.i(TAG, "Have Loadmore End ,Total pages have loaded finish. loadPage:" + loadPage);
                }
            });
        }
    }

    /**
     * Fetches files start..end, sent as decimal strings. On success it renders the full list
     * first, then the .MP4 and .JPG subsets with the same newest flag, and then calls loadCallback
     * if one was given. An empty reply and an error both end in loadFailed.
     */
    @Override
    public synchronized void getMultFilesInfo(int start, int end, boolean newest, LoadCallback loadCallback) {
        // The value returned by the request is handed to addDispose from BasePresenter.
        addDispose(commonCGIManager.getMultFilesInfo(String.valueOf(start), String.valueOf(end), new HttpRequestCallback<List<FileInfoBean>>() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(List<FileInfoBean> data) {
                mContractView.renderMultFileList(data, newest);
                //过滤image和video
                List<FileInfoBean> videoListSource = new ArrayList<>();
                List<FileInfoBean> imageListSource = new ArrayList<>();
                for(FileInfoBean fileInfoBean:data){
                    String path = fileInfoBean.getPath();
                    // The suffix checks ignore case, so .mp4 and .MP4 both count as video; a path
                    // ending in neither goes only to the full list.
                    if(path.toUpperCase().endsWith(".MP4")){
                        videoListSource.add(fileInfoBean);
                    }
                    if(path.toUpperCase().endsWith(".JPG")){
                        imageListSource.add(fileInfoBean);
                    }
                }
                mContractView.renderVideoFileList(videoListSource,newest);
                mContractView.renderImageFileList(imageListSource,newest);

                if (loadCallback != null)
                    loadCallback.loadSucess();
            }

            @Override
            public void requestDataEmpty() {
                // Unlike the count request, an empty page reply counts as a failure.
                mContractView.loadFailed();

            }

            @Override
            public void requestError(ApiException e) {
                mContractView.loadFailed();

            }
        }));
    }

    @Override
    public void start() {

    }
}
