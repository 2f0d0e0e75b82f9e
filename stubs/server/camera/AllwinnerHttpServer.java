// Stand-in for Allwinner V5 camera firmware (a device, not available here): the camera's HTTP side (port 8082 on the device), serving the media database /tmp/data/.data/sqlite/sunxi.db (table MediaFile100: file, type, time), the minigui setting documents (setting_keys.xml and the zh-<area>.xml titles/options) and the card's files with their .thm thumbnails, all from the RP SDK device model (com.rp.api.RPDeviceModel) that answers the IO-control side.
package server.camera;

import android.database.sqlite.SQLiteDatabase;

import com.rp.api.RPDeviceModel;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AllwinnerHttpServer extends CameraHttpServer {
    /** The port the camera serves on. */
    public static final int CAMERA_PORT = 8082;

    public static final String MEDIA_DB = "/tmp/data/.data/sqlite/sunxi.db";
    public static final String LANG_DIR = "/usr/share/minigui/res/lang/";
    public static final String MEDIA_TABLE = "MediaFile100";

    private static final String[] MODE_KEY_ARRAYS = {
            "record_normal_setting_keys", "record_slow_setting_keys", "record_loop_setting_keys",
            "record_timelapse_setting_keys", "photo_normal_setting_keys", "photo_auto_setting_keys",
            "photo_burst_setting_keys", "photo_time_setting_keys", "system_setting_keys"};
    private static final String[] MODE_TITLE_NAMES = {
            "mode_normal_rec", "mode_slowly_rec", "mode_loop_rec", "mode_timelapse_rec",
            "mode_normal_pic", "mode_auto_pic", "mode_continue_pic", "mode_timing_pic"};

    /** The camera's language files: area code → (string name → title), and the option labels of each key. */
    private static final Map<String, Map<String, String>> TITLES = new LinkedHashMap<>();
    private static final Map<String, String[]> OPTIONS = new LinkedHashMap<>();

    static {
        Map<String, String> en = new LinkedHashMap<>();
        en.put("mode_normal_rec", "Video");
        en.put("mode_slowly_rec", "Slow Motion");
        en.put("mode_loop_rec", "Loop Recording");
        en.put("mode_timelapse_rec", "Time-lapse Video");
        en.put("mode_normal_pic", "Photo");
        en.put("mode_auto_pic", "Auto Photo");
        en.put("mode_continue_pic", "Burst");
        en.put("mode_timing_pic", "Timer Photo");
        en.put("ml_record_resolution", "Video Resolution");
        en.put("ml_record_audio", "Record Audio");
        en.put("ml_camera_whitebalance", "White Balance");
        en.put("ml_camera_exposure", "Exposure");
        en.put("ml_record_slowmotion", "Slow Motion Resolution");
        en.put("ml_record_length", "Loop Length");
        en.put("ml_timelapse_interval", "Time-lapse Interval");
        en.put("ml_photo_resolution", "Photo Resolution");
        en.put("ml_camera_iso", "ISO");
        en.put("ml_photo_interval", "Auto Photo Interval");
        en.put("ml_photo_burst", "Burst Photos");
        en.put("ml_photo_timer", "Self-timer");
        en.put("ml_camera_imagerotation", "Image Rotation");
        en.put("ml_camera_distortioncalibration", "Distortion Correction");
        en.put("ml_camera_ledindicator", "LED Indicator");
        en.put("ml_camera_timewatermark", "Date Stamp");
        en.put("ml_device_time_config", "Date & Time");
        en.put("ml_device_format", "Format SD Card");
        en.put("ml_device_resetfactory", "Factory Reset");
        en.put("ml_device_wireless_reset", "Reset WiFi");
        TITLES.put("EN", en);

        Map<String, String> cn = new LinkedHashMap<>();
        cn.put("mode_normal_rec", "普通录像");
        cn.put("mode_slowly_rec", "慢动作录像");
        cn.put("mode_loop_rec", "循环录像");
        cn.put("mode_timelapse_rec", "延时录像");
        cn.put("mode_normal_pic", "普通拍照");
        cn.put("mode_auto_pic", "自动拍照");
        cn.put("mode_continue_pic", "连拍");
        cn.put("mode_timing_pic", "定时拍照");
        cn.put("ml_record_resolution", "录像分辨率");
        cn.put("ml_record_audio", "录音");
        cn.put("ml_camera_whitebalance", "白平衡");
        cn.put("ml_camera_exposure", "曝光");
        cn.put("ml_record_slowmotion", "慢动作分辨率");
        cn.put("ml_record_length", "循环录像时长");
        cn.put("ml_timelapse_interval", "延时间隔");
        cn.put("ml_photo_resolution", "照片分辨率");
        cn.put("ml_camera_iso", "ISO");
        cn.put("ml_photo_interval", "自动拍照间隔");
        cn.put("ml_photo_burst", "连拍张数");
        cn.put("ml_photo_timer", "定时");
        cn.put("ml_camera_imagerotation", "画面旋转");
        cn.put("ml_camera_distortioncalibration", "畸变校正");
        cn.put("ml_camera_ledindicator", "指示灯");
        cn.put("ml_camera_timewatermark", "日期水印");
        cn.put("ml_device_time_config", "日期时间");
        cn.put("ml_device_format", "格式化SD卡");
        cn.put("ml_device_resetfactory", "恢复出厂设置");
        cn.put("ml_device_wireless_reset", "重置WiFi");
        TITLES.put("CN", cn);

        String[] offOn = {"Off", "On"};
        OPTIONS.put("ml_record_resolution", new String[]{"4K 30fps", "2.7K 30fps", "1080P 60fps", "1080P 30fps", "720P 120fps"});
        OPTIONS.put("ml_record_audio", offOn);
        OPTIONS.put("ml_camera_whitebalance", new String[]{"Auto", "Daylight", "Cloudy", "Tungsten", "Fluorescent"});
        OPTIONS.put("ml_camera_exposure", new String[]{"0", "-2", "-1", "+1", "+2"});
        OPTIONS.put("ml_record_slowmotion", new String[]{"1080P 120fps", "720P 240fps"});
        OPTIONS.put("ml_record_length", new String[]{"1min", "3min", "5min"});
        OPTIONS.put("ml_timelapse_interval", new String[]{"1s", "2s", "5s", "10s", "30s", "60s"});
        OPTIONS.put("ml_photo_resolution", new String[]{"20M", "16M", "12M", "8M"});
        OPTIONS.put("ml_camera_iso", new String[]{"Auto", "100", "200", "400", "800", "1600"});
        OPTIONS.put("ml_photo_interval", new String[]{"3s", "5s", "10s", "30s", "60s"});
        OPTIONS.put("ml_photo_burst", new String[]{"3 photos", "5 photos", "10 photos"});
        OPTIONS.put("ml_photo_timer", new String[]{"3s", "5s", "10s"});
        OPTIONS.put("ml_camera_imagerotation", offOn);
        OPTIONS.put("ml_camera_distortioncalibration", offOn);
        OPTIONS.put("ml_camera_ledindicator", offOn);
        OPTIONS.put("ml_camera_timewatermark", offOn);
    }

    private final RPDeviceModel device;

    /** On any free port, for the device model the RP SDK stand-in answers from. */
    public AllwinnerHttpServer() {
        this(0);
    }

    public AllwinnerHttpServer(int port) {
        this(port, RPDeviceModel.getInstance());
    }

    public AllwinnerHttpServer(int port, RPDeviceModel device) {
        super(port);
        this.device = device;
    }

    /** The media database as the camera would serve it now, written by Android's SQLite (Robolectric's, in this JVM). */
    private byte[] mediaDatabase() throws IOException {
        File file = File.createTempFile("sunxi", ".db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("CREATE TABLE " + MEDIA_TABLE + "(file TEXT, type INTEGER, time INTEGER)");
            for (RPDeviceModel.MediaFile f : device.getFiles()) {
                db.execSQL("INSERT INTO " + MEDIA_TABLE + " VALUES (?, ?, ?)", new Object[]{f.path, f.type, f.time});
            }
        } finally {
            db.close();
        }
        byte[] data = Files.readAllBytes(file.toPath());
        SQLiteDatabase.deleteDatabase(file);
        return data;
    }

    @Override
    protected void handle(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (MEDIA_DB.equals(path)) {
            sendFile(ex, mediaDatabase(), "application/octet-stream");
            return;
        }
        if (path.startsWith(LANG_DIR)) {
            String name = path.substring(LANG_DIR.length());
            if ("setting_keys.xml".equals(name)) {
                sendXml(ex, settingKeysXml());
                return;
            }
            if (name.startsWith("zh-") && name.endsWith(".xml")) {
                Map<String, String> titles = TITLES.get(name.substring(3, name.length() - 4));
                if (titles != null) {
                    sendXml(ex, itemsXml(titles));
                    return;
                }
            }
            sendStatus(ex, 404);
            return;
        }
        for (RPDeviceModel.MediaFile f : device.getFiles()) {
            if (f.path.equals(path)) {
                sendFile(ex, f.data, contentType(path));
                return;
            }
            if (path.equals(base(f.path) + ".thm")) {
                // a photo's thumbnail exists once the app asked the camera to make it (IO-control 1841)
                if (f.type == RPDeviceModel.FILE_PHOTO && !f.isThumbnailMade()) {
                    break;
                }
                sendFile(ex, f.type == RPDeviceModel.FILE_PHOTO ? f.data : jpeg(160, 90, 0x2A4A3A), "image/jpeg");
                return;
            }
        }
        sendStatus(ex, 404);
    }

    private String settingKeysXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<Integer, List<String>> keys = device.getSettingKeys();
        for (int mode = 0; mode < MODE_KEY_ARRAYS.length; mode++) {
            List<String> list = keys.get(mode);
            if (list == null) {
                continue;
            }
            sb.append("    <string-array name=\"").append(MODE_KEY_ARRAYS[mode]).append("\">\n");
            for (String key : list) {
                sb.append("        <item>").append(escape(key)).append("</item>\n");
            }
            sb.append("    </string-array>\n");
        }
        return sb.append("</resources>\n").toString();
    }

    private static String itemsXml(Map<String, String> titles) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String mode : MODE_TITLE_NAMES) {
            sb.append("    <string name=\"").append(mode).append("\">").append(escape(titles.get(mode))).append("</string>\n");
        }
        for (Map.Entry<String, String> e : titles.entrySet()) {
            if (e.getKey().startsWith("mode_")) {
                continue;
            }
            sb.append("    <string name=\"").append(e.getKey()).append("\">").append(escape(e.getValue())).append("</string>\n");
            String[] options = OPTIONS.get(e.getKey());
            if (options != null) {
                sb.append("    <string-array name=\"").append(e.getKey()).append("\">\n");
                for (String o : options) {
                    sb.append("        <item>").append(escape(o)).append("</item>\n");
                }
                sb.append("    </string-array>\n");
            }
        }
        return sb.append("</resources>\n").toString();
    }

    private static String base(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? path : path.substring(0, dot);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
