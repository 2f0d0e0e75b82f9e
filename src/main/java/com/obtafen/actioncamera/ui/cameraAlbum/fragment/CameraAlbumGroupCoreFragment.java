/*
 * Camera album host fragment that shows three SD-card tabs: all files, video and image. The tab
 * strip and the view pager follow each other in both directions. Its edit menu's delete, share and
 * download actions work only on the selection of the all-files tab. Deletion and clear-all events
 * from RxBus are forwarded to the child tabs, and the parent LocalCameraAlbumGroupFragment is
 * asked to query the download tasks again. Every cast of getParentFragment assumes it is hosted in
 * that parent class.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.album.ICameraAlbumGroupFragmentCompat;
import com.obtafen.actioncamera.compat.ui.camera.album.MediaFileDelete;
import com.obtafen.actioncamera.dialogFactory.DialogManager;
import com.obtafen.actioncamera.rxEvents.NotifyDeleteCameraFilesSuc;
import com.obtafen.actioncamera.rxEvents.NotifyDeleteLocalFilesSuc;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.widget.TabEntity;
import com.obtafen.coreManager.Chip;
import com.obtafen.coreManager.base.BaseCoreFragment;
import com.obtafen.coreManager.callback.GalleryEditMenuListener;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.ClearAllDownloadTaskRxEvent;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.widget.GalleryEditMenu;
import com.talbelia.fastdev.adapter.TabFragmentPagerAdapter;
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.rx.RxBus;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import m.mifan.acase.core.CameraCompat;

/**
 * 相册 导航 Fragment
 */

public class CameraAlbumGroupCoreFragment extends BaseCoreFragment
    implements GalleryEditMenuListener, ICameraAlbumGroupFragmentCompat {

  private String TAG = "CameraAlbumGroupCoreFragment";


  /**
   * Attaches an empty argument bundle; no parameters are passed.
   */
  public static CameraAlbumGroupCoreFragment newInstance() {
    CameraAlbumGroupCoreFragment fragment = new CameraAlbumGroupCoreFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_camera_group_no_title;
  }


  /**
   * Returns no presenter; this fragment drives its tabs directly.
   */
  @Override public Object initPresenter() {
    return null;
  }


  @Override protected void renderTheme() {

  }

  @Override public void render() {

  }

  @Override public void netDisConnected() {

  }

  @Override public void netReConnected(int ip, String ssid) {

  }

  @Override public void onFragmentFirstVisible() {

  }


  /**
   * These three views are not assigned in this class, yet initView uses them at once, so they must
   * already be set when it runs.
   */
  CommonTabLayout tablayout;
  ProhibitScrollableViewPager tabs_viewpager;
  GalleryEditMenu album_menu;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  private List<Fragment> fragmentList = new ArrayList<>();
  /**
   * Public so other fragments can reach the tabs; the all-files tab alone holds the selection that
   * the menu actions read.
   */
  public SDMultFileAlbumFragmentCore sdMultFileAlbumFragment;
  public SDAlbumFilterFragment sdVideoFragment;
  public SDAlbumFilterFragment sdImageFragment;

  @Override public void initView(View view, Bundle savedInstanceState) {
    //相册 导航界面
    String[] strings = LanguageHelper.getStringArray(R.array.gallery_tabs);

    // The same titles array also goes to the pager adapter, so its entries pair by index with
    // fragmentList.
    for (int i = 0; i < strings.length; i++) {
      mTabEntities.add(new TabEntity().setTitle(strings[i]));
    }

    sdMultFileAlbumFragment = SDMultFileAlbumFragmentCore.newInstance(0);
    fragmentList.add(sdMultFileAlbumFragment);
    sdVideoFragment = SDAlbumFilterFragment.newInstance(2);
    fragmentList.add(sdVideoFragment);
    sdImageFragment = SDAlbumFilterFragment.newInstance(1);
    fragmentList.add(sdImageFragment);
    tablayout.setTabData(mTabEntities);
    tabs_viewpager.setAdapter(
        new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, strings));
    // With a limit of 3 and only three pages, every tab stays created, so the update calls in
    // recvRxEvents reach live fragments.
    tabs_viewpager.setOffscreenPageLimit(3);
    tabs_viewpager.setScrollble(true);
    tablayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        // Jumps to the page without a smooth scroll; onPageSelected below keeps the tab strip in
        // step when the page is swiped instead.
        tabs_viewpager.setCurrentItem(position, false);
      }

      @Override public void onTabReselect(int position) {

      }
    });
    tabs_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {

      }

      @Override public void onPageSelected(int position) {
        tablayout.setCurrentTab(position);
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
    // Both widgets start on the first tab, the all-files list.
    tabs_viewpager.setCurrentItem(0, false);
    tablayout.setCurrentTab(0);
    album_menu.setMenuListener(this);
  }

  /**
   * Set true on resume and false on pause; nothing in this class reads it.
   */
  public boolean isVisible = false;

  @Override public void onFragmentResume() {
    isVisible = true;
  }

  @Override public void onFragmentPause() {
    isVisible = false;
  }


  @Override public void recvRxEvents(Object info) {
    if (info instanceof NotifyDeleteCameraFilesSuc) {
      //收到相机删除文件的消息
      NotifyDeleteCameraFilesSuc deleteSuccess = (NotifyDeleteCameraFilesSuc) info;
      // A delete by selection updates only the all-files tab, and the download list is queried
      // again only when that update reports a change. A delete by name list is applied to all
      // three tabs.
      if (deleteSuccess.bySelect) {
        if (sdMultFileAlbumFragment.updateDeleteSelectedSuccess()) {
          //更新了才需要去刷新
          ((LocalCameraAlbumGroupFragment) getParentFragment()).qureyDownloadTaskList();
        }

      } else {
        ArrayList<String> deletedFilenameList = deleteSuccess.delectListFileName;
        Log.i(TAG, "deletedFilenameList : "
            + deletedFilenameList.size()
            + " Data String : "
            + deletedFilenameList.toString());
        sdMultFileAlbumFragment.updateDeleteFiles(deletedFilenameList);
        sdVideoFragment.updateDeleteFiles(deletedFilenameList);
        sdImageFragment.updateDeleteFiles(deletedFilenameList);
      }
    }
    if (info instanceof NotifyDeleteLocalFilesSuc) {
      //收到 本地文件删除完成的消息
      NotifyDeleteLocalFilesSuc deleteSuccess = (NotifyDeleteLocalFilesSuc) info;
      // A local delete event is only logged, and only when it did not come from a selection.
      if (!deleteSuccess.bySelect) {
        List<String> deletedFileNames = deleteSuccess.deletedFileNames;
        Log.i(TAG, "deletedFilenameList : "
            + deletedFileNames.size()
            + " Data String : "
            + deletedFileNames.toString());
      }
    }
    if (info instanceof ClearAllDownloadTaskRxEvent) {
      //清空所有任务 ，重新查询 并 刷新界面
      ((LocalCameraAlbumGroupFragment) getParentFragment()).qureyDownloadTaskList();
      // After every download task is cleared, the download list is queried again and the all-files
      // tab is emptied.
      sdMultFileAlbumFragment.emptyByFormatSDCardTODO();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }


  /**
   * Created on first use for devices whose chip is not None, then reused for later deletes.
   */
  private MediaFileDelete mMediaFileDelete;

  @Override public void onDeleteClick() {
    ArrayList<FileInfoBean> paths = sdMultFileAlbumFragment.getSelectedSetFilePath();
    if (paths.size() == 0) {
      //暂时提示，选择后再删除。
      ToastHelper.showShort(context,
          LanguageHelper.getString(R.string.tips_please_select_first));

      return;
    } else {
      // Devices with a chip use MediaFileDelete; others use the dialog path below.
      if (CameraCompat.getCase().getChip() != Chip.None) {
        if (mMediaFileDelete == null) {
          mMediaFileDelete = new MediaFileDelete(
              getViewLifecycleOwner(),
              requireContext());
        }
        // After deletion the selection is removed from the all-files tab. Then a name-list delete
        // event is posted, which this fragment also receives, so all three tabs drop the same
        // files by name. The callback returns null because it must return a value.
        mMediaFileDelete.delete(getFragmentManager(), paths, list -> {
          boolean isUpdateSuccess = sdMultFileAlbumFragment.updateDeleteSelectedSuccess();
          if (isUpdateSuccess) {
            //更新了才需要去刷新
            ((LocalCameraAlbumGroupFragment) (getParentFragment())).qureyDownloadTaskList();
          }
          RxBus.getDefault().post(new NotifyDeleteCameraFilesSuc(false, (ArrayList<String>) list));
          return null;
        });
      } else {
        new DialogManager().showDeleteCameraFilesDialog(context, paths, true, false, null,
            getFragmentManager(), true, new DialogManager.DeleteFileStatuListener() {
              @Override public void updateDeleteCameraFilesSuccess(ArrayList<String> files) {
                boolean isUpdateSuccess = sdMultFileAlbumFragment.updateDeleteSelectedSuccess();
                if (isUpdateSuccess) {
                  //更新了才需要去刷新
                  ((LocalCameraAlbumGroupFragment) (getParentFragment())).qureyDownloadTaskList();
                }
              }

              @Override public void updateDeleteLocalFilesSuccess(ArrayList<String> files) {
                // The event is posted with bySelect true, so recvRxEvents here ignores it; other
                // subscribers may still handle it.
                RxBus.getDefault().post(new NotifyDeleteLocalFilesSuc(true, files));
              }

              @Override public void doAddDispose(Disposable disposable) {
                // Subscriptions opened by the dialog are tracked by this fragment so they are
                // disposed with it.
                CameraAlbumGroupCoreFragment.this.addDispose(disposable);
              }
            });
      }

    }
  }

  @Override public void onShareClick() {
    ArrayList<FileInfoBean> paths = sdMultFileAlbumFragment.getSelectedSetFilePath();
    if (paths.size() == 0) {
      ToastHelper.showShort(context,
          LanguageHelper.getString(R.string.tips_please_select_first));

      return;
    } else {
      // When sharing finishes, the parent queries the download tasks again and runs its right-icon
      // event.
      new DialogManager().showShareDialog(context, paths, getFragmentManager(), () -> {
        ((LocalCameraAlbumGroupFragment) (getParentFragment())).qureyDownloadTaskList();
        ((LocalCameraAlbumGroupFragment) (getParentFragment())).rightIconEvent();
      });
    }
  }

  @Override public void onDownloadClick() {
    ArrayList<FileInfoBean> paths = sdMultFileAlbumFragment.getSelectedSetFilePath();
    if (paths.size() == 0) {
      ToastHelper.showShort(context,
          LanguageHelper.getString(R.string.tips_please_select_first));

      return;
    } else {

      DownloadTasksManager manager = DownloadTasksManager.getInstance();
      // The download manager is started with onCreate on every click, before the selected files
      // are queued.
      manager.onCreate();
      manager.addDownloadTaskList(paths, () -> {
        //下载完成回调
        ((LocalCameraAlbumGroupFragment) (getParentFragment())).qureyDownloadTaskList();
        ((LocalCameraAlbumGroupFragment) (getParentFragment())).rightIconEvent();
      });
    }
  }

  /**
   * Each tab is null-checked because this can be called before initView has created them, for
   * example from a child's format handling.
   */
  @Override public void notifyEdit(boolean isMultEdit) {
    if (sdMultFileAlbumFragment != null) {
      sdMultFileAlbumFragment.enableEdit(isMultEdit);
    }
    if (sdVideoFragment != null) {
      sdVideoFragment.enableEdit(isMultEdit);
    }
    if (sdImageFragment != null) {
      sdImageFragment.enableEdit(isMultEdit);
    }
    showAlbumEditMenu(isMultEdit);
  }

  @Override public void showAlbumEditMenu(boolean isMultEdit) {
    if (album_menu != null) {
      if (isMultEdit) {
        album_menu.setVisibility(View.VISIBLE);
      } else {
        // GONE rather than INVISIBLE, so the hidden menu takes no layout space.
        album_menu.setVisibility(View.GONE);
      }
    } else {
      Log.e("showAlbumEditMenu", "album_menu is null");
    }
  }

  public boolean isFoundCameraAlbumFiles() {
    // Only the all-files tab is checked; the video and image tabs are not consulted.
    return sdMultFileAlbumFragment.isFoundAlbumFiles();
  }


  @Override
  public void updateLocalDeleteFlag(ArrayList<String> deletedFileNames) {
    // Unlike notifyEdit, there are no null checks here, so initView must have created all three
    // tabs first.
    sdMultFileAlbumFragment.updateLocalDeleteFlag(deletedFileNames);
    sdVideoFragment.updateLocalDeleteFlag(deletedFileNames);
    sdImageFragment.updateLocalDeleteFlag(deletedFileNames);
  }

}
