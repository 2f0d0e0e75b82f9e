/*
 * Finds the device album whose display name matches a fixed folder name, loads its media, and
 * turns it into date-grouped lists for the view: all items, videos, and images. It also reports
 * which earlier items have gone. Data flows from loadTotalAlbums through mAlbumCollection to
 * allAlbumCallbacks, then through getAlbumFiles and mAlbumMediaCollection to albumMediaCallbacks.
 * After start registers a media-store observer, each change runs reLoadAlbumFiles. That method
 * either rescans all albums or reloads only the cached album. The presenter shares allItems with
 * the adapter, shares globalAlbumList with callers, and shares the global SelectionSpec singleton.
 * setAdapterItems must be called before any media result arrives.
 */
package com.obtafen.actioncamera.ui.localAlbum.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.obtafen.actioncamera.ui.cameraAlbum.DateCategory;
import com.obtafen.actioncamera.ui.localAlbum.PhotoAlbumContentObserver;
import com.obtafen.actioncamera.ui.localAlbum.contract.BaseLocalAlbumContractView;
import com.obtafen.actioncamera.ui.localAlbum.contract.BaseLocalAlbumIPresenter;
import com.obtafen.actioncamera.ui.localAlbum.contract.BaseLocalAlbumModel;
import com.obtafen.actioncamera.utils.DataFilterHelper;
import com.obtafen.coreManager.permission.AppPermissions;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.utils.FileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;

public class BaseLocalAlbumPresenter<M extends BaseLocalAlbumModel, V extends BaseLocalAlbumContractView>
        extends BasePresenter<BaseLocalAlbumModel, BaseLocalAlbumContractView>
        implements BaseLocalAlbumIPresenter<V>, LifecycleObserver,
        BaseLocalAlbumModel {
    private String TAG = BaseLocalAlbumPresenter.class.getSimpleName();
    /**
     * The adapter's own list, supplied by setAdapterItems. onAlbumMediaLoad clears and refills
     * this same object, so the adapter sees the new rows without a new reference.
     */
    protected Items allItems;
    private static final int MSG_DELEY_RELOAD_ALBUM = 201;
    /**
     * The matched album, or null when the last scan found none. reLoadAlbumFiles uses it to choose
     * between a full album rescan and a media-only reload.
     */
    private Album obtafen_album = null;
    /**
     * Bundle key under which mOriginalEnable is written in onSaveInstanceState and read back in
     * albumCollectionInit.
     */
    private static final String CHECK_STATE = "checkState";
    /**
     * Created once by listenPhotoAlbumDB and released by destroy.
     */
    private PhotoAlbumContentObserver photoAlbumContentObserver;
    private boolean mOriginalEnable;
    Bundle savedInstanceState;
    /**
     * Receives the album list from mAlbumCollection and, when the "Obtafen" album exists, starts
     * loading its media into albumMediaCallbacks.
     */
    private AlbumCollection.AlbumCallbacks allAlbumCallbacks = new AlbumCollection.AlbumCallbacks() {
        @Override
        public void onAlbumLoad(Cursor cursor) {
            // A closed cursor, or one with no rows, is reported to the view as a missing album,
            // and no media load starts.
            if (cursor.isClosed()) {
                mContractView.notFoundLocalObtafenAlbum();
                return;
            }
            if (cursor == null || cursor.getCount() == 0) {
                mContractView.notFoundLocalObtafenAlbum();
                return;
            }
            // This path is built only for the log line; matching below compares the display name,
            // not a path.
            String localDownloadPath = FileUtil.getSDCARDPath() + "/Obtafen/";
            Log.i(TAG, "localDownloadPath:" + localDownloadPath);
            boolean hasFoundObtafenAlbum = false;
            // Scans albums until one whose display name is exactly "Obtafen"; obtafen_album holds
            // the last row read, so it is reset to null when no match is found.
            while (cursor.moveToNext()) {
                obtafen_album = Album.valueOf(cursor);
                String albumCoverPath = obtafen_album.getCoverPath();
                String displayName = obtafen_album.getDisplayName(context);
                if (displayName != null && displayName.equals("Obtafen")) {
                    hasFoundObtafenAlbum = true;
                    Log.i(TAG, "Find albumCoverPath : " + albumCoverPath);
                    break;
                }
            }
            // The cursor is closed after the scan, whether or not a match was found.
            cursor.close();
            if (!hasFoundObtafenAlbum) {
                obtafen_album = null;
                mContractView.notFoundLocalObtafenAlbum();
            } else {
                // Starts an asynchronous media query whose rows arrive in
                // albumMediaCallbacks.onAlbumMediaLoad.
                getAlbumFiles(obtafen_album);
            }
        }

        @Override
        public void onAlbumReset() {

        }
    };

    /**
     * Turns the matched album's media rows into date-grouped lists for the view and reports which
     * earlier entries are gone.
     */
    private AlbumMediaCollection.AlbumMediaCallbacks albumMediaCallbacks = new AlbumMediaCollection.AlbumMediaCallbacks() {
        @Override
        public void onAlbumMediaLoad(Cursor cursor) {
            // Results that arrive while the activity is missing or finishing are dropped, as are
            // null or closed cursors, and the view is not notified.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (context == null) {
                return;
            }
            if (cursor == null || cursor.isClosed()) {
                return;
            }
            if (cursor.getCount() == 0) {
                mContractView.notFoundLocalObtafenAlbum();
                return;
            }
            List<Item> tempLocalAlbumList = new ArrayList<>();

            while (cursor.moveToNext()) {
                Item item = Item.valueOf(cursor, context);
                // Rows whose id is -1 are skipped, so a cursor holding only such rows is treated
                // like an empty album.
                if (item.id != -1)
                    tempLocalAlbumList.add(item);
            }
            cursor.close();
            if (tempLocalAlbumList.size() == 0) {
                mContractView.notFoundLocalObtafenAlbum();
                return;
            }
            //更新 当前相册对象
            globalAlbumList.clear();
            globalAlbumList.addAll(tempLocalAlbumList);
            List<Item> videoItemList = new ArrayList<>();
            List<Item> photoItemList = new ArrayList<>();
            // Each item is sorted by MIME type. One that is neither video nor image appears only
            // in the combined list.
            for (Item item : globalAlbumList) {
                if (MimeType.isVideo(item.mimeType)) {
                    videoItemList.add(item);
                }

                if (MimeType.isImage(item.mimeType)) {
                    photoItemList.add(item);
                }
            }

            // Each date key yields a DateCategory header followed by the items
            // filterLocalAlbumCreate returns for that key. For example, keys [A, B] give A, A's
            // items, B, B's items.
            List<String> dateAttrList = DataFilterHelper.Companion.findSameTimeAttrDateLocalAlbumList(tempLocalAlbumList);
            Log.i(TAG, "GroundList:" + dateAttrList.size() + " " + dateAttrList.toString());
            // The previous rows are copied before allItems is cleared, so the diff further down
            // can find entries that vanished.
            Items tempItems = new Items();
            tempItems.addAll(allItems);
            allItems.clear();
            String strDataAttribute;
            Iterator<String> iteratorTag = dateAttrList.iterator();
            while (iteratorTag.hasNext()) {
                strDataAttribute = iteratorTag.next();
                DateCategory dateCategory = new DateCategory(strDataAttribute);
                allItems.add(dateCategory);
                allItems.addAll(DataFilterHelper.Companion.filterLocalAlbumCreate(strDataAttribute, tempLocalAlbumList));
            }

            mContractView.updatedAllAlbumList(allItems);

            // The video list and then the image list are built the same way as the combined list.
            // When there are no items of a type, the view receives an empty Items.
            Items tempVideoItems = new Items();
            if (videoItemList.size() > 0) {
                List<String> videoStringList = DataFilterHelper.Companion.findSameTimeAttrDateLocalAlbumList(videoItemList);
                Iterator<String> videoStringListIterator = videoStringList.iterator();
                while (videoStringListIterator.hasNext()) {
                    String strDataAttributeItem = videoStringListIterator.next();
                    DateCategory dateCategory = new DateCategory(strDataAttributeItem);
                    tempVideoItems.add(dateCategory);
                    tempVideoItems.addAll(DataFilterHelper.Companion.filterLocalAlbumCreate(strDataAttributeItem, videoItemList));
                }
            }
            mContractView.updateVideoAlbumList(tempVideoItems);


            Items tempPhotoItems = new Items();
            if (photoItemList.size() > 0) {
                List<String> photoStringList = DataFilterHelper.Companion.findSameTimeAttrDateLocalAlbumList(photoItemList);
                Iterator<String> photoStringListIterator = photoStringList.iterator();
                while (photoStringListIterator.hasNext()) {
                    String strDataAttributeItem = photoStringListIterator.next();
                    DateCategory dateCategory = new DateCategory(strDataAttributeItem);
                    tempPhotoItems.add(dateCategory);
                    tempPhotoItems.addAll(DataFilterHelper.Companion.filterLocalAlbumCreate(strDataAttributeItem, photoItemList));
                }
            }
            mContractView.updateImageAlbumList(tempPhotoItems);

            // Removing the new rows from the old copy leaves the entries that existed before but
            // not now, compared by equals. For example, old {a, b, c} and new {a, c} leave {b}.
            // Leftover headers are dropped by the instanceof check.
            tempItems.removeAll(allItems);
            //更新对比当前SD卡
            if (tempItems.size() > 0) {
                ArrayList<String> fileNameList = new ArrayList<>();
                for (Object oItem : tempItems) {
                    if (oItem instanceof Item) {
                        Item item = (Item) oItem;
                        // Entries without a file name are skipped, and the view is called only
                        // when at least one name remains.
                        if (!TextUtils.isEmpty(item.fileName)) {
                            fileNameList.add(item.fileName);
                        }
                    }
                }
                if (fileNameList.size() > 0)
                    mContractView.updateSDFileLocalFlag(fileNameList);
            }


        }

        @Override
        public void onAlbumMediaReset() {

        }
    };

    /**
     * Declared before contentResolver and mSelectedCollection because their initializers read it,
     * and field initializers run in declaration order.
     */
    protected Context context = ContextHolder.getContext();
    private AppCompatActivity activity;
    protected List<Item> globalAlbumList = new ArrayList<>();
    private final AlbumCollection mAlbumCollection = new AlbumCollection();
    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();
    /**
     * Bound to whichever activity is current at construction, which must be a FragmentActivity for
     * the cast to succeed.
     */
    protected RxPermissions rxPermissions = new RxPermissions(
            (FragmentActivity) ActivityManageHelper.getInstance().currentActivity());
    protected ContentResolver contentResolver = context.getContentResolver();
    private SelectedItemCollection mSelectedCollection = new SelectedItemCollection(context);
    private SelectionSpec mSpec = SelectionSpec.getInstance();
    private MediaStoreCompat mMediaStoreCompat;

    /**
     * Writes its settings into the shared SelectionSpec singleton, so they apply to every other
     * reader of that spec. It then binds both collections to the current activity, which must be
     * an AppCompatActivity.
     */
    public BaseLocalAlbumPresenter(BaseLocalAlbumContractView contractView) {
        super(contractView);
        mSpec.hasInited = true;
        mSpec.gridExpectedSize = 3;

        mSpec.spanCount = 3;
        mSpec.capture = true;
        mSpec.countable = true;
        // Integer.MAX_VALUE, so the selection count has no practical cap.
        mSpec.maxSelectable = 0x7fffffff;
        mSpec.mimeTypeSet = MimeType.ofAll();
        mSpec.originalable = true;
        mSpec.captureStrategy = new CaptureStrategy(true, context.getPackageName() + ".fileprovider", "test");
        activity = (AppCompatActivity) ActivityManageHelper.getInstance().currentActivity();
        mAlbumCollection.onCreate(activity, allAlbumCallbacks);
        mAlbumMediaCollection.onCreate(activity, albumMediaCallbacks);
        //support capture
        if (mSpec.capture) {
            mMediaStoreCompat = new MediaStoreCompat(ActivityManageHelper.getInstance().currentActivity());
            if (mSpec.captureStrategy == null)
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            mMediaStoreCompat.setCaptureStrategy(mSpec.captureStrategy);
        }
    }

    @Override
    public void start() {
        if (!mSpec.hasInited)
            throw new RuntimeException("mSpec not hasInited ! please init first !");
        listenPhotoAlbumDB();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mAlbumMediaCollection.onDestroy();
        mAlbumCollection.onDestroy();

    }

    @Override
    public boolean haveRWPerm() {
        return AppPermissions.haveRWPerm(context);
    }

    @Override
    public void checkRWPermissions() {
        boolean havePermission = haveRWPerm();
        if (havePermission) {
            mContractView.haveRWPermissions();
        } else {
            mContractView.noRWPermissionsTips();
        }
    }

    @Override
    public void requestRWPermissions() {
        // API 33 and above request a separate permission set. Both branches report a grant or a
        // refusal to the view in the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rxPermissions.request(AppPermissions.READWRITE_STOREGE_NEEDED_PERMISSIONS_33).subscribe(aBoolean -> {
                if (aBoolean) {
                    mContractView.haveRWPermissions();
                } else {
                    mContractView.declineRWPermissionsTips(false);
                }
            });
        } else {
            rxPermissions.request(AppPermissions.READWRITE_STOREGE_NEEDED_PERMISSIONS).subscribe(aBoolean -> {
                if (aBoolean) {
                    mContractView.haveRWPermissions();
                } else {
                    mContractView.declineRWPermissionsTips(false);
                }
            });
        }
    }

    private void getAlbumFiles(Album album) {
        // Passes the spec's capture flag to the media query; results arrive in
        // albumMediaCallbacks.
        mAlbumMediaCollection.load(album, SelectionSpec.getInstance().capture);
    }


    @Override
    public void albumCollectionInit(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        mSelectedCollection.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mOriginalEnable = savedInstanceState.getBoolean(CHECK_STATE);
        }
        mAlbumCollection.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void loadTotalAlbums(int vp_currentIndex) {
        switch (vp_currentIndex) {
            case 0:
                SelectionSpec.getInstance().mimeTypeSet = MimeType.ofAll();
                break;
            case 1:
                SelectionSpec.getInstance().mimeTypeSet = MimeType.ofImage();
                break;
            case 2:
                SelectionSpec.getInstance().mimeTypeSet = MimeType.ofVideo();
                break;
        }
        mAlbumCollection.loadAlbums();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mSelectedCollection.onSaveInstanceState(outState);
        mAlbumCollection.onSaveInstanceState(outState);
        outState.putBoolean(CHECK_STATE, mOriginalEnable);

    }

    @Override
    public void setAdapterItems(Items items) {
        this.allItems = items;
    }


    @Override
    public List<Item> getGlobalAlbumList() {
        return globalAlbumList;
    }

    @Override
    public void reLoadAlbumFiles() {
        // Runs 2000 ms later on weakHandler. With no cached album it rebuilds the album collection
        // and rescans all types. Otherwise it reloads only the cached album's media, provided its
        // display name still matches.
        weakHandler.postDelayed(() -> {
            if (obtafen_album == null) {
                Log.d(TAG, "begain to ReLoadAlbumFiles - ReLoad Ablum");
                if (mAlbumCollection != null) {
                    // Destroying and recreating the collection rebinds its loader to the activity
                    // and callbacks before loadTotalAlbums(0) queries again.
                    mAlbumCollection.onDestroy();
                    mAlbumCollection.onCreate(activity, allAlbumCallbacks);
                }
                loadTotalAlbums(0);
            } else {
                String albumCoverPath = obtafen_album.getCoverPath();
                String displayName = obtafen_album.getDisplayName(context);
                Log.i(TAG, "begain to ReLoadAlbumFiles obtafen_album - albumCoverPath : " + albumCoverPath + " displayName：" + displayName);
                if (displayName.equals("Obtafen")) {
                    mAlbumMediaCollection.reload(obtafen_album, SelectionSpec.getInstance().capture);
                }
            }
        }, 2000);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    @Override
    public void destroy() {
        mAlbumMediaCollection.onDestroy();
        mAlbumCollection.onDestroy();
        if (photoAlbumContentObserver != null) {
            contentResolver.unregisterContentObserver(photoAlbumContentObserver);
            photoAlbumContentObserver.setOnChangeListener(null);
            photoAlbumContentObserver = null;
        }
    }

    private void listenPhotoAlbumDB() {
        // The null check makes repeated start calls register only one observer.
        if (photoAlbumContentObserver == null) {
            PhotoAlbumHandler photoAlbumHandler = new PhotoAlbumHandler();
            photoAlbumContentObserver = new PhotoAlbumContentObserver(photoAlbumHandler);
            registerContentObserver();
        }
    }

    private void registerContentObserver() {
        if (photoAlbumContentObserver == null) {
            return;
        }
        Uri photoDataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Watches only the external image URI, without descendants. Every change notification
        // triggers a delayed reLoadAlbumFiles.
        contentResolver.registerContentObserver(photoDataUri, false, photoAlbumContentObserver);
        photoAlbumContentObserver.setOnChangeListener(() -> {
            Log.i(TAG, "RECEVE DATA CHANGED ---");
            reLoadAlbumFiles();
        });
    }

    /**
     * Given to the observer as its Handler. The no-argument constructor binds it to the creating
     * thread's looper, and it adds no message handling of its own.
     */
    private static class PhotoAlbumHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
