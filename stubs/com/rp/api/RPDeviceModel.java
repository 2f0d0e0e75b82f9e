// Stand-in for the Allwinner V5 camera behind the RP SDK (not served): an in-process device model that
// answers RPToolUtil's search, connect and IO-control commands with the bytes RPIOCtrlDefs lays out,
// and keeps in memory what its answers depend on: work mode, work state (recording / auto capture),
// SD card and its files, the setting values of each mode, the clock, the live stream. Tests drive it
// through getInstance(): addFile(...) puts a file on the card, setSdCardInserted(...) takes the card
// out or back (pushing the state change), pushState(...) sends any state push (e.g. 6 = record time),
// getFiles() lists the card, reset() powers the camera back to its first state. The camera's HTTP side
// (port 8082: sunxi.db, the files, setting_keys.xml) is not served from here; getFiles() and
// getSettingKeys() give what it would serve.
package com.rp.api;

import android.graphics.Bitmap;
import android.graphics.Color;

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

public final class RPDeviceModel {
    /** Message types (a response's type is its command's plus one; connect answers with 0x3002). */
    static final int CMD_SET_TIME = 1599;
    static final int CMD_FORMAT = 1605;
    static final int CMD_SET_MODE = 1613;
    static final int CMD_SET_PARAM = 1615;
    static final int CMD_GET_MODE_CFG = 1617;
    static final int CMD_CAPTURE = 1632;
    static final int CMD_RECORD = 1634;
    static final int CMD_GET_STATUS = 1636;
    static final int PUSH_DEV_STATE = 1638;
    static final int CMD_RESET = 1808;
    static final int CMD_DELETE_FILE = 1828;
    static final int CMD_PICTURE_THUMB = 1841;
    static final int CMD_CONNECT = 0x3000;
    static final int RESP_CONNECT = 0x3002;
    static final int CMD_SEARCH = 12321;

    /** Work modes 0-3 record video, 4 photo, 5 auto photo, 6 burst, 7 timer photo; 8 holds system settings. */
    public static final int MODE_AUTO_PHOTO = 5;
    public static final int MODE_BURST_PHOTO = 6;
    public static final int MODE_TIMER_PHOTO = 7;
    public static final int MODE_SYSTEM = 8;

    /** work_state values. */
    public static final int WORK_RECORDING = 0;
    public static final int WORK_AUTO_CAPTURE = 1;
    public static final int WORK_IDLE = 2;

    /** State pushes (type 1638). */
    public static final int STATE_SDCARD_IN = 0;
    public static final int STATE_SDCARD_OUT = 1;
    public static final int STATE_CAPTURE_DONE = 4;
    public static final int STATE_RECORD_START = 5;
    public static final int STATE_RECORD_TIME = 6;
    public static final int STATE_COUNTDOWN = 8;

    /** File types as the media database keeps them. */
    public static final int FILE_PHOTO = 1;
    public static final int FILE_VIDEO = 2;

    private static final int RESULT_OK = 0;
    private static final int RESULT_REFUSED = 1;
    /** Seconds the timer photo counts down, and between auto photos. */
    private static final int COUNTDOWN_SECONDS = 3;
    private static final int BURST_COUNT = 3;

    private static final RPDeviceModel INSTANCE = new RPDeviceModel();

    public static RPDeviceModel getInstance() {
        return INSTANCE;
    }

    /** One file on the card; path is the camera's own (the HTTP side serves it under the same path). */
    public static final class MediaFile {
        public final String path;
        public final int type;
        /** Seconds since 1970, by the camera's clock. */
        public final long time;
        public final byte[] data;
        boolean thumbnailMade;

        MediaFile(String path, int type, long time, byte[] data) {
            this.path = path;
            this.type = type;
            this.time = time;
            this.data = data;
        }

        /** Whether the app asked for its thumbnail (".thm" next to it). */
        public boolean isThumbnailMade() {
            return thumbnailMade;
        }
    }

    private final String uid = "RPV5TP00000000000001";
    private final String password = RPDevice.DEFAULT_PWD;

    /** Setting key names of each mode; a key's index in its list is its key index in the answers. */
    private final Map<Integer, List<String>> settingKeys = new HashMap<>();

    private boolean connected;
    private int mode;
    private int workState;
    private boolean sdCardInserted;
    private final List<MediaFile> files = new ArrayList<>();
    private final Map<Integer, Map<Integer, Integer>> settingValues = new HashMap<>();
    private long clockOffsetMillis;
    private boolean videoStreaming;

    private RPDeviceModel() {
        settingKeys.put(0, Arrays.asList("ml_record_resolution", "ml_record_audio", "ml_camera_whitebalance", "ml_camera_exposure"));
        settingKeys.put(1, Arrays.asList("ml_record_slowmotion", "ml_record_audio"));
        settingKeys.put(2, Arrays.asList("ml_record_resolution", "ml_record_length", "ml_record_audio"));
        settingKeys.put(3, Arrays.asList("ml_record_resolution", "ml_timelapse_interval"));
        settingKeys.put(4, Arrays.asList("ml_photo_resolution", "ml_camera_whitebalance", "ml_camera_iso"));
        settingKeys.put(5, Arrays.asList("ml_photo_resolution", "ml_photo_interval"));
        settingKeys.put(6, Arrays.asList("ml_photo_resolution", "ml_photo_burst"));
        settingKeys.put(7, Arrays.asList("ml_photo_resolution", "ml_photo_timer"));
        settingKeys.put(MODE_SYSTEM, Arrays.asList("ml_camera_imagerotation", "ml_camera_distortioncalibration",
                "ml_camera_ledindicator", "ml_camera_timewatermark", "ml_device_time_config", "ml_device_format",
                "ml_device_resetfactory", "ml_device_wireless_reset"));
        reset();
    }

    /** Back to the state the camera powers up in: not connected, mode 0, idle, card in and empty, settings 0. */
    public synchronized void reset() {
        connected = false;
        mode = 0;
        workState = WORK_IDLE;
        sdCardInserted = true;
        files.clear();
        clockOffsetMillis = 0;
        videoStreaming = false;
        resetSettings();
    }

    private void resetSettings() {
        settingValues.clear();
        for (Map.Entry<Integer, List<String>> e : settingKeys.entrySet()) {
            Map<Integer, Integer> values = new LinkedHashMap<>();
            for (int i = 0; i < e.getValue().size(); i++) {
                values.put(i, 0);
            }
            settingValues.put(e.getKey(), values);
        }
    }

    // ---- test / HTTP-side view ----

    public synchronized List<MediaFile> getFiles() {
        return new ArrayList<>(files);
    }

    public Map<Integer, List<String>> getSettingKeys() {
        return Collections.unmodifiableMap(settingKeys);
    }

    public String getUid() {
        return uid;
    }

    /** A setting's value in a mode (the index of its choice), or -1 if the mode has no such setting. */
    public synchronized int getSettingValue(int mode, String key) {
        int index = settingKeys.containsKey(mode) ? settingKeys.get(mode).indexOf(key) : -1;
        return index < 0 ? -1 : settingValues.get(mode).get(index);
    }

    public synchronized int getMode() {
        return mode;
    }

    public synchronized int getWorkState() {
        return workState;
    }

    /** Puts a file on the card; the path is the camera's own (e.g. "/mnt/extsd/photo/a.jpg"). */
    public synchronized MediaFile addFile(String path, int type, byte[] data) {
        MediaFile file = new MediaFile(path, type, now() / 1000, data);
        files.add(file);
        return file;
    }

    public void setSdCardInserted(boolean inserted) {
        synchronized (this) {
            if (sdCardInserted == inserted) {
                return;
            }
            sdCardInserted = inserted;
            if (!inserted) {
                workState = WORK_IDLE;
            }
        }
        pushState(inserted ? STATE_SDCARD_IN : STATE_SDCARD_OUT, 0);
    }

    /** Sends a state push (type 1638) to the app, if connected. */
    public void pushState(int state, int value) {
        IOCtrlReturnMsg msg;
        synchronized (this) {
            if (!connected) {
                return;
            }
            msg = stateMessage(state, value);
        }
        RPToolUtil.getInstance().deliver(Collections.singletonList(msg));
    }

    // ---- link ----

    synchronized IOCtrlReturnMsg search() {
        byte[] data = uid.getBytes();
        return new IOCtrlReturnMsg(0, uid, CMD_SEARCH + 1, data, data.length);
    }

    synchronized IOCtrlReturnMsg connect(String uid, String password) {
        connected = this.uid.equals(uid) && this.password.equals(password);
        return answer(0, RESP_CONNECT, connected ? RESULT_OK : RESULT_REFUSED);
    }

    /** true when a live stream was running (it ends with the link). */
    synchronized boolean disconnect() {
        boolean wasStreaming = videoStreaming;
        connected = false;
        videoStreaming = false;
        return wasStreaming;
    }

    synchronized boolean startVideo() {
        if (!connected) {
            return false;
        }
        videoStreaming = true;
        return true;
    }

    synchronized void stopVideo() {
        videoStreaming = false;
    }

    // ---- IO control ----

    /** The answers to one command: its response first, then any state pushes; none while not connected. */
    synchronized List<IOCtrlReturnMsg> handle(IOCtrlMessage msg) {
        List<IOCtrlReturnMsg> out = new ArrayList<>();
        if (!connected) {
            return out;
        }
        int sid = msg.getSid();
        int type = msg.getIoctrlType();
        byte[] data = msg.getData();
        int value = RPIOCtrlDefs.intAt(data, 0, -1);
        switch (type) {
            case CMD_SET_TIME:
                setTime(data);
                out.add(answer(sid, type + 1, RESULT_OK));
                break;
            case CMD_FORMAT:
                out.add(answer(sid, type + 1, format()));
                break;
            case CMD_SET_MODE:
                out.add(answer(sid, type + 1, setMode(value)));
                break;
            case CMD_SET_PARAM:
                out.add(answer(sid, type + 1, setParam(data)));
                break;
            case CMD_GET_MODE_CFG:
                out.add(modeConfig(sid, value));
                break;
            case CMD_CAPTURE:
                capture(sid, value == 0, out);
                break;
            case CMD_RECORD:
                record(sid, value == 0, out);
                break;
            case CMD_GET_STATUS:
                out.add(answer(sid, type + 1, RESULT_OK, mode, workState, sdCardInserted ? 0 : 1));
                break;
            case CMD_RESET:
                out.add(answer(sid, type + 1, factoryReset()));
                break;
            case CMD_DELETE_FILE:
                out.add(answer(sid, type + 1, deleteFile(RPIOCtrlDefs.cString(data, 0, 256))));
                break;
            case CMD_PICTURE_THUMB:
                out.add(answer(sid, type + 1, makeThumbnail(RPIOCtrlDefs.cString(data, 0, 256))));
                break;
            default:
                out.add(answer(sid, type + 1, RESULT_REFUSED));
                break;
        }
        return out;
    }

    private void setTime(byte[] data) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(RPIOCtrlDefs.intAt(data, 0, 1970), RPIOCtrlDefs.intAt(data, 4, 1) - 1, RPIOCtrlDefs.intAt(data, 8, 1),
                RPIOCtrlDefs.intAt(data, 12, 0), RPIOCtrlDefs.intAt(data, 16, 0), RPIOCtrlDefs.intAt(data, 20, 0));
        clockOffsetMillis = c.getTimeInMillis() - System.currentTimeMillis();
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private int format() {
        if (!sdCardInserted || workState != WORK_IDLE) {
            return RESULT_REFUSED;
        }
        files.clear();
        return RESULT_OK;
    }

    private int setMode(int newMode) {
        if (newMode < 0 || newMode >= MODE_SYSTEM || workState != WORK_IDLE) {
            return RESULT_REFUSED;
        }
        mode = newMode;
        return RESULT_OK;
    }

    private int setParam(byte[] data) {
        int m = RPIOCtrlDefs.intAt(data, 0, -1);
        int value = RPIOCtrlDefs.intAt(data, 4, -1);
        String key = RPIOCtrlDefs.cString(data, 8, RPIOCtrlDefs.AW_V5TP_SetModeParam_cmd.KEY_SIZE);
        List<String> keys = settingKeys.get(m);
        int index = keys == null ? -1 : keys.indexOf(key);
        if (index < 0) {
            return RESULT_REFUSED;
        }
        settingValues.get(m).put(index, value);
        return RESULT_OK;
    }

    private IOCtrlReturnMsg modeConfig(int sid, int m) {
        Map<Integer, Integer> values = settingValues.get(m);
        if (values == null) {
            return answer(sid, CMD_GET_MODE_CFG + 1, RESULT_REFUSED, m, 0);
        }
        int[] fields = new int[2 + values.size() * 2];
        fields[0] = m;
        fields[1] = values.size();
        int i = 2;
        for (Map.Entry<Integer, Integer> e : values.entrySet()) {
            fields[i++] = e.getValue();
            fields[i++] = e.getKey();
        }
        return answer(sid, CMD_GET_MODE_CFG + 1, RESULT_OK, fields);
    }

    private void capture(int sid, boolean start, List<IOCtrlReturnMsg> out) {
        if (!start) {
            if (workState == WORK_AUTO_CAPTURE) {
                workState = WORK_IDLE;
            }
            out.add(answer(sid, CMD_CAPTURE + 1, RESULT_OK));
            return;
        }
        if (mode < 4 || mode >= MODE_SYSTEM || !sdCardInserted || workState != WORK_IDLE) {
            out.add(answer(sid, CMD_CAPTURE + 1, RESULT_REFUSED));
            return;
        }
        out.add(answer(sid, CMD_CAPTURE + 1, RESULT_OK));
        switch (mode) {
            case MODE_AUTO_PHOTO:
                // Runs until stopped: the first photo now, the countdown to the next one pushed.
                workState = WORK_AUTO_CAPTURE;
                takePhoto();
                out.add(stateMessage(STATE_COUNTDOWN, COUNTDOWN_SECONDS));
                return;
            case MODE_TIMER_PHOTO:
                out.add(stateMessage(STATE_COUNTDOWN, COUNTDOWN_SECONDS));
                takePhoto();
                break;
            case MODE_BURST_PHOTO:
                for (int i = 0; i < BURST_COUNT; i++) {
                    takePhoto();
                }
                break;
            default:
                takePhoto();
                break;
        }
        out.add(stateMessage(STATE_CAPTURE_DONE, 0));
    }

    private void record(int sid, boolean start, List<IOCtrlReturnMsg> out) {
        if (start) {
            if (mode >= 4 || !sdCardInserted || workState != WORK_IDLE) {
                out.add(answer(sid, CMD_RECORD + 1, RESULT_REFUSED));
                return;
            }
            workState = WORK_RECORDING;
            out.add(answer(sid, CMD_RECORD + 1, RESULT_OK));
            out.add(stateMessage(STATE_RECORD_START, 0));
        } else {
            if (workState != WORK_RECORDING) {
                out.add(answer(sid, CMD_RECORD + 1, RESULT_REFUSED));
                return;
            }
            workState = WORK_IDLE;
            addOwnFile(FILE_VIDEO, "/mnt/extsd/video/", ".mp4");
            out.add(answer(sid, CMD_RECORD + 1, RESULT_OK));
        }
    }

    private int factoryReset() {
        if (workState != WORK_IDLE) {
            return RESULT_REFUSED;
        }
        mode = 0;
        resetSettings();
        return RESULT_OK;
    }

    private int deleteFile(String path) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).path.equals(path)) {
                files.remove(i);
                return RESULT_OK;
            }
        }
        return RESULT_REFUSED;
    }

    private int makeThumbnail(String path) {
        for (MediaFile f : files) {
            if (f.path.equals(path)) {
                f.thumbnailMade = true;
                return RESULT_OK;
            }
        }
        return RESULT_REFUSED;
    }

    private void takePhoto() {
        addOwnFile(FILE_PHOTO, "/mnt/extsd/photo/", ".jpg");
    }

    /** A camera-made file named by the camera clock, "yyyyMMdd_HHmmss[_n].ext"; its bytes are a solid frame. */
    private void addOwnFile(int type, String folder, String ext) {
        long t = now();
        String base = folder + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(t));
        String path = base + ext;
        for (int n = 1; hasPath(path); n++) {
            path = base + "_" + n + ext;
        }
        files.add(new MediaFile(path, type, t / 1000, solidFrame()));
    }

    private boolean hasPath(String path) {
        for (MediaFile f : files) {
            if (f.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] solidFrame() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    // ---- message building ----

    private static IOCtrlReturnMsg answer(int sid, int type, int result, int... fields) {
        int[] all = new int[2 + fields.length];
        all[0] = type;
        all[1] = result;
        System.arraycopy(fields, 0, all, 2, fields.length);
        byte[] data = RPIOCtrlDefs.ints(all);
        return new IOCtrlReturnMsg(sid, null, type, data, data.length);
    }

    private static IOCtrlReturnMsg stateMessage(int state, int value) {
        return answer(0, PUSH_DEV_STATE, RESULT_OK, state, value);
    }
}
