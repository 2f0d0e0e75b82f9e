/*
 * Tests the local album page of the Album tab against files written to disk and indexed in the
 * MediaStore provider that AppHost supplies. put writes a small file and has the provider scan it.
 * openAlbum starts the services, builds MainActivity, taps the second tab and takes the album
 * group fragment from the pager. Tests then act through the title bar, the grid cells and the edit
 * menu, and check the pages' items, the files on disk, the started intents and the toasts. names
 * turns a page into its file names sorted, and cell returns the laid-out view of a named file.
 */
package com.obtafen.actioncamera.ui.localAlbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.ui.localAlbum.fragment.BaseCoreLocalAlbumFragment;
import com.obtafen.actioncamera.ui.localAlbum.fragment.LocalAlbumGroupFragment;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.mypreview.MyMultFilePreviewActivity;
import com.obtafen.actioncamera.ui.mypreview.RotateInFullscreenCoreActivity;
import com.obtafen.actioncamera.widget.videoView.RotateVideoViewCacheVideoView;
import com.obtafen.coreManager.global.CommAppConfig;
import com.obtafen.coreManager.widget.GalleryEditMenu;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.FileUtil;
import com.talbelia.fastdev.widget.multview.MultiStateView;
import com.zhihu.matisse.internal.entity.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.media.MediaStoreProvider;

/** The Album tab's local page lists, deletes and shares the album folder's files and opens them in the preview. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    /**
     * The MediaStore provider that put indexes files into, taken again for each test.
     */
    private MediaStoreProvider media;
    /**
     * The folder the local album lists: the SD card path joined with
     * CommAppConfig.Album_download_SD_path.
     */
    private File album;
    private MainActivity activity;
    private LocalCameraAlbumGroupFragment group;
    /**
     * The local album group, whose pages hold all files, videos only and images only.
     */
    private LocalAlbumGroupFragment local;

    @Before
    public void setUp() {
        media = AppHost.mediaStore();
        // Grants the permissions to read media images and video.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        album = new File(FileUtil.getSDCARDPath(), CommAppConfig.Album_download_SD_path);
        // Created even when no file goes into it, as in the empty-album test, which writes only to
        // DCIM.
        album.mkdirs();
    }

    @Test
    public void filesInTheAlbumFolderAreListedAndFilteredByType() throws IOException {
        put(album, "a.JPG");
        put(album, "b.MP4");
        put(album, "c.JPG");
        // A file outside the album folder; none of the pages may list it.
        put(new File(FileUtil.getSDCARDPath(), "DCIM"), "other.JPG");
        openAlbum();

        // names sorts, so the order in which the MediaStore returns rows does not matter.
        assertEquals(List.of("a.JPG", "b.MP4", "c.JPG"), names(local.localAlbumAllFragment));
        assertEquals(List.of("b.MP4"), names(local.albumVideoFragment));
        assertEquals(List.of("a.JPG", "c.JPG"), names(local.albumImageFragment));
        // With files present, the right icon in the title bar is visible; the empty-album test
        // expects it GONE.
        assertEquals(View.VISIBLE, titlebar().getRightIconRoot().getVisibility());
    }

    @Test
    public void theTitleDropDownSwitchesBetweenTheCameraAndTheLocalAlbum() throws IOException {
        put(album, "a.JPG");
        openAlbum();
        ViewPager pages = group.getView().findViewById(R.id.viewPager);

        click(titlebar().findViewById(R.id.ll_mid_title));
        // viewItem1 switches to pager page 1, the camera album, and viewItem2 back to page 0, the
        // local album.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.viewItem1));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(activity.getString(R.string.title_camera), titlebar().getTitle());

        click(titlebar().findViewById(R.id.ll_mid_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.viewItem2));
        assertEquals(0, pages.getCurrentItem());
        assertEquals(activity.getString(R.string.title_local), titlebar().getTitle());
        assertEquals(View.VISIBLE, titlebar().getRightIconRoot().getVisibility());
    }

    @Test
    public void deletingASelectedFileRemovesTheFileAndItsEntry() throws IOException {
        File photo = put(album, "a.JPG");
        put(album, "b.MP4");
        openAlbum();

        // The right icon starts selection, so the cell tap that follows selects a.JPG and does not
        // open it.
        click(titlebar().getRightIconRoot());
        click(cell(local.localAlbumAllFragment, "a.JPG"));
        click(menu().iv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        // Waits until the MediaStore no longer has a row whose DATA is the photo's path.
        AppHost.await(() -> !indexed(photo), 5000);

        assertFalse(photo.exists());
        assertEquals(List.of("b.MP4"), names(local.localAlbumAllFragment));
        assertEquals(List.of(), names(local.albumImageFragment));
        assertEquals(List.of("b.MP4"), names(local.albumVideoFragment));
    }

    @Test
    public void shareStartsAShareIntentWithTheChosenFilesAndNeedsASelection() throws IOException {
        put(album, "a.JPG");
        put(album, "b.MP4");
        put(album, "c.JPG");
        openAlbum();
        click(titlebar().getRightIconRoot());

        // With nothing selected, share starts no activity and shows the select-first toast.
        click(menu().iv_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.tips_please_select_first), ShadowToast.getTextOfLatestToast());

        click(cell(local.localAlbumAllFragment, "a.JPG"));
        click(cell(local.localAlbumAllFragment, "b.MP4"));
        click(menu().iv_share);

        // The chooser wraps the real share intent, which carries the chosen files as content URIs
        // in EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<String> shared = new ArrayList<>();
        for (Uri uri : share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            // Each URI is mapped back to a file path so it can be compared with the files the test
            // wrote.
            shared.add(FileUtil.getRealFilePath(activity, uri));
        }
        assertEquals(2, shared.size());
        // contains is used because the order of the shared files is not checked.
        assertTrue(shared.contains(new File(album, "a.JPG").getAbsolutePath()));
        assertTrue(shared.contains(new File(album, "b.MP4").getAbsolutePath()));
    }

    @Test
    public void openingAFileShowsItInThePreviewAndAVideoStartsPlaying() throws IOException {
        put(album, "a.JPG");
        put(album, "b.MP4");
        openAlbum();

        // A normal tap, with no selection mode, opens the file in MyMultFilePreviewActivity.
        click(cell(local.localAlbumAllFragment, "b.MP4"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMultFilePreviewActivity.class.getName(), open.getComponent().getClassName());
        MyMultFilePreviewActivity preview = Robolectric.buildActivity(MyMultFilePreviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TitleBarView previewTitle = preview.findViewById(R.id.titlebar);
        // b.MP4 is the second of the two files, so the indicator reads "2" of "2" and its page
        // sits at adapter position 1.
        assertEquals(String.format(preview.getString(R.string.indicator), "2", "2"), previewTitle.getTitle());
        RecyclerView pages = preview.findViewById(R.id.rv_preview);
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        // The video's page still shows its photo view; the play button on it starts the fullscreen
        // player.
        assertEquals(View.VISIBLE, page.findViewById(R.id.photo_view).getVisibility());
        click(page.findViewById(R.id.iv_video_play));

        Intent play = shadowOf(preview).getNextStartedActivity();
        assertEquals(RotateInFullscreenCoreActivity.class.getName(), play.getComponent().getClassName());
        RotateInFullscreenCoreActivity player = Robolectric.buildActivity(RotateInFullscreenCoreActivity.class, play).setup().get();
        RotateVideoViewCacheVideoView video = player.findViewById(R.id.player);
        // Passes once the player's video view reports that it is playing, with 5000 as the limit.
        AppHost.await(video::isPlaying, 5000);
    }

    @Test
    public void anEmptyAlbumFolderShowsTheEmptyState() throws IOException {
        // The only file is in DCIM, so the album folder itself is empty.
        put(new File(FileUtil.getSDCARDPath(), "DCIM"), "other.JPG");
        openAlbum();

        MultiStateView state = local.localAlbumAllFragment.getView().findViewById(R.id.multiStateView);
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, state.getViewState());
        assertTrue(local.localAlbumAllFragment.getItems().isEmpty());
        // With no files, the title bar's right icon is hidden.
        assertEquals(View.GONE, titlebar().getRightIconRoot().getVisibility());
    }

    /** A file put in the folder, indexed as the system's media scanner would. */
    private File put(File folder, String name) throws IOException {
        // Creates the folder so that put works for DCIM as well as for the album folder.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is four arbitrary bytes; the tests only need a file with that name to
            // exist.
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Without the scan the file would not be indexed; the deletion check looks it up in the
        // MediaStore by path.
        media.scan(file);
        return file;
    }

    private boolean indexed(File file) {
        // Asks the external files collection for rows whose DATA column equals the path;
        // try-with-resources closes the cursor.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            return cursor.getCount() > 0;
        }
    }

    private void openAlbum() {
        // Services start here, not in setUp, so each test's files are already written and indexed
        // before the app starts.
        AppHost.startServices();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of mTab holds the tab views, and child 1 is the Album tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mTab)).getChildAt(0);
        click(tabs.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // instantiateItem is used to get the album group fragment at pager position 1.
        group = (LocalCameraAlbumGroupFragment) pager.getAdapter().instantiateItem(pager, 1);
        local = group.localAlbumGroupFragment;
        // the grid's loading view gives way to the list half a second after the load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap, and the frame it leads to. */
    private static void click(View view) {
        // The idle after the tap runs what the tap posted, such as dialogs, toasts and started
        // intents.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TitleBarView titlebar() {
        return group.getView().findViewById(R.id.titlebar);
    }

    private GalleryEditMenu menu() {
        return local.getView().findViewById(R.id.album_menu);
    }

    /**
     * Rows that are not Item, such as headers, are skipped; sort(null) puts the names in natural
     * order.
     */
    private static List<String> names(BaseCoreLocalAlbumFragment<?, ?, ?, ?, ?> page) {
        List<String> names = new ArrayList<>();
        for (Object row : page.getItems()) {
            if (row instanceof Item) {
                names.add(((Item) row).fileName);
            }
        }
        names.sort(null);
        return names;
    }

    private static View cell(BaseCoreLocalAlbumFragment<?, ?, ?, ?, ?> page, String name) {
        RecyclerView grid = page.getView().findViewById(R.id.rv);
        // The item's index in the page is also its adapter position, which is used to find its
        // holder.
        for (int i = 0; i < page.getItems().size(); i++) {
            Object row = page.getItems().get(i);
            if (row instanceof Item && name.equals(((Item) row).fileName)) {
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                // The cell must already be laid out; an unbound position fails with the file's
                // name in the message.
                assertNotNull(name + " shown", holder);
                return holder.itemView;
            }
        }
        // Reached only when no Item on the page has the given name.
        throw new AssertionError(name + " not listed");
    }
}
