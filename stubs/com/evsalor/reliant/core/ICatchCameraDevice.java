// Stand-in for the iCatch camera SDK's native core (not served): keeps one camera's state in memory
// (camera mode, recording on/off, SD card and its files, property values, preview and playback
// streams) and raises its events to the listeners registered through the session clients. Every
// session, whatever address it names, reaches this one camera; nothing goes over the network and no
// video is decoded. Tests drive it through getInstance(): addFile(...) puts a file on the SD card,
// setSdCardInserted(...) takes the card out or puts it back, getFiles() lists the card, reset()
// powers the camera back to its first state.
package com.evsalor.reliant.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchPauseFailedException;
import com.evsalor.reliant.customer.exception.IchResumeFailedException;
import com.evsalor.reliant.customer.exception.IchSeekFailedException;
import com.evsalor.reliant.customer.exception.IchStreamAlreadyStartedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.type.ICatchEvent;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchIEventListener;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ICatchCameraDevice {
    /** Camera modes as getCurrentCameraMode reports them (the app lists them as work modes "3" and "42"). */
    public static final int CAMERA_MODE_STILL = 3;
    public static final int CAMERA_MODE_VIDEO = 42;
    /** changePreviewMode arguments. */
    public static final int PREVIEW_MODE_STILL = 1;
    public static final int PREVIEW_MODE_VIDEO = 2;

    /** File types; listFiles takes a mask of them (15 = all). */
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 2;

    /** Events this camera raises. */
    public static final int EVENT_CAPTURE_COMPLETE = 17;
    public static final int EVENT_SDCARD_REMOVED = 35;
    public static final int EVENT_SDCARD_INSERTED = 36;
    /** Playback position moved (seek); doubleValue1 = seconds. */
    public static final int EVENT_VIDEO_PLAYBACK_PTS = 67;
    /** Playback caching; intValue1 1 = caching, 2 = cached and showing. */
    public static final int EVENT_VIDEO_PLAYBACK_CACHING = 69;

    /** Property ids this camera has (the app's PropertyIdKt names). */
    public static final int PROP_IMAGE_SIZE = 20483;
    public static final int PROP_WHITE_BALANCE = 20485;
    public static final int PROP_DATE_TIME = 20497;
    public static final int PROP_CAPTURE_DELAY = 20498;
    public static final int PROP_BURST_NUMBER = 20504;
    public static final int PROP_VIDEO_SIZE = 54789;
    public static final int PROP_LIGHT_FREQUENCY = 54790;
    public static final int PROP_DATE_STAMP = 54791;
    public static final int PROP_EXPOSURE_COMPENSATION = 55075;
    public static final int PROP_RECORDING_TIME = 55293;
    public static final int PROP_TIME_ZONE = 55358;

    private static final ICatchCameraDevice INSTANCE = new ICatchCameraDevice();

    public static ICatchCameraDevice getInstance() {
        return INSTANCE;
    }

    private static final class Entry {
        final ICatchFile info;
        final byte[] data;

        Entry(ICatchFile info, byte[] data) {
            this.info = info;
            this.data = data;
        }
    }

    private final String fwVersion = "1.0.0";
    private final String productName = "iCatch WiFi Camera";

    private int cameraMode;
    private boolean recording;
    private long recordStartMillis;
    private boolean sdCardInserted;
    private final LinkedHashMap<Integer, Entry> files = new LinkedHashMap<>();
    private int nextHandle;

    private final Map<Integer, Integer> intValues = new HashMap<>();
    private final Map<Integer, List<Integer>> intChoices = new HashMap<>();
    private final Map<Integer, String> stringValues = new HashMap<>();
    private final Map<Integer, List<String>> stringChoices = new HashMap<>();
    private ICatchVideoFormat streamingInfo;

    private boolean previewStreaming;
    private int playingHandle;
    private boolean playbackPaused;

    private final Map<Integer, CopyOnWriteArrayList<ICatchIEventListener>> listeners = new HashMap<>();

    private ICatchCameraDevice() {
        reset();
    }

    /** Back to the state the camera powers up in: video mode, card in and empty, default settings. */
    public synchronized void reset() {
        cameraMode = CAMERA_MODE_VIDEO;
        recording = false;
        recordStartMillis = 0;
        sdCardInserted = true;
        files.clear();
        nextHandle = 1;
        previewStreaming = false;
        playingHandle = -1;
        playbackPaused = false;
        listeners.clear();

        intValues.clear();
        intChoices.clear();
        stringValues.clear();
        stringChoices.clear();
        intProperty(PROP_WHITE_BALANCE, 1, 1, 2, 3, 4, 5);
        intProperty(PROP_CAPTURE_DELAY, 0, 0, 3, 5, 10);
        intProperty(PROP_BURST_NUMBER, 1, 1, 3, 5, 10);
        intProperty(PROP_LIGHT_FREQUENCY, 0, 0, 1);
        intProperty(PROP_DATE_STAMP, 1, 1, 2, 3);
        intProperty(PROP_EXPOSURE_COMPENSATION, 0, -2, -1, 0, 1, 2);
        stringProperty(PROP_IMAGE_SIZE, "4000x3000", "4000x3000", "3264x2448", "2592x1944", "1920x1080");
        stringProperty(PROP_VIDEO_SIZE, "1920x1080 30", "3840x2160 30", "2704x1520 30", "1920x1080 60", "1920x1080 30", "1280x720 60");
        // Free values (any string is taken).
        stringValues.put(PROP_DATE_TIME, "");
        stringValues.put(PROP_TIME_ZONE, "+0000");
        streamingInfo = new ICatchVideoFormat(41, 1280, 720, 4000000, 30);
    }

    private void intProperty(int id, int value, Integer... choices) {
        intValues.put(id, value);
        intChoices.put(id, Arrays.asList(choices));
    }

    private void stringProperty(int id, String value, String... choices) {
        stringValues.put(id, value);
        stringChoices.put(id, Arrays.asList(choices));
    }

    // ---- identity ----

    public String getFwVersion() {
        return fwVersion;
    }

    public String getProductName() {
        return productName;
    }

    // ---- events ----

    public synchronized boolean addEventListener(int eventId, ICatchIEventListener listener) {
        CopyOnWriteArrayList<ICatchIEventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(eventId, list);
        }
        return list.addIfAbsent(listener);
    }

    public synchronized boolean removeEventListener(int eventId, ICatchIEventListener listener) {
        List<ICatchIEventListener> list = listeners.get(eventId);
        return list != null && list.remove(listener);
    }

    /** Called outside the lock, so a listener may call back into the camera. */
    private void raise(int eventId, int value1, int value2, double doubleValue) {
        List<ICatchIEventListener> list;
        synchronized (this) {
            list = listeners.get(eventId);
        }
        if (list == null) {
            return;
        }
        ICatchEvent event = new ICatchEvent(eventId, value1, value2, doubleValue);
        for (ICatchIEventListener l : list) {
            l.eventNotify(event);
        }
    }

    // ---- modes, shooting, card ----

    public synchronized int getCameraMode() {
        return cameraMode;
    }

    /** Refused while recording. */
    public synchronized boolean changePreviewMode(int previewMode) {
        if (recording) {
            return false;
        }
        if (previewMode == PREVIEW_MODE_STILL) {
            cameraMode = CAMERA_MODE_STILL;
        } else if (previewMode == PREVIEW_MODE_VIDEO) {
            cameraMode = CAMERA_MODE_VIDEO;
        } else {
            return false;
        }
        return true;
    }

    public synchronized boolean isSdCardInserted() {
        return sdCardInserted;
    }

    /** Takes the card out (its files stay on it) or puts it back, and raises the matching event. */
    public void setSdCardInserted(boolean inserted) {
        synchronized (this) {
            if (sdCardInserted == inserted) {
                return;
            }
            sdCardInserted = inserted;
            if (!inserted && recording) {
                recording = false;
            }
        }
        raise(inserted ? EVENT_SDCARD_INSERTED : EVENT_SDCARD_REMOVED, 0, 0, 0);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** Seconds since the recording started; 0 when not recording. */
    public synchronized int getRecordingSeconds() {
        return recording ? (int) ((System.currentTimeMillis() - recordStartMillis) / 1000) : 0;
    }

    /** Puts a photo on the card and raises EVENT_CAPTURE_COMPLETE; false without a card. */
    public boolean capturePhoto() {
        synchronized (this) {
            if (!sdCardInserted) {
                return false;
            }
            int[] size = parseSize(stringValues.get(PROP_IMAGE_SIZE));
            putFile(null, FILE_TYPE_IMAGE, solidFrame(320, 240), 0, size[0], size[1]);
        }
        raise(EVENT_CAPTURE_COMPLETE, 0, 0, 0);
        return true;
    }

    /** 0 when recording starts; -1 without a card or when already recording. */
    public synchronized int startMovieRecord() {
        if (!sdCardInserted || recording) {
            return -1;
        }
        recording = true;
        recordStartMillis = System.currentTimeMillis();
        return 0;
    }

    /** 0 when the recording stops and its video is on the card; -1 when not recording. */
    public synchronized int stopMovieRecord() {
        if (!recording) {
            return -1;
        }
        int seconds = Math.max(1, getRecordingSeconds());
        recording = false;
        int[] size = parseSize(stringValues.get(PROP_VIDEO_SIZE));
        putFile(null, FILE_TYPE_VIDEO, solidFrame(320, 240), seconds, size[0], size[1]);
        return 0;
    }

    /** Empties the card; -1 without a card or while recording. */
    public synchronized int formatStorage() {
        if (!sdCardInserted || recording) {
            return -1;
        }
        files.clear();
        playingHandle = -1;
        return 0;
    }

    // ---- files ----

    /**
     * Puts a file on the card (test hook; the camera's own photos and videos come the same way).
     * type is FILE_TYPE_IMAGE or FILE_TYPE_VIDEO; name null gives a "yyyyMMdd_HHmmss.JPG/MP4" name.
     */
    public synchronized ICatchFile addFile(String name, int type, byte[] data, int durationSeconds) {
        int[] size = parseSize(stringValues.get(type == FILE_TYPE_VIDEO ? PROP_VIDEO_SIZE : PROP_IMAGE_SIZE));
        return putFile(name, type, data, durationSeconds, size[0], size[1]);
    }

    private ICatchFile putFile(String name, int type, byte[] data, int duration, int width, int height) {
        Date now = new Date();
        String ext = type == FILE_TYPE_VIDEO ? ".MP4" : ".JPG";
        if (name == null) {
            String base = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now);
            name = base + ext;
            for (int n = 1; hasName(name); n++) {
                name = base + "_" + n + ext;
            }
        }
        String folder = type == FILE_TYPE_VIDEO ? "/DCIM/MOVIE/" : "/DCIM/PHOTO/";
        String date = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(now);
        ICatchFile file = new ICatchFile(nextHandle++, type, folder + name, name, data.length, date,
                duration, width, height);
        files.put(file.getFileHandle(), new Entry(file, data));
        return file;
    }

    private boolean hasName(String name) {
        for (Entry e : files.values()) {
            if (e.info.getFileName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Every file on the card, oldest first, whether or not the card is in. */
    public synchronized List<ICatchFile> getFiles() {
        List<ICatchFile> list = new ArrayList<>();
        for (Entry e : files.values()) {
            list.add(e.info);
        }
        return list;
    }

    /** Files whose type is in typeMask, newest first; empty without a card. */
    public synchronized List<ICatchFile> listFiles(int typeMask) {
        List<ICatchFile> list = new ArrayList<>();
        if (!sdCardInserted) {
            return list;
        }
        for (Entry e : files.values()) {
            if ((e.info.getFileType() & typeMask) != 0) {
                list.add(e.info);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** null when the card is out or has no file with this handle. */
    public synchronized ICatchFile getFile(int handle) {
        Entry e = sdCardInserted ? files.get(handle) : null;
        return e == null ? null : e.info;
    }

    public synchronized byte[] getFileData(int handle) {
        Entry e = sdCardInserted ? files.get(handle) : null;
        return e == null ? null : e.data;
    }

    public synchronized boolean deleteFile(int handle) {
        if (!sdCardInserted || files.remove(handle) == null) {
            return false;
        }
        if (playingHandle == handle) {
            playingHandle = -1;
        }
        return true;
    }

    /** A small solid frame as JPEG: the thumbnail of every file (no video is decoded here). */
    public byte[] getThumbnail(int handle) {
        return getFile(handle) == null ? null : solidFrame(160, 120);
    }

    // ---- properties ----

    public synchronized List<Integer> getSupportedProperties() {
        TreeSet<Integer> ids = new TreeSet<>(intValues.keySet());
        ids.addAll(stringValues.keySet());
        ids.add(PROP_RECORDING_TIME);
        return new ArrayList<>(ids);
    }

    public synchronized int getIntProperty(int id) throws IchDevicePropException {
        if (id == PROP_RECORDING_TIME) {
            return getRecordingSeconds();
        }
        Integer value = intValues.get(id);
        if (value == null) {
            throw new IchDevicePropException("property " + id + " is not a number property of this camera");
        }
        return value;
    }

    /** Takes only a value from the property's supported list. */
    public synchronized void setIntProperty(int id, int value) throws IchDevicePropException {
        List<Integer> choices = intChoices.get(id);
        if (choices == null) {
            throw new IchDevicePropException("property " + id + " is not a settable number property of this camera");
        }
        if (!choices.contains(value)) {
            throw new IchDevicePropException("value " + value + " is not supported by property " + id);
        }
        intValues.put(id, value);
    }

    public synchronized List<Integer> getIntChoices(int id) throws IchDevicePropException {
        List<Integer> choices = intChoices.get(id);
        if (choices == null) {
            throw new IchDevicePropException("property " + id + " has no value list on this camera");
        }
        return new ArrayList<>(choices);
    }

    public synchronized String getStringProperty(int id) throws IchDevicePropException {
        String value = stringValues.get(id);
        if (value == null) {
            throw new IchDevicePropException("property " + id + " is not a string property of this camera");
        }
        return value;
    }

    /** A property with a list takes only a value from it; the others take any string. */
    public synchronized void setStringProperty(int id, String value) throws IchDevicePropException {
        if (!stringValues.containsKey(id)) {
            throw new IchDevicePropException("property " + id + " is not a string property of this camera");
        }
        List<String> choices = stringChoices.get(id);
        if (choices != null && !choices.contains(value)) {
            throw new IchDevicePropException("value " + value + " is not supported by property " + id);
        }
        stringValues.put(id, value);
    }

    public synchronized List<String> getStringChoices(int id) throws IchDevicePropException {
        List<String> choices = stringChoices.get(id);
        if (choices == null) {
            throw new IchDevicePropException("property " + id + " has no value list on this camera");
        }
        return new ArrayList<>(choices);
    }

    public synchronized ICatchVideoFormat getStreamingInfo() {
        return streamingInfo;
    }

    // ---- live preview ----

    public synchronized void startPreview() throws IchStreamAlreadyStartedException {
        if (previewStreaming) {
            throw new IchStreamAlreadyStartedException("preview stream already started");
        }
        previewStreaming = true;
    }

    public synchronized void stopPreview() throws IchStreamNotRunningException {
        if (!previewStreaming) {
            throw new IchStreamNotRunningException("preview stream not running");
        }
        previewStreaming = false;
    }

    public synchronized boolean isPreviewStreaming() {
        return previewStreaming;
    }

    // ---- video playback from the card ----

    /** Starts streaming a video from the card and raises "cached" (EVENT_VIDEO_PLAYBACK_CACHING, 2). */
    public void playbackPlay(int handle)
            throws IchFileNotFoundException, IchStreamAlreadyStartedException {
        synchronized (this) {
            if (playingHandle != -1) {
                throw new IchStreamAlreadyStartedException("playback already started");
            }
            if (getFile(handle) == null) {
                throw new IchFileNotFoundException("no file " + handle + " on the SD card");
            }
            playingHandle = handle;
            playbackPaused = false;
        }
        raise(EVENT_VIDEO_PLAYBACK_CACHING, 2, 0, 0);
    }

    public synchronized void playbackStop() throws IchStreamNotRunningException {
        checkPlaying();
        playingHandle = -1;
        playbackPaused = false;
    }

    public synchronized void playbackPause() throws IchStreamNotRunningException, IchPauseFailedException {
        checkPlaying();
        if (playbackPaused) {
            throw new IchPauseFailedException("playback already paused");
        }
        playbackPaused = true;
    }

    public synchronized void playbackResume() throws IchStreamNotRunningException, IchResumeFailedException {
        checkPlaying();
        if (!playbackPaused) {
            throw new IchResumeFailedException("playback not paused");
        }
        playbackPaused = false;
    }

    /** Moves to a position in the video and raises EVENT_VIDEO_PLAYBACK_PTS with it. */
    public void playbackSeek(double seconds) throws IchStreamNotRunningException, IchSeekFailedException {
        synchronized (this) {
            checkPlaying();
            if (seconds < 0 || seconds > getFile(playingHandle).getFileDuration()) {
                throw new IchSeekFailedException("seek to " + seconds + " is outside the video");
            }
        }
        raise(EVENT_VIDEO_PLAYBACK_PTS, 0, 0, seconds);
    }

    /** Length of the video being played, in seconds. */
    public synchronized double getPlaybackLength() throws IchStreamNotRunningException {
        checkPlaying();
        return getFile(playingHandle).getFileDuration();
    }

    public synchronized boolean isPlaying() {
        return playingHandle != -1;
    }

    private void checkPlaying() throws IchStreamNotRunningException {
        if (playingHandle == -1 || getFile(playingHandle) == null) {
            playingHandle = -1;
            throw new IchStreamNotRunningException("playback not running");
        }
    }

    // ---- helpers ----

    /** "4000x3000" or "1920x1080 30" to {width, height}; {0, 0} when it does not parse. */
    private static int[] parseSize(String size) {
        try {
            String[] wh = size.split(" ")[0].split("x");
            return new int[]{Integer.parseInt(wh[0]), Integer.parseInt(wh[1])};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    private static byte[] solidFrame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
