/*
 * Drives the camera's SD album screens in Robolectric against a Hi3559CameraServer running in the
 * test JVM. Before each test a new server is started, its host is published as the app.camera.host
 * system property, and the app's services are started. Each test then adds files to the camera and
 * calls openAlbum, which records a connection in DevConnectManager the way the connection flow
 * does and builds CameraSDAlbumCoreActivity. The helpers read back the album pages' items and
 * views, and await advances the main looper in 50 ms steps until a condition holds. With
 * NAME_ASCENDING ordering, aDownload… sorts before albumLists… because 'D' precedes 'l' in
 * character order.
 */
package com.obtafen.actioncamera.ui.cameraAlbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.ui.cameraAlbum.activity.CameraSDAlbumCoreActivity;
import com.obtafen.actioncamera.ui.cameraAlbum.activity.DownloadListActivity;
import com.obtafen.actioncamera.ui.cameraAlbum.fragment.BaseCoreSDAlbumFragment;
import com.obtafen.actioncamera.ui.cameraAlbum.fragment.CameraAlbumGroupCoreFragment;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.wifi.WifiBean;
import com.talbelia.fastdev.widget.multview.MultiStateView;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.camera.Hi3559CameraServer;
import server.camera.Hi3559CameraServer.CameraFile;

/**
 * On a HiSilicon camera: its SD album (browse, download, delete) and the download list.
 * The download runs first: FileDownloader stays bound to the first test's service for the whole JVM.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CameraSDAlbumTest {
    /**
     * A new server for every test, started in startCamera and stopped in stopCamera, so files
     * added in one test never show up in another.
     */
    private Hi3559CameraServer camera;
    /**
     * The next three fields are set by openAlbum; tests read them only after it has run.
     */
    private CameraSDAlbumCoreActivity activity;
    private LocalCameraAlbumGroupFragment group;
    private CameraAlbumGroupCoreFragment album;

    @Before
    public void startCamera() throws Exception {
        camera = new Hi3559CameraServer(true);
        camera.start();
        // The host is taken from the started server and set as a property before
        // AppHost.startServices, so each test's services are started with that test's server
        // address.
        System.setProperty("app.camera.host", camera.getHost());
        AppHost.startServices();
        AppHost.freeStorage();
    }

    @After
    public void stopCamera() {
        // Stopping after every test frees the server before the next @Before starts a new one.
        camera.stop();
    }

    @Test
    public void albumListsTheCardsFilesUnderTheirDates() throws Exception {
        // The camera's clock is set before each file is added, so the value given here decides the
        // date header: "20230501093000" puts the video under "2023/05/01".
        cameraClock("20230501093000");
        CameraFile video = camera.addVideo(5);
        cameraClock("20230502101500");
        CameraFile photo = camera.addPhoto();
        openAlbum(true);
        // The combined page puts the newest date first, and each date header comes just before its
        // files: two files on two dates give four entries.
        assertEquals(Arrays.asList("2023/05/02", photo.path, "2023/05/01", video.path), shown(album.sdMultFileAlbumFragment));
        assertEquals(Arrays.asList("2023/05/01", video.path), shown(album.sdVideoFragment));
        assertEquals(Arrays.asList("2023/05/02", photo.path), shown(album.sdImageFragment));
        // Position 0 is the newest date's header row, and its date text matches the string that
        // shown reports for it.
        assertEquals("2023/05/02", ((TextView) row(album.sdMultFileAlbumFragment, 0).findViewById(R.id.tv_album_date_category)).getText().toString());
    }

    @Test
    public void aDownloadWritesTheFileIntoTheAlbumFolderAndTheListShowsItFinished() throws Exception {
        CameraFile photo = camera.addPhoto();
        openAlbum(true);
        group.getView().findViewById(R.id.iv_right_root).performClick();
        // Position 1 is the photo's row, because position 0 is its date header.
        row(album.sdMultFileAlbumFragment, 1).performClick();
        DownloadListActivity list;
        synchronized (camera) { // the camera is busy (it answers one request at a time): the file comes once the list is open
            album.getView().findViewById(R.id.iv_download).performClick();
            // Runs the work the download click posted to the main looper before the list icon is
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
            group.getView().findViewById(R.id.iv_right1_root).performClick();
            // The shadow records the intent the list icon started, so the test builds
            // DownloadListActivity from that intent itself.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(DownloadListActivity.class.getName(), next.getComponent().getClassName());
            list = Robolectric.buildActivity(DownloadListActivity.class, next).setup().get();
        }
        // Keeps only what follows the last '/': a path "a/b/c.JPG" gives "c.JPG".
        String name = photo.path.substring(photo.path.lastIndexOf('/') + 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "Obtafen/" + name);
        RecyclerView rows = list.findViewById(R.id.rv);
        // Both parts must hold at once: a single row, and that row's progress text equal to the
        // success string.
        await(() -> rows.getChildCount() == 1
                && list.getString(R.string.success).equals(text(rows.getChildAt(0), R.id.tv_download_precent)));
        assertEquals(name, text(rows.getChildAt(0), R.id.tv_filename));
        // Equal lengths show that all of the camera's bytes were written to the album folder.
        assertEquals(photo.getSize(), saved.length());
    }

    @Test
    public void deleteRemovesTheFileFromTheCamera() throws Exception {
        CameraFile video = camera.addVideo(3);
        CameraFile photo = camera.addPhoto();
        openAlbum(true);
        group.getView().findViewById(R.id.iv_right_root).performClick();
        // The row at position 1 is the one deleted here; afterwards the camera keeps only the
        // video.
        row(album.sdMultFileAlbumFragment, 1).performClick();
        album.getView().findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tv_left of the newest dialog is the button the test uses to confirm the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();

        // Two entries mean one date header plus the one remaining file.
        await(() -> shown(album.sdMultFileAlbumFragment).size() == 2);
        assertEquals(Collections.singletonList(video.path), paths(camera.getFiles()));
        // No clock was set, so the expected header is taken from the video page and not written
        // out.
        assertEquals(Arrays.asList(shown(album.sdVideoFragment).get(0), video.path), shown(album.sdMultFileAlbumFragment));
        // With the photo gone the image page has no entries at all, not even a date header.
        assertEquals(Collections.emptyList(), shown(album.sdImageFragment));
    }

    @Test
    public void anEmptyCardShowsTheEmptyStateAndNoCameraTheDisconnectedOne() throws Exception {
        openAlbum(true);
        // No files were added, so this waits for the empty state and not for any rows.
        await(() -> state(album.sdMultFileAlbumFragment) == MultiStateView.VIEW_STATE_EMPTY);

        // Clearing the connect type, then opening without connection setup, should lead the same
        // page to its error state.
        DevConnectManager.Companion.getInstance().setConnectType(null, -1);
        openAlbum(false);
        await(() -> state(album.sdMultFileAlbumFragment) == MultiStateView.VIEW_STATE_ERROR);
    }

    /** The camera connected as the connection presenter leaves it, then the album opened as the preview's album icon opens it. */
    private void openAlbum(boolean connected) {
        // These steps leave DevConnectManager as the connection presenter would: solution type
        // "3559", the last device's JSON built from the server's name, model and hardware version,
        // and a WiFi entry with connect type 1.
        if (connected) {
            DevConnectManager dev = DevConnectManager.Companion.getInstance();
            dev.setAliveDevSolutionType("3559");
            dev.saveLastConnectedDeviceInfo("{\"name\":\"" + camera.getDeviceName() + "\",\"model\":\"" + camera.getModel()
                    + "\",\"type\":\"3559\",\"hardversion\":\"" + camera.getHardVersion() + "\"}");
            WifiBean wifi = new WifiBean();
            wifi.setWifiName(camera.getWifiSsid());
            dev.setConnectType(wifi, 1);
        }
        activity = Robolectric.buildActivity(CameraSDAlbumCoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraSDAlbumCoreActivity.class)).setup().get();
        // The activity's first fragment is the album group; the camera album is one of the group's
        // fragments.
        group = (LocalCameraAlbumGroupFragment) activity.getSupportFragmentManager().getFragments().get(0);
        album = group.cameraAlbumGroupFragment;
        // Each date adds a header, so the page shows more entries than the camera holds once
        // loading is done: two files on two dates give four entries, which is more than 2. An
        // empty or disconnected camera lists nothing, so there is no wait.
        if (connected && !camera.getFiles().isEmpty()) {
            await(() -> shown(album.sdMultFileAlbumFragment).size() > camera.getFiles().size());
        }
    }

    private void cameraClock(String time) throws Exception {
        // A plain HTTP GET to the camera's set-time CGI, with the time as yyyyMMddHHmmss. Opening
        // the stream sends the request, and closing it discards the reply.
        new URL("http://" + camera.getHost() + "/cgi-bin/hi3510/setsystime.cgi?-time=" + time).openStream().close();
    }

    /**
     * Turns a page into strings: a DateCategory gives its formatted date, and every other item is
     * cast to FileInfoBean and gives its path, so any other item type throws ClassCastException.
     */
    private static List<String> shown(BaseCoreSDAlbumFragment<?, ?, ?, ?, ?> page) {
        List<String> shown = new ArrayList<>();
        for (Object item : page.getItems()) {
            shown.add(item instanceof DateCategory ? ((DateCategory) item).getCreateFormatTime() : ((FileInfoBean) item).getPath());
        }
        return shown;
    }

    /**
     * Lists the camera's file paths in the camera's own order, to compare with the expected list.
     */
    private static List<String> paths(List<CameraFile> files) {
        List<String> paths = new ArrayList<>();
        for (CameraFile f : files) {
            paths.add(f.path);
        }
        return paths;
    }

    /**
     * The RecyclerView has a holder for a position only after a layout pass, so this waits until
     * await's looper steps have laid that position out.
     */
    private static View row(BaseCoreSDAlbumFragment<?, ?, ?, ?, ?> page, int position) {
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int state(BaseCoreSDAlbumFragment<?, ?, ?, ?, ?> page) {
        // Returns the page's MultiStateView state as an int, for comparison with the
        // MultiStateView.VIEW_STATE_* constants.
        return ((MultiStateView) page.getView().findViewById(R.id.multiStateView)).getViewState();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, its clock included (layout passes, delayed posts), until done holds. */
    private static void await(BooleanSupplier done) {
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        }, 15000);
    }
}
