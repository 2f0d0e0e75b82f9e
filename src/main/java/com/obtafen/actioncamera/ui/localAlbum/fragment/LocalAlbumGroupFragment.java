/*
 * Shows three child album lists (all, video, image) as pager pages kept in step with a tab bar,
 * and routes the bottom edit menu's delete and share actions, which read the selection from the
 * all-items list only. Deletions reported by the dialog callback or by a rx delete event both go
 * through deletedUpdateUI, which refreshes the three lists and then passes the deleted names to
 * the camera album held by the parent fragment. initView must run before any menu, event or edit
 * call, because it creates the child fragments those calls use.
 */
package com.obtafen.actioncamera.ui.localAlbum.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.R2;
import com.obtafen.actioncamera.dialogFactory.DialogManager;
import com.obtafen.actioncamera.rxEvents.NotifyDeleteLocalFilesSuc;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.widget.TabEntity;
import com.obtafen.coreManager.base.BaseCoreFragment;
import com.obtafen.coreManager.callback.GalleryEditMenuListener;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.widget.GalleryEditMenu;
import com.talbelia.apemancore.utils.FileTools;
import com.talbelia.apemancore.utils.ShareManager;
import com.talbelia.fastdev.adapter.TabFragmentPagerAdapter;
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zhihu.matisse.internal.entity.Item;

import butterknife.BindView;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 视频图片导航界面
 *
 */

public class LocalAlbumGroupFragment extends BaseCoreFragment implements GalleryEditMenuListener {

    private String TAG = LocalAlbumGroupFragment.class.getSimpleName();
    @BindView(R2.id.tabs_viewpager)
    ProhibitScrollableViewPager tabs_viewpager;

    @BindView(R2.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R2.id.album_menu)
    GalleryEditMenu album_menu;

    /**
     * Tab entities and pages are matched by index, so the titles in gallery_tabs must follow the
     * page order all, video, image.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * These are null until initView runs; every handler below reaches the children through them.
     */
    public LocalAlbumAllFragmentCore localAlbumAllFragment;
    public LocalAlbumFilterFragmentCore albumVideoFragment;
    public LocalAlbumFilterFragmentCore albumImageFragment;

    public LocalAlbumGroupFragment(){

    }

    /**
     * An empty Bundle is attached so getArguments returns a non-null object.
     */
    public static LocalAlbumGroupFragment newInstance() {

        Bundle args = new Bundle();
        LocalAlbumGroupFragment fragment = new LocalAlbumGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_album_group;
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void render() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The tab count comes from the string array, while the pager always gets exactly three
        // pages.
        String[] mTitles = LanguageHelper.getStringArray(R.array.gallery_tabs);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity().setTitle(mTitles[i]));
        }
        // 0: all, 2: video, 1: image
        localAlbumAllFragment = LocalAlbumAllFragmentCore.newInstance(0);
        // The filter codes are 2 for video and 1 for image, but pages are ordered by fragmentList
        // below, so page 1 is video and page 2 is image.
        albumVideoFragment = LocalAlbumFilterFragmentCore.newInstance(2);
        albumImageFragment = LocalAlbumFilterFragmentCore.newInstance(1);

        fragmentList.add(localAlbumAllFragment);
        fragmentList.add(albumVideoFragment);
        fragmentList.add(albumImageFragment);

        tablayout.setTabData(mTabEntities);
        tabs_viewpager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, mTitles));
        // With only three pages, a limit of 3 keeps every child alive when tabs change, so lists
        // and selections are not rebuilt on each switch.
        tabs_viewpager.setOffscreenPageLimit(3);

        tabs_viewpager.setScrollble(true);
        // This listener moves the pager when a tab is tapped, and the page listener below moves
        // the tab when the page is swiped, so the two stay in step either way.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                tabs_viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tabs_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Both widgets are set to page 0 explicitly, and the pager moves without animation on
        // first display.
        tabs_viewpager.setCurrentItem(0, false);
        tablayout.setCurrentTab(0);
        album_menu.setMenuListener(this);
        // The download action is hidden, and onDownloadClick does nothing.
        album_menu.showDownload(false);
    }




    @Override
    public void recvRxEvents(Object o) {
        if (o instanceof NotifyDeleteLocalFilesSuc) {
            NotifyDeleteLocalFilesSuc eventObj = (NotifyDeleteLocalFilesSuc) o;
            boolean bySelect = eventObj.bySelect;
            // Only events with bySelect false are handled; a selection delete is handled by the
            // dialog callback in onDeleteClick instead.
            if(!bySelect){
                //删除手机端的照片
                deletedUpdateUI(bySelect,eventObj.deletedFileNames);
            }
        }
    }

    @Override
    public void onDeleteClick() {
        ArrayList<Uri> mSelected = null;
        // Selection comes from the all-items fragment even when the video or image tab is showing;
        // an empty selection shows a toast and stops.
        mSelected = localAlbumAllFragment.getSelectedSetFilePath();
        if(mSelected.size()==0){
            ToastHelper.showShort(context, getString(R.string.tips_please_select_first));
            return;
        }

        //二次确认，弹出框提示是否删除已选择的媒体文件，如确认，则删除，不确认，则返回
        DialogManager dialogManager = new DialogManager();
        // On local success the callback calls deletedUpdateUI with true, which rebuilds names from
        // the selection rather than using the dialog's list; the camera-success callback does
        // nothing here.
        dialogManager.showDeleteCameraFilesDialog(context, null, false, true, mSelected, getFragmentManager(),true, new DialogManager.DeleteFileStatuListener() {
            @Override
            public void updateDeleteLocalFilesSuccess(ArrayList<String> deletedFileNames) {
                deletedUpdateUI(true,deletedFileNames);
            }
            @Override
            public void doAddDispose(Disposable disposable) {
                // Subscriptions opened by the dialog are handed to this fragment's addDispose.
                addDispose(disposable);
            }

            @Override
            public void updateDeleteCameraFilesSuccess(ArrayList<String> deletedFileNames) {

            }

        });

    }

    @Override
    public void onDownloadClick() {

    }

    @Override
    public void onShareClick() {
        ArrayList<Uri> mSelected = null;
        mSelected = localAlbumAllFragment.getSelectedSetFilePath();
        if(mSelected.size()==0){
            ToastHelper.showShort(context, getString(R.string.tips_please_select_first));
            return;
        }
        // The same all-items selection as delete is shared, again only when it is non-empty.
        ShareManager.getInstance().openShare(activity,mSelected);

    }

    @Override
    protected void renderTheme() {

    }

    @Override
    public void netReConnected(int actType, String nowSSid) {

    }

    @Override
    public void netDisConnected() {

    }

    //是否搜索到视频或者图片文件
    public boolean isFoundLocalAlbumFiles() {
        // Only the all-items fragment's result is reported; the filtered lists are not asked.
        return localAlbumAllFragment.isFoundLocalAlbumFiles();
    }

    /**
     * In both branches the all-items list is updated first, then its isFoundLocalAlbumFiles
     * decides whether the filtered lists are updated or emptied, and last the parent's camera
     * album gets the deleted names. The parent must be a LocalCameraAlbumGroupFragment or the cast
     * fails.
     */
    private void deletedUpdateUI(boolean bySelect,ArrayList<String> deletedFileNames){
        if(!bySelect){
            //本地手机删除，更新本地列表，再更新摄像机列表的本地删除标记
            localAlbumAllFragment.updateDeleteFiles(deletedFileNames);
            // If the delete removed the last file, the video and image lists are emptied instead
            // of being given the names.
            if (localAlbumAllFragment.isFoundLocalAlbumFiles()) {
                albumVideoFragment.updateDeleteFiles(deletedFileNames);
                albumImageFragment.updateDeleteFiles(deletedFileNames);
            } else {
                albumVideoFragment.emptyByDelete();
                albumImageFragment.emptyByDelete();
            }
            LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) getParentFragment();
            localCameraAlbumGroupFragment.cameraAlbumGroupFragment.updateLocalDeleteFlag(deletedFileNames);
        }else{
            //删除已选择的本地文件，更新本地列表
            ArrayList<String> selectedNames = new ArrayList<>();
            Set<Item> selectedItems = localAlbumAllFragment.selectedSet;
            // Names are read from selectedSet before updateDeleteSuccess runs on the all-items
            // fragment; items whose uri resolves to no path are skipped, so their names never
            // reach the camera flags.
            for (Item item : selectedItems) {
                Uri uri = item.uri;
                String path = FileTools.getFilePathFromContentUri(uri, context);
                if(!TextUtils.isEmpty(path)){
                    selectedNames.add(FileTools.getFileName(path));
                }
            }

            localAlbumAllFragment.updateDeleteSuccess();
            if (localAlbumAllFragment.isFoundLocalAlbumFiles()) {
                albumVideoFragment.updateDeleteSuccess();
                albumImageFragment.updateDeleteSuccess();
            } else {
                albumVideoFragment.emptyByDelete();
                albumImageFragment.emptyByDelete();
            }

            localAlbumAllFragment.isFoundLocalAlbumFiles();
            //删除本地照片，更新摄像机列表的本地删除标记
            LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment = (LocalCameraAlbumGroupFragment) getParentFragment();
            localCameraAlbumGroupFragment.cameraAlbumGroupFragment.updateLocalDeleteFlag(selectedNames);

        }
    }

    /**
     * The three children get the same edit state, then the menu visibility is set to match.
     */
    public void notifyEdit(boolean isEdit) {
        localAlbumAllFragment.enableEdit(isEdit);
        albumVideoFragment.enableEdit(isEdit);
        albumImageFragment.enableEdit(isEdit);
        showAlbumEditMenu(isEdit);
    }

    public void showAlbumEditMenu(boolean isEdit) {
        if (isEdit) {//本地文件编辑
            album_menu.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the menu's space in the layout.
            album_menu.setVisibility(View.GONE);
        }
    }
}
