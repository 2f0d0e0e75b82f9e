/*
 * Abstract base for the camera SD-card album list fragments: it keeps the inherited items list and
 * its own selectedSet in step with the adapter and the multi-state view. Incoming file batches are
 * merged through DataTools, and the loading, content, empty and error states are switched as the
 * list changes. Delete results, local-delete flags, selection changes and download progress are
 * applied by walking items and matching beans by path, file name or origin URL, then refreshing
 * the adapter. initView must run first, because it creates selectedSet and configures the empty
 * and error views. Subclasses supply the empty-state text and image and decide what happens when
 * no more files can be loaded.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.cameraAlbum.DataTools;
import com.obtafen.actioncamera.ui.cameraAlbum.viewBinder.SDAlbumViewBinder;
import com.obtafen.actioncamera.ui.device.activity.MatchDevGuideCoreActivity;
import com.obtafen.coreManager.base.BaseCoreRlfdFragment;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.fileDownloadManager.DownLoadUpdateRxEvent;
import com.talbelia.apemancore.utils.FileTools;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.widget.multview.MultViewEventsListener;
import com.talbelia.fastdev.widget.multview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 相册 基类
 * <p>
 * - 列表公用代码部分
 * - 文件筛选公用部分
 * <p>
 */
public abstract class BaseCoreSDAlbumFragment<P extends BasePresenter,
    V extends IContractView,
    RV extends RecyclerView,
    swipeRefreshLayout extends SwipeRefreshLayout,
    multiStateView extends MultiStateView> extends
    BaseCoreRlfdFragment<P, V, RV, swipeRefreshLayout, multiStateView> {
  protected static final int SPAN_COUNT = 3;
  private String TAG = "BaseCoreSDAlbumFragment";
  /**
   * Files marked in edit mode, in the order they were picked; it stays null until initView, so
   * every selection and delete method depends on initView having run.
   */
  protected List<FileInfoBean> selectedSet = null;

  protected SDAlbumViewBinder sdAlbumViewBinder;


  @Override public void initView(View view, Bundle savedInstanceState) {
    super.initView(view, savedInstanceState);
    // Pull-to-refresh is turned off for all album lists, and the loading view is made transparent
    // below.
    setSwipeToRefreshEnabled(false);
    selectedSet = new ArrayList<>();
    initMultEmptyView();
    initErrorMultView();
    loadingMSVView.setLoadingBackgroundColor(
        ContextCompat.getColor(context, R.color.transparent));
  }


  /**
   * Returns early when the fragment is detached or has no list yet. The clear and the switch to
   * the error state are posted through a Handler on the calling thread's looper, so they run after
   * the current message finishes.
   */
  public void notifyDeviceUnConnect() {
    if (context == null || getActivity() == null || items == null) {
      return;
    }
    new Handler().post(() -> {
      if (items.size() > 0) {
        cleanItems();
        adapter.notifyDataSetChanged();
      }
      setMultError();
    });
  }


  public void cleanItems() {
    if (items != null) {
      items.clear();
    }

  }

  /**
   * Stops showMultViewLoading from clearing and re-entering the loading state on repeat calls; it
   * is only ever set to true in this class.
   */
  protected boolean isNotifyDataLoading = false;

  public void showMultViewLoading() {
    if (!isNotifyDataLoading) {
      isNotifyDataLoading = true;
      cleanItems();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      setMultLoading();
    }
  }

  /**
   * DataTools.filterSDFileList merges files into items, with EndFile passed through. On a normal
   * callback the whole adapter is refreshed and loading is ended; when nothing more can be loaded,
   * the subclass hook decides what follows.
   */
  public void renderLoadFileList(List<FileInfoBean> files, boolean EndFile) {
    DataTools.filterSDFileList(items, files, EndFile, new DataTools.DataFilterCallback() {
      @Override public void filerFileListCallback(Items items, boolean EndFile) {
        // Logs the fragment's own items, not the callback's items parameter.
        Log.i(TAG, "SD Items size : " + BaseCoreSDAlbumFragment.this.items.size());
        adapter.notifyDataSetChanged();
        notifyLoadingFinished();
      }

      @Override public void notLoadMoreAblum() {
        notLoadMoreSDAblumFile();
      }
    });


  }

  protected abstract void notLoadMoreSDAblumFile();

  /**
   * Empty state shows the subclass text and image in white with no action button, and both
   * listener events do nothing.
   */
  protected void initMultEmptyView() {
    emptyMultView.setTipText(getEmptyTipWords())
        .setActionText(null)
        .setTipsImage(getEmptyTipImage())
        .setTipTextColor(ContextCompat.getColor(context, R.color.white))
        .setMultViewEventsListener(new MultViewEventsListener() {

          @Override public void onClickAction() {

          }

          @Override public void onEventRefresh() {

          }
        });

  }

  /**
   * 空数据 -- 提示空数据--这里实现不同界面的提示:
   * 继承 空数据的提示的时候，只要完善对应提示文案 ，提示icon，是否需要提示按钮，按钮点击事件
   */
  protected abstract String getEmptyTipWords();

  /**
   * 空数据 -- 提示空数据--这里实现不同界面的提示:
   * 继承 空数据的提示的时候，只要完善对应提示文案 ，提示icon，是否需要提示按钮，按钮点击事件
   */

  protected abstract int getEmptyTipImage();


  /**
   * 这里增加连接失败的处理；界面提示是否有连接摄像机
   */
  private void initErrorMultView() {
    // Error state shows the disconnect image, and both a refresh gesture and the action open the
    // device-matching guide.
    errorMultView.setTipText(null)
        .setTipsImage(R.drawable.viewstate_gallery_disconnect)
        .setActionText(null)
        .setActionBackground(R.drawable.btn_white_corner_15)
        .setActionTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        .setMultViewEventsListener(new MultViewEventsListener() {

          @Override public void onEventRefresh() {
            MatchDevGuideCoreActivity.startMatchDevGuideActivity(context);
          }

          @Override public void onClickAction() {
            MatchDevGuideCoreActivity.startMatchDevGuideActivity(context);
          }
        });
  }


  /**
   * A list item is dropped when the file-name part of its path, as given by FileTools.getFileName,
   * equals a name in deletedFilenameList. Afterwards the whole adapter is refreshed and the
   * content or empty state is chosen from what is left.
   */
  public void updateDeleteFiles(List<String> deletedFilenameList) {
    if (items.size() == 0) {
      return;
    }
    List<FileInfoBean> removeList = new ArrayList<>();
    for (String deletedFilenameStr : deletedFilenameList) {
      for (int i = 0; i < items.size(); i++) {
        Object obj = items.get(i);
        if (obj instanceof FileInfoBean) {
          FileInfoBean itemFileBean = (FileInfoBean) obj;
          String itemFileNameStr = itemFileBean.getPath();
          if (FileTools.getFileName(itemFileNameStr).equals(deletedFilenameStr)) {
            items.remove(itemFileBean);
          }
        }
      }

    }

    items.removeAll(removeList);
    adapter.notifyDataSetChanged();
    if (items.size() > 0) {
      setMultContent();
    } else {
      setMultEmpty();
    }
  }


  /**
   * Unlike updateDeleteFiles, matching items stay in the list and only have their local flag
   * cleared, followed by a full adapter refresh.
   */
  public void updateLocalDeleteFlag(ArrayList<String> deletedFilenameList) {
    if (items.size() == 0) {
      return;
    }

    for (String deletedFilenameStr : deletedFilenameList) {
      for (int i = 0; i < items.size(); i++) {
        Object obj = items.get(i);
        if (obj instanceof FileInfoBean) {
          FileInfoBean itemFileBean = (FileInfoBean) obj;
          String itemFileNameStr = itemFileBean.getPath();
          if (FileTools.getFileName(itemFileNameStr).equals(deletedFilenameStr)) {
            itemFileBean.setLocal(false);
          }
        }
      }

    }

    adapter.notifyDataSetChanged();

  }


  /**
   * Selected beans are removed by object equality and the selection is cleared, then
   * DataTools.filterDeletedData processes the remaining items before the view state is chosen.
   */
  public void filterUpdateDeleteSelectedSuccess() {
    if (items.size() == 0) {
      return;
    }
    for (FileInfoBean fileInfoBean : selectedSet) {
      items.remove(fileInfoBean);
    }
    selectedSet.clear();

    DataTools.filterDeletedData(items);
    adapter.notifyDataSetChanged();
    if (items.size() > 0) {
      setMultContent();
    } else {
      setMultEmpty();
    }
  }

  /**
   * Casts the parent to CameraAlbumGroupCoreFragment, so this fragment must be hosted inside one,
   * and turning edit mode off there hides the edit menu.
   */
  public void emptyByFormatSDCard() {
    items.clear();
    selectedSet.clear();
    adapter.notifyDataSetChanged();
    setMultEmpty();
    //有可能处在编辑状态？ 添加逻辑直接隐藏编辑菜单
    ((CameraAlbumGroupCoreFragment) getParentFragment()).notifyEdit(false);
  }

  public void notFoundGallery() {
    notifyLoadingFinished();

  }

  /**
   * @param selectedModel 如果取消选择同一个Item,那么直接，需要取消该item
   */

  public void disSelectedItem(FileInfoBean selectedModel) {
    // Only the first selectedSet entry with the same path is removed. The matching list item is
    // unmarked and the adapter refreshed only when such an entry existed.
    if (items.size() == 0) {
      return;
    }
    boolean isContained = false;
    for (int i = 0; i < selectedSet.size(); i++) {
      if (selectedSet.get(i).getPath().equals(selectedModel.getPath())) {
        selectedSet.remove(i);
        isContained = true;
        break;
      }
    }
    if (isContained) {
      for (Object obj : items) {
        if (obj instanceof FileInfoBean) {
          FileInfoBean fileInfoBean = (FileInfoBean) obj;
          if (fileInfoBean.getPath().equals(selectedModel.getPath())) {
            fileInfoBean.setSelected(false);
            break;
          }
        }
      }
      adapter.notifyDataSetChanged();
    }

    Log.i(TAG, "selectedSet size : " + selectedSet.size());
  }

  /**
   * Adds without checking for duplicates: selecting the same path twice puts two entries in
   * selectedSet, and each disSelectedItem call removes only one of them.
   */
  public void selectedItem(FileInfoBean selectedModel) {
    if (items.size() == 0) {
      return;
    }
    selectedSet.add(selectedModel);
    for (Object obj : items) {
      if (obj instanceof FileInfoBean) {
        FileInfoBean fileInfoBean = (FileInfoBean) obj;
        if (fileInfoBean.getPath().equals(selectedModel.getPath())) {
          fileInfoBean.setSelected(true);
          break;
        }
      }
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * 设置是否允许编辑
   *
   * @param enableEdit 是否编辑
   */

  public void enableEdit(boolean enableEdit) {
    // Turning edit off empties selectedSet, but the selected flags on the list items are not reset
    // here.
    sdAlbumViewBinder.enableEdit(enableEdit);
    if (!enableEdit) {
      selectedSet.clear();
    }
  }


  //更新 下载状态
  public void updateDownLoadStatus(DownLoadUpdateRxEvent downLoadUpdateRxEvent) {
    // Every item whose origin URL equals the event's download URL gets the progress and status.
    // Statuses 1, 2, 4 and 6 set the download flag, and any other value clears it. For example,
    // status 4 with 100 percent gives progress 100 and download true. Only the changed positions
    // are refreshed.
    if (items.size() == 0) {
      return;
    }
    String downloadUrl = downLoadUpdateRxEvent.getDownloadUrl();
    int formatPercent = downLoadUpdateRxEvent.getFormatPercent();
    int downLoadStatu = downLoadUpdateRxEvent.getDownLoadStatu();
    for (int i = 0; i < items.size(); i++) {
      Object obj = items.get(i);
      if (obj instanceof FileInfoBean) {
        FileInfoBean fileInfoBean = (FileInfoBean) obj;
        if (fileInfoBean.getOriginFileUrl().equals(downloadUrl)) {
          fileInfoBean.setDownload_progress(formatPercent);
          if (downLoadStatu == 1
              || downLoadStatu == 2
              || downLoadStatu == 4
              || downLoadStatu == 6) {
            fileInfoBean.setDownload(true);
          } else {
            fileInfoBean.setDownload(false);
          }
          fileInfoBean.setDownLoadStatus(downLoadStatu);
          adapter.notifyItemChanged(i);
        }
      }
    }

  }

  /**
   * Returns the live list the adapter shows, not a copy.
   */
  public Items getItems() {
    return items;
  }

  public boolean isFoundAlbumFiles() {
    return items.size() > 0;
  }


  /**
   * @return 获得选择文件的SET ,接口处理， 获得所选中的item
   */
  public ArrayList<FileInfoBean> getSelectedSetFilePath() {
    ArrayList<FileInfoBean> paths = new ArrayList<>();
    for (FileInfoBean selectFileName : selectedSet) {
      paths.add(selectFileName);
    }
    return paths;
  }

}
