/*
 * Drives the camera SD album end to end under Robolectric for three camera kinds: mStart and
 * Allwinner run as local HTTP servers, while iCatch is a reset SDK device object. Each test
 * reaches the control screen through ControlActivityTest.openControl, taps the album button and
 * builds the album activity from the intent it fires. Files are added a day apart, so the list
 * shows two date groups, newest first. listAlbum checks that order; downloadDelete downloads and
 * then deletes row 1, checking the phone's folder and the camera. Every opened controller goes
 * into screens so tearDown can close it.
 */
package com.obtafen.actioncamera.compat.ui.camera.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evsalor.reliant.core.ICatchCameraDevice;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.control.ControlActivity;
import com.obtafen.actioncamera.compat.ui.camera.control.ControlActivityTest;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.ui.cameraAlbum.DateCategory;
import com.obtafen.actioncamera.ui.cameraAlbum.activity.CameraSDAlbumCoreActivity;
import com.obtafen.actioncamera.ui.cameraAlbum.fragment.BaseCoreSDAlbumFragment;
import com.obtafen.actioncamera.ui.cameraAlbum.fragment.CameraAlbumGroupCoreFragment;
import com.obtafen.actioncamera.ui.device.CameraWifi;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.rp.api.IOCtrlMessage;
import com.rp.api.RPDeviceModel;
import com.rp.api.RPIOCtrlDefs;
import com.rp.api.RPToolUtil;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import m.mifan.acase.icatch.IcatchVideoPlayerActivity;
import server.camera.AllwinnerHttpServer;
import server.camera.CameraHttpServer;
import server.camera.MStartCameraServer;

/** The SD album (dates, download, delete) on the mStart, Allwinner and iCatch cameras, opened from the control screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraWifi.class)
public class CompatAlbumTest {
    /**
     * Stays null in the iCatch tests, which start no server, so tearDown skips the stop.
     */
    private CameraHttpServer camera;
    /**
     * Filled in opening order (main, control, album or player), so the newest screen is always
     * last.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by openAlbum; album is the group's inner fragment whose pages hold the file lists.
     */
    private LocalCameraAlbumGroupFragment group;
    private CameraAlbumGroupCoreFragment album;

    @Before
    public void setUp() {
        // Drops whatever connection an earlier test left in the singleton, so openControl connects
        // afresh.
        DevConnectManager.Companion.getInstance().destroy();
        CameraWifi.reset();
        AppHost.startServices();
        AppHost.freeStorage();
    }

    @After
    public void tearDown() {
        // Runs pending main-thread work before any screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // Walks the list backwards, so the album or player closes before the control and main
        // screens beneath it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        if (camera != null) {
            camera.stop();
        }
    }

    @Test
    public void mStart() throws Exception {
        MStartCameraServer mstart = new MStartCameraServer();
        camera = mstart;
        mstart.start();
        // Sets app.camera.host to the running server's host; the ip given to openControl is the
        // joined WiFi's DHCP server.
        System.setProperty("app.camera.host", mstart.getHost());
        ControlActivityTest.openControl("192.72.1.1", screens);
        // The camera clock is set before each file, a day apart, so the video is dated 2023/05/01
        // and the photo 2023/05/02. The expected list therefore starts with the newer date and its
        // photo.
        mstartClock(mstart, "2023$05$01$09$30$00");
        String video = name(mstart.addVideo(5).path);
        mstartClock(mstart, "2023$05$02$10$15$00");
        String photo = name(mstart.addPhoto().path);
        listAlbum(Arrays.asList("2023/05/02", photo, "2023/05/01", video));
        // The supplier reads the camera's names again after the delete. The size passed is that of
        // the camera's second file, the photo, which the list shows at row 1.
        downloadDelete(() -> {
            List<String> names = new ArrayList<>();
            mstart.getFiles().forEach(f -> names.add(name(f.path)));
            return names;
        }, mstart.getFiles().get(1).getSize());
    }

    @Test
    public void allwinner() throws Exception {
        RPDeviceModel device = RPDeviceModel.getInstance();
        device.reset();
        camera = new AllwinnerHttpServer(AllwinnerHttpServer.CAMERA_PORT);
        camera.start();
        System.setProperty("app.camera.host", "127.0.0.1");
        ControlActivityTest.openControl("192.168.10.1", screens);
        allwinnerClock(2023, 5, 1);
        // The byte arrays set the sizes: 3000 for the video and 2000 for the photo, so
        // downloadDelete waits for a 2000-byte file.
        device.addFile("/mnt/extsd/video/a.mp4", RPDeviceModel.FILE_VIDEO, new byte[3000]);
        allwinnerClock(2023, 5, 2);
        device.addFile("/mnt/extsd/photo/b.jpg", RPDeviceModel.FILE_PHOTO, new byte[2000]);
        listAlbum(Arrays.asList("2023/05/02", "b.jpg", "2023/05/01", "a.mp4"));
        downloadDelete(() -> {
            List<String> names = new ArrayList<>();
            device.getFiles().forEach(f -> names.add(name(f.path)));
            return names;
        }, 2000);
    }

    /** iCatch files come through its SDK, their thumbnails through the app's Glide loader. */
    @Test
    public void iCatch() {
        ICatchCameraDevice device = ICatchCameraDevice.getInstance();
        // getInstance returns a shared device, so reset clears files and state left by an earlier
        // test.
        device.reset();
        System.setProperty("app.camera.host", "127.0.0.1");
        ControlActivityTest.openControl("192.168.1.1", screens);
        // No clock is set here; the expected dates are the ones at the start of each file name.
        device.addFile("20230501_093000.MP4", ICatchCameraDevice.FILE_TYPE_VIDEO, new byte[5000], 4);
        device.addFile("20230502_101500.JPG", ICatchCameraDevice.FILE_TYPE_IMAGE, new byte[2000], 0);
        listAlbum(Arrays.asList("2023/05/02", "20230502_101500.JPG", "2023/05/01", "20230501_093000.MP4"));
        // The video page lists only the video under its date, while the all-files page also lists
        // the photo.
        assertEquals(Arrays.asList("2023/05/01", "20230501_093000.MP4"), shown(album.sdVideoFragment));
        // Row 1 of the all-files list is the photo, the newest file.
        ImageView thumbnail = row(1).findViewById(R.id.square);
        // A new target over the same view reads back the Glide request already stored on it; a
        // complete request means the thumbnail load finished.
        await(() -> new DrawableImageViewTarget(thumbnail).getRequest().isComplete());
        downloadDelete(() -> {
            List<String> names = new ArrayList<>();
            device.getFiles().forEach(f -> names.add(f.getFileName()));
            return names;
        }, 2000);
    }

    /** An iCatch video plays from the card and seeks to where its slider is let go. */
    @Test
    public void iCatchVideoSeeksWhereTheSliderIsLetGo() {
        ICatchCameraDevice device = ICatchCameraDevice.getInstance();
        device.reset();
        System.setProperty("app.camera.host", "127.0.0.1");
        ControlActivityTest.openControl("192.168.1.1", screens);
        ICatchFile video = device.addFile("20230501_093000.MP4", ICatchCameraDevice.FILE_TYPE_VIDEO, new byte[5000], 4);
        // A one-element array lets the listener lambda write the position; it holds -1 until a
        // playback-position event arrives.
        double[] seekedTo = {-1};
        device.addEventListener(ICatchCameraDevice.EVENT_VIDEO_PLAYBACK_PTS, e -> seekedTo[0] = e.getDoubleValue1());
        String path = "|" + video.getFileHandle() + "|" + video.getFileType() + "|" + video.getFileName() + "|"
                + video.getFileSize() + "|" + video.getFilePath(); // as the album hands its files on
        // setup runs create, start and resume, so the play button can be clicked straight away.
        ActivityController<IcatchVideoPlayerActivity> player = Robolectric.buildActivity(IcatchVideoPlayerActivity.class,
                new Intent().putExtra("path", path)).setup();
        screens.add(player);
        player.get().findViewById(R.id.viewPlayButton).performClick();
        await(device::isPlaying);
        SeekBar slider = player.get().findViewById(R.id.viewSeekBar);
        slider.setProgress(250); // hundredths of a second
        // setProgress alone ends no drag, so the listener's stop-tracking call is made by hand, as
        // when a finger lifts.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        await(() -> seekedTo[0] == 2.5);
    }

    /** A card of more than one page (20 files): scrolling the list to its bottom lists the rest, each file once. */
    @Test
    public void mStartPages() throws Exception {
        MStartCameraServer mstart = new MStartCameraServer();
        camera = mstart;
        mstart.start();
        System.setProperty("app.camera.host", mstart.getHost());
        ControlActivityTest.openControl("192.72.1.1", screens);
        List<String> all = new ArrayList<>();
        // Twenty-five photos, five more than one page holds.
        for (int i = 0; i < 25; i++) {
            all.add(name(mstart.addPhoto().path));
        }
        openAlbum();
        // More than 20 entries, date headers included, means the first page has arrived.
        await(() -> shown(album.sdMultFileAlbumFragment).size() > 20);
        RecyclerView rv = album.sdMultFileAlbumFragment.getView().findViewById(R.id.rv);
        // Scrolling far past the end lands on the last row, where the list asks for the next page.
        rv.scrollBy(0, 100000);
        await(() -> shown(album.sdMultFileAlbumFragment).containsAll(all));
        List<String> shown = shown(album.sdMultFileAlbumFragment);
        // A set drops duplicates, so equal sizes mean no file or header was listed twice when the
        // second page joined the first.
        assertEquals(shown.size(), new HashSet<>(shown).size());
    }

    /** The album opened from the control screen lists the camera's files (by name) under their dates. */
    private void listAlbum(List<String> expected) {
        openAlbum();
        // Waits on the count first, so later loads can land before the order is compared.
        await(() -> shown(album.sdMultFileAlbumFragment).size() == expected.size());
        assertEquals(expected, shown(album.sdMultFileAlbumFragment));
    }

    private void openAlbum() {
        // openControl added the control screen last, so it is the newest entry.
        ControlActivity control = (ControlActivity) screens.get(screens.size() - 1).get();
        control.findViewById(R.id.ivControlAlbum).performClick();
        // Robolectric records the started activity instead of opening it, so the album screen is
        // built from that intent.
        Intent next = shadowOf(control).getNextStartedActivity();
        assertEquals(CameraSDAlbumCoreActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraSDAlbumCoreActivity> albumScreen = Robolectric.buildActivity(CameraSDAlbumCoreActivity.class, next).setup();
        screens.add(albumScreen);
        // The album screen's first fragment is taken to be the group fragment.
        group = (LocalCameraAlbumGroupFragment) albumScreen.get().getSupportFragmentManager().getFragments().get(0);
        album = group.cameraAlbumGroupFragment;
    }

    /** The newest file (row 1) is downloaded into the album folder, then deleted from the camera. */
    private void downloadDelete(Supplier<List<String>> onCamera, long newestSize) {
        // For mStart this is [2023/05/02, photo, 2023/05/01, video]; index 1 is the file that is
        // downloaded and then deleted.
        List<String> expected = shown(album.sdMultFileAlbumFragment);
        select(1);
        album.getView().findViewById(R.id.iv_download).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Obtafen/" + expected.get(1));
        // A missing file has length 0, so polling until the length equals newestSize waits for the
        // whole download.
        await(() -> saved.length() == newestSize);

        // Edit mode may be off after the download; select turns it back on when the download
        // button is not shown.
        select(1);
        album.getView().findViewById(R.id.iv_delete).performClick();
        idle();
        // tv_left of the newest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        await(() -> shown(album.sdMultFileAlbumFragment).size() == 2);
        // Deleting the only file of 2023/05/02 also removes its date header, leaving [2023/05/01,
        // video].
        assertEquals(expected.subList(2, 4), shown(album.sdMultFileAlbumFragment));
        // Only the older file, index 3 of the list, is left on the camera.
        assertEquals(expected.subList(3, 4), onCamera.get());
    }

    /** Edit mode on (if off), then the row at position ticked. */
    private void select(int position) {
        // A missing or hidden download button means edit mode is off, and the group's right-hand
        // button turns it on.
        if (album.getView().findViewById(R.id.iv_download) == null || !album.getView().findViewById(R.id.iv_download).isShown()) {
            group.getView().findViewById(R.id.iv_right_root).performClick();
            idle();
        }
        row(position).performClick();
        idle();
    }

    private View row(int position) {
        RecyclerView rv = album.sdMultFileAlbumFragment.getView().findViewById(R.id.rv);
        // Holders exist only for laid-out rows, so this waits until the row at that position is
        // bound.
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void mstartClock(MStartCameraServer camera, String time) throws Exception {
        // The value's $-separated fields are year, month, day, hour, minute and second;
        // "2023$05$01$09$30$00" is 09:30:00 on 2023-05-01. Opening the stream sends the GET, and
        // closing it discards the reply.
        new URL("http://" + camera.getHost() + "/cgi-bin/Config.cgi?action=set&property=TimeSettings&value=" + time)
                .openStream().close();
    }

    /** The camera's clock set as the app sets it (IO-control 1599), to 12:00 on that day. */
    private static void allwinnerClock(int year, int month, int day) {
        RPToolUtil.getInstance().sendIOCtrlMsg(new IOCtrlMessage(0, 1599,
                RPIOCtrlDefs.AW_cdr_set_time.combindContent(year, month, day, 12, 0, 0), RPIOCtrlDefs.AW_cdr_set_time.totalSize));
    }

    private static List<String> shown(BaseCoreSDAlbumFragment<?, ?, ?, ?, ?> page) {
        List<String> shown = new ArrayList<>();
        for (Object item : page.getItems()) {
            // Date headers appear as their formatted date, such as "2023/05/01", and files by
            // name; any other item type fails the cast.
            shown.add(item instanceof DateCategory ? ((DateCategory) item).getCreateFormatTime() : name(((FileInfoBean) item).getPath()));
        }
        return shown;
    }

    private static String name(String path) {
        // lastIndexOf gives -1 when there is no slash, so a bare name comes back whole;
        // "/mnt/extsd/photo/b.jpg" gives "b.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void idle() {
        // Runs only what is due now, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        AppHost.await(() -> {
            // Each poll moves the main looper 50 ms ahead, so delayed posts and replies handed
            // over from io threads run; 15000 is the limit passed to AppHost.await.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        }, 15000);
    }
}
