/*
 * Merges the gallery list's two kinds of entries into one FileInfoBean list and finds the clicked
 * entry's position in it. Matisse Item entries are turned into local FileInfoBeans, FileInfoBean
 * entries are added as they are, and the clicked object is then matched by its file path.
 */
package com.obtafen.coreManager;

import android.content.Context;
import android.net.Uri;

import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.talbelia.fastdev.utils.DateUtil;
import com.talbelia.fastdev.utils.FileUtil;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 由于拨码和wifi的gallery rv的adapter是一样的；
 * 而这两种模式时的列表item click对应的数据源不一样；
 * 一个为FileInfoBean;一个为zhihu api 的Item;
 * 所以此类作为获取click时点击到的item index的工具类；
 *
 * 下行数据和本地数据；
 */
public class GalleryRvItemUtil {

    /**
     * Appends to the caller's fileInfoBeans and never clears it, so a list that already holds
     * entries shifts every returned index. Returns -1 if nothing matches or clickedItem is neither
     * type.
     */
    public static int getRvItemClickIndex(Context context, Items items, List<FileInfoBean> fileInfoBeans, Object clickedItem) {

        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object obj =  iterator.next();
            if (obj instanceof Item){
                Item item = (Item)obj;
                // Each Item becomes a bean marked local, with its resolved path, creation date,
                // size and duration stored as strings.
                FileInfoBean fileInfoBean = new FileInfoBean();
                String fileName = FileUtil.getRealFilePath(context,item.uri);
                fileInfoBean.setPath(fileName);
                fileInfoBean.setCreate(DateUtil.longToString(item.time_add/1000L, "yyyy/MM/dd HH:mm:ss"));
                fileInfoBean.setCreateYmd(item.create_ymd);
                fileInfoBean.setLocal(true);
                fileInfoBean.setSize(String.valueOf(item.size));
                fileInfoBean.setTime(String.valueOf(item.duration));
                fileInfoBeans.add( fileInfoBean);
            }
            // Entries of any other type are skipped, so positions in fileInfoBeans can differ from
            // positions in items.
            if (obj instanceof FileInfoBean){
                fileInfoBeans.add((FileInfoBean) obj);
            }

        }

        int index = -1;
        if (clickedItem instanceof FileInfoBean) {
            String path = ((FileInfoBean) clickedItem).getPath();
            for (int i = 0; i < fileInfoBeans.size(); i++) {
                if (fileInfoBeans.get(i).getPath().equals(path)) {
                    index = i;
                    // Stops at the first match, so for duplicate paths the earliest index wins.
                    break;
                }
            }
        }

        if (clickedItem instanceof Item) {
            Uri uri = ((Item) clickedItem).getContentUri();
            // The clicked Item is matched by turning its content URI into a real path, the same
            // kind of path stored for converted Items.
            String pathFormUri = FileUtil.getRealFilePath(context,uri);
            for (int i = 0; i < fileInfoBeans.size(); i++) {
                FileInfoBean fileInfoBean = fileInfoBeans.get(i);
                // Null beans and null paths are skipped here, unlike in the FileInfoBean branch.
                if (fileInfoBean != null){
                    if (fileInfoBean.getPath() != null){
                        if (fileInfoBean.getPath().equals(pathFormUri)) {
                            index = i;
                            break;
                        }
                    }
                }

            }
        }

        return index;
    }
}
