/*
 * Builds and merges the date-grouped item lists of a camera album, where each DateCategory header
 * is followed by the FileInfoBean entries of that day. getFitlterGroupList groups a fresh batch of
 * files. filterSDFileList merges that batch into the list already shown, at the top on refresh or
 * at the end on load-more, avoids a repeated header for a day that spans both batches, and reports
 * through DataFilterCallback. Edit state is not stored separately but read from the items, and
 * filterDeletedData prunes headers left empty after deletion.
 */
package com.obtafen.actioncamera.ui.cameraAlbum;

import android.util.Log;

import com.obtafen.actioncamera.utils.DataFilterHelper;
import com.obtafen.coreManager.dataModel.FileInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class DataTools {
    private static String TAG = "DataTools";


    public interface DataFilterCallback {
        void filerFileListCallback(Items items, boolean isContinueLoading);

        void notLoadMoreAblum();
    }

    //current collection is editing mode or not determine only through judging the status of current collection elements .
    //当前集合是否处于编辑状态完全依靠当前集合元素的状态，只要当前集合是可编辑状态，那就全部标记为可编辑状态
    public static boolean isEditMode(Items currentitems) {
        // Returns true at the first FileInfoBean whose canEdit is set. Headers are skipped, so an
        // empty list, or one holding only headers, is not in edit mode.
        for (Object item : currentitems) {
            if (item instanceof FileInfoBean) {
                FileInfoBean FileInfoBean = (FileInfoBean) item;
                if (FileInfoBean.getCanEdit()) {
                    return true;
                }
            }
        }
        return false;
    }


    //分组处理未下载下来的
    public static Items getFitlterGroupList(boolean canEdit, List<FileInfoBean> mlist) {
        // Output alternates one DateCategory per date key with the files filterCreate returns for
        // that key; if the helper yields no keys, the result is empty.
        List<String> groundList = DataFilterHelper.Companion.foudSameAttrListByDate(mlist);
        Log.i(TAG, "fileList:" + mlist.size() + " GroundList:" + groundList.size() + " groundList data : " + groundList.toString());
        Items allData = new Items();
        for (String fileYMD : groundList) {
            allData.add(new DateCategory(fileYMD));
            List<FileInfoBean> filterFileInfoBeanList = DataFilterHelper.Companion.filterCreate(fileYMD, mlist);
            // New files join already marked editable and unselected, so a batch loaded while
            // editing matches the items on screen.
            if (canEdit) {
                for (FileInfoBean imageSetBean : filterFileInfoBeanList) {
                    imageSetBean.setCanEdit(true);
                    imageSetBean.setSelected(false);
                }
            }
            allData.addAll(filterFileInfoBeanList);
        }
        return allData;
    }

    /**
     * currentData is changed in place, and the same instance is handed to the callback. An empty
     * new batch calls notLoadMoreAblum and leaves currentData untouched.
     */
    public static void filterSDFileList(Items currentData, List<FileInfoBean> mList, boolean threeTimes, DataFilterCallback callback) {
        Items newItems;
        boolean isEditMode = isEditMode(currentData);
        newItems = getFitlterGroupList(isEditMode, mList);
        if (newItems.size() == 0) {
            callback.notLoadMoreAblum();
        } else {
            if (currentData.size() == 0) {
                currentData.addAll(newItems);
                callback.filerFileListCallback(currentData, threeTimes);
            } else {
                //下拉刷新的逻辑 threeTimes==true
                //1.考虑最开始title存在的情况下，不用显示title，只需要续加数据就可以
                //2.考虑最开始title不存在的情况
                if (threeTimes) {
                    // Both first items are cast to DateCategory, so on refresh currentData and the
                    // new batch must each begin with a header. Example: shown [D1, a, b] and new
                    // [D1, c] share the header, giving [D1, c, a, b]; a new batch [D0, c] instead
                    // gives [D0, c, D1, a, b].
                    DateCategory oldFirstTitle = (DateCategory) currentData.get(0);
                    DateCategory updateFirstTitle = (DateCategory) newItems.get(0);
                    if (updateFirstTitle.getCreateFormatTime().equals(oldFirstTitle.getCreateFormatTime())) {
                        //如果真机返回的一个数据是oldFirstTitle，那么直接续加就可以啦
                        // The duplicate header is skipped and the remaining items are inserted right after
                        // the existing header at index 0.
                        List<Object> newAddData = newItems.subList(1, newItems.size());
                        // 第一个header不用插入数据集了
                        currentData.addAll(1, newAddData);
                    } else {
                        currentData.addAll(0, newItems);
                    }
                    callback.filerFileListCallback(currentData, threeTimes);

                } else {
                    // On load-more, the shown list must end with a file and the new batch must
                    // hold a header followed by at least one file. Example: shown [D1, a] and new
                    // [D1, b, D2, c], with a and b from the same day, drop the new D1 and give
                    // [D1, a, b, D2, c].
                    FileInfoBean oldEnd = (FileInfoBean) currentData.get(currentData.size() - 1);
                    DateCategory updateFirstTitle = (DateCategory) newItems.get(0);
                    FileInfoBean nextEnd = (FileInfoBean) newItems.get(1);
                    String oldEndFileTimeYMD = oldEnd.getCreateYmd();
                    String updateFirstTimeYMD = nextEnd.getCreateYmd();
                    Log.i(TAG, "oldEndFileTimeYMD:" + oldEndFileTimeYMD + " updateFirstTimeYMD:" + updateFirstTimeYMD);
                    //相等则移除前一次列表中的尾部title,因为title 已经存在了,并且是同一天的数据
                    if (oldEndFileTimeYMD.equals(updateFirstTimeYMD)) {
                        newItems.remove(updateFirstTitle);
                    }
                    currentData.addAll(newItems);
                    callback.filerFileListCallback(currentData, threeTimes);

                }
            }
        }
    }

    //过滤数据:当删除数据后，文件全部删除了，其分组的title要去掉
    public static void filterDeletedData(Items mSetDatas) {
        // Headers are collected first and removed after the scan, so removal does not shift
        // indices still being visited. A header is dropped when it is the only item, is followed
        // by another header, or is last; for example, [H1, H2, f, H3] becomes [H2, f].
        List<DateCategory> deleteEndators = new ArrayList<>();
        for (int index = 0; index < mSetDatas.size(); index++) {
            Object obj = mSetDatas.get(index);
            if (obj instanceof DateCategory) {
                //情况一：考虑第一组是空的，即以DateCategory结尾
                if (index == 0) {
                    //考虑全部删除后的情况
                    if (mSetDatas.size() == 1) {
                        deleteEndators.add((DateCategory) mSetDatas.get(0));
                    }
                    if (mSetDatas.size() > 1 && mSetDatas.get(index + 1) instanceof DateCategory) {
                        deleteEndators.add((DateCategory) obj);
                    }
                }
                //非第一组数据，不可能会连续续加title,所以不用考虑
                if (index > 0) {
                    if (index < mSetDatas.size() - 1) {
                        if (mSetDatas.get((index + 1)) instanceof DateCategory) {
                            deleteEndators.add((DateCategory) obj);
                        }
                    }
                    if (index == mSetDatas.size() - 1) {
                        deleteEndators.add((DateCategory) obj);
                    }
                }
            }
        }

        for (DateCategory imageSetBeanHeader : deleteEndators) {
            mSetDatas.remove(imageSetBeanHeader);
        }
    }

}
