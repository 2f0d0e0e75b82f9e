// Stand-in for mStart camera firmware (a device, not available here): answers /cgi-bin/Config.cgi (action=get|set|dir|del: a status-code line, a status line, then key=value lines; dir as an XML file listing) and /cdv/cammenu.xml from a camera kept in memory (Camera.Menu.* settings with their options, UI mode, recording, clock, live-stream switch, SD card and its files), and serves the card's files and video thumbnails by HTTP.
package server.camera;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MStartCameraServer extends CameraHttpServer {
    public static final String MODE_VIDEO = "Videomode";
    public static final String MODE_PHOTO = "photo";

    private static final String CGI = "/cgi-bin/Config.cgi";
    private static final String MENU_XML = "/cdv/cammenu.xml";
    private static final String VIDEO_FOLDER = "/SD/Normal/F/";
    private static final String PHOTO_FOLDER = "/SD/Photo/F/";
    private static final String OK = "0\nOK\n";
    private static final String FAIL = "-1\nFAIL\n";

    /** One menu of cammenu.xml / Camera.Menu.*: option values with their labels, and the current value. */
    public static final class Menu {
        public final String id;
        public final String title;
        final Map<String, String> options = new LinkedHashMap<>();
        final String defaultValue;
        String value;

        Menu(String id, String title, String defaultValue, String... valueLabelPairs) {
            this.id = id;
            this.title = title;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            for (int i = 0; i + 1 < valueLabelPairs.length; i += 2) {
                options.put(valueLabelPairs[i], valueLabelPairs[i + 1]);
            }
        }

        public String getValue() {
            return value;
        }
    }

    /** One file on the card; path is the camera's own URL path ("/SD/..."). */
    public static final class CameraFile {
        public final String path;
        /** Seconds since 1970, by the camera's clock. */
        public final long time;
        /** Length in seconds (0 for photos). */
        public final int seconds;
        final byte[] data;
        final byte[] thumbnail;

        CameraFile(String path, long time, int seconds, byte[] data, byte[] thumbnail) {
            this.path = path;
            this.time = time;
            this.seconds = seconds;
            this.data = data;
            this.thumbnail = thumbnail;
        }

        public boolean isVideo() {
            return !path.toLowerCase(Locale.ROOT).endsWith(".jpg");
        }

        public long getSize() {
            return data.length;
        }
    }

    private final String firmwareVersion = "MS8629_V1.3.2";
    private final Map<String, Menu> menus = new LinkedHashMap<>();
    /** Property names the set action takes that differ from the menu id. */
    private final Map<String, String> setAliases = new LinkedHashMap<>();

    private boolean recording;
    private long recordStartMillis;
    private boolean streaming;
    private boolean sdInserted = true;
    private long clockOffsetMillis;
    private final List<CameraFile> files = new ArrayList<>();
    private int fileNumber;

    public MStartCameraServer() {
        this(0);
    }

    public MStartCameraServer(int port) {
        super(port);
        setAliases.put("Videores", "VideoRes");
        setAliases.put("Imageres", "ImageRes");
        restoreDefaults();
    }

    /** What FactoryReset restores: every menu. */
    private void restoreDefaults() {
        menus.clear();
        add(new Menu("UIMode", "Mode", MODE_VIDEO, MODE_VIDEO, "Video", MODE_PHOTO, "Photo"));
        add(new Menu("VideoRes", "Video Resolution", "1080P30",
                "4K15", "4K 15fps", "2.7K30", "2.7K 30fps", "1080P60", "1080P 60fps", "1080P30", "1080P 30fps",
                "720P120", "720P 120fps"));
        add(new Menu("ImageRes", "Image Resolution", "12MP", "20MP", "20MP", "16MP", "16MP", "12MP", "12MP", "8MP", "8MP"));
        add(new Menu("SoundIndicator", "Beep", "ON", "ON", "On", "OFF", "Off"));
        add(new Menu("PowerSaving", "Power Saving", "OFF", "OFF", "Off", "1MIN", "1 min", "5MIN", "5 min"));
        add(new Menu("TVSystem", "TV System", "NTSC", "NTSC", "NTSC", "PAL", "PAL"));
        add(new Menu("AWB", "White Balance", "AUTO", "AUTO", "Auto", "DAYLIGHT", "Daylight", "CLOUDY", "Cloudy",
                "TUNGSTEN", "Tungsten", "FLUORESCENT", "Fluorescent"));
        add(new Menu("EV", "Exposure", "EV0", "EV0", "0", "EVN2", "-2", "EVN1", "-1", "EVP1", "+1", "EVP2", "+2"));
    }

    private void add(Menu menu) {
        menus.put(menu.id, menu);
    }

    // ---- test view ----

    /** Current value of each menu, by id ("VideoRes", "ImageRes", "SoundIndicator", ...). */
    public synchronized Map<String, String> getSettings() {
        Map<String, String> values = new LinkedHashMap<>();
        for (Menu m : menus.values()) {
            values.put(m.id, m.value);
        }
        return values;
    }

    public synchronized String getSetting(String id) {
        Menu m = menus.get(id);
        return m == null ? null : m.value;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized boolean isStreaming() {
        return streaming;
    }

    /** The camera's clock (set by TimeSettings), in milliseconds since 1970. */
    public synchronized long getCameraTimeMillis() {
        return now();
    }

    /** The card's files, oldest first. */
    public synchronized List<CameraFile> getFiles() {
        return new ArrayList<>(files);
    }

    /** A photo made as the camera makes it. */
    public synchronized CameraFile addPhoto() {
        return addPhoto(now());
    }

    /** A recording of the given length made as the camera makes it (with its thumbnail). */
    public synchronized CameraFile addVideo(int seconds) {
        return addVideo(now() - seconds * 1000L, seconds);
    }

    /** Any file, under its camera path ("/SD/Normal/F/x.MP4" lists under DCIM, "/SD/Photo/F/x.JPG" under Photo). */
    public synchronized CameraFile addFile(String path, byte[] data, int seconds) {
        CameraFile f = new CameraFile(path, now() / 1000, seconds, data, jpeg(160, 90, 0x30506A));
        files.add(f);
        return f;
    }

    // ---- HTTP ----

    @Override
    protected synchronized void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (CGI.equals(path)) {
            String action = q.getOrDefault("action", "");
            switch (action) {
                case "get":
                    sendText(ex, get(q.get("property")));
                    return;
                case "set":
                    sendText(ex, set(q.get("property"), q.get("value")));
                    return;
                case "dir":
                    sendXml(ex, dir(q.get("property"), toInt(q.get("from"), 0), toInt(q.get("count"), 20)));
                    return;
                case "del":
                    sendText(ex, delete(q.get("property")));
                    return;
                default:
                    sendText(ex, FAIL);
                    return;
            }
        }
        if (MENU_XML.equals(path)) {
            sendXml(ex, menuXml());
            return;
        }
        for (CameraFile f : files) {
            if (f.path.equals(path)) {
                sendFile(ex, f.data, contentType(path));
                return;
            }
            if (f.isVideo() && thumbPath(f).equals(path)) {
                sendFile(ex, f.thumbnail, "image/jpeg");
                return;
            }
        }
        sendStatus(ex, 404);
    }

    private String get(String property) {
        if (property == null || property.isEmpty()) {
            return FAIL;
        }
        Map<String, String> all = properties();
        StringBuilder sb = new StringBuilder(OK);
        if (property.endsWith("*")) {
            String prefix = property.substring(0, property.length() - 1);
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
            }
            return sb.toString();
        }
        String value = all.get(property);
        if (value == null) {
            return FAIL;
        }
        return sb.append(property).append('=').append(value).append('\n').toString();
    }

    private Map<String, String> properties() {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("Camera.Menu.FWversion", firmwareVersion);
        for (Menu m : menus.values()) {
            all.put("Camera.Menu." + m.id, m.value);
        }
        all.put("Camera.Menu.SD0", sdInserted ? "OK" : "NO_CARD");
        all.put("Camera.Preview.MJPEG.status.mode", menus.get("UIMode").value);
        all.put("Camera.Preview.MJPEG.status.record", recording ? "Recording" : "Standby");
        all.put("Camera.Preview.MJPEG.status.elapsed", String.valueOf(recording ? (now() - recordStartMillis) / 1000 : 0));
        all.put("Camera.Preview.RTSP.status", streaming ? "ON" : "OFF");
        return all;
    }

    private String set(String property, String value) {
        if (property == null || value == null) {
            return FAIL;
        }
        switch (property) {
            case "Video":
                if ("record".equals(value)) {
                    return toggleRecord();
                }
                if ("capture".equals(value)) {
                    if (!sdInserted) {
                        return FAIL;
                    }
                    addPhoto(now());
                    return OK;
                }
                return FAIL;
            case "StreamStatus":
                if (!"ON".equals(value) && !"OFF".equals(value)) {
                    return FAIL;
                }
                streaming = "ON".equals(value);
                return OK;
            case "TimeSettings":
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.US);
                    f.setLenient(false);
                    clockOffsetMillis = f.parse(value).getTime() - System.currentTimeMillis();
                    return OK;
                } catch (ParseException e) {
                    return FAIL;
                }
            case "Net":
                if (!"reset".equals(value)) {
                    return FAIL;
                }
                streaming = false;
                return OK;
            case "Camera.System.Power":
                if (!"Off".equals(value)) {
                    return FAIL;
                }
                recording = false;
                streaming = false;
                setAnswering(false);
                return OK;
            case "SD0":
                if (!"format".equals(value) || !sdInserted || recording) {
                    return FAIL;
                }
                files.clear();
                return OK;
            case "FactoryReset":
                if (recording) {
                    return FAIL;
                }
                restoreDefaults();
                return OK;
            default:
                break;
        }
        String id = property.startsWith("Camera.Menu.") ? property.substring("Camera.Menu.".length()) : property;
        id = setAliases.getOrDefault(id, id);
        Menu m = menus.get(id);
        if (m == null || !m.options.containsKey(value) || recording) {
            return FAIL;
        }
        m.value = value;
        return OK;
    }

    private String toggleRecord() {
        if (recording) {
            recording = false;
            addVideo(recordStartMillis, (int) ((now() - recordStartMillis) / 1000));
            return OK;
        }
        if (!sdInserted) {
            return FAIL;
        }
        recording = true;
        recordStartMillis = now();
        return OK;
    }

    /** action=dir: property DCIM lists the videos, Photo the photos, newest first, "count" from "from". */
    private String dir(String folder, int from, int count) {
        boolean video = "DCIM".equals(folder);
        if (!video && !"Photo".equals(folder)) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + folder + ">\n</" + folder + ">\n";
        }
        List<CameraFile> list = new ArrayList<>();
        if (sdInserted) {
            for (CameraFile f : files) {
                if (f.isVideo() == video) {
                    list.add(f);
                }
            }
        }
        Collections.reverse(list);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(folder).append(">\n");
        for (int i = Math.max(0, from); i < list.size() && i < from + count; i++) {
            CameraFile f = list.get(i);
            sb.append("<file>\n")
                    .append("<name>").append(f.path).append("</name>\n")
                    .append("<format time=\"").append(f.seconds).append("\">").append(video ? "mp4" : "jpeg").append("</format>\n")
                    .append("<size>").append(f.data.length).append("</size>\n")
                    .append("<attr>RW</attr>\n")
                    .append("<time>").append(timeFormat.format(new Date(f.time * 1000))).append("</time>\n")
                    .append("</file>\n");
        }
        sb.append("<amount>").append(list.size()).append("</amount>\n");
        return sb.append("</").append(folder).append(">\n").toString();
    }

    /** action=del: the file's path with each "/" sent as "$" ("$SD$Normal$F$x.MP4"). */
    private String delete(String property) {
        if (property == null || property.isEmpty() || !sdInserted) {
            return FAIL;
        }
        String path = property.replace('$', '/');
        for (CameraFile f : files) {
            if (f.path.equals(path)) {
                files.remove(f);
                return OK;
            }
        }
        return FAIL;
    }

    private String menuXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<camera>\n");
        for (Menu m : menus.values()) {
            sb.append("<menu id=\"").append(m.id).append("\" title=\"").append(m.title).append("\">\n");
            for (Map.Entry<String, String> o : m.options.entrySet()) {
                sb.append("<item id=\"").append(o.getKey()).append("\">").append(o.getValue()).append("</item>\n");
            }
            sb.append("<sel>").append(m.value).append("</sel>\n</menu>\n");
        }
        return sb.append("</camera>\n").toString();
    }

    private CameraFile addPhoto(long millis) {
        String path = PHOTO_FOLDER + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis))
                + String.format(Locale.US, "_%04d.JPG", nextNumber());
        byte[] data = jpeg(640, 360, 0x4A6A8A);
        CameraFile f = new CameraFile(path, millis / 1000, 0, data, data);
        files.add(f);
        return f;
    }

    private CameraFile addVideo(long startMillis, int seconds) {
        String path = VIDEO_FOLDER + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(startMillis))
                + String.format(Locale.US, "_%04d.MP4", nextNumber());
        CameraFile f = new CameraFile(path, startMillis / 1000, seconds, mp4(seconds, 2048), jpeg(160, 90, 0x2A4A3A));
        files.add(f);
        return f;
    }

    /** Where the camera serves a video's thumbnail: its path with "SD" replaced by "thumb". */
    private static String thumbPath(CameraFile f) {
        return f.path.replace("SD", "thumb");
    }

    private int nextNumber() {
        fileNumber = fileNumber % 9999 + 1;
        return fileNumber;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private static int toInt(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
