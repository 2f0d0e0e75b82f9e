// Stand-in for HiSilicon Hi3559 camera firmware (a device, not available here): answers the CGIs under /cgi-bin/hi3510/ in the "var key="value";" text, "Success" and JSON forms the app's parsers read, from a camera kept in memory (attributes, WiFi, clock, work mode, per-mode settings and their options, recording, battery, SD card and its files), and serves the card's files, .THM thumbnails and .LRV proxies by HTTP. New ("NewAPP") or old CGI firmware is picked by the constructor flag.
package server.camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Hi3559CameraServer extends CameraHttpServer {
    public static final String SUCCESS = "Success";
    /** Error codes the firmware puts in "var errorcode="...";" (Hi3559CGICode). */
    public static final String ERR_FORMAT = "-5555";
    public static final String ERR_CMD = "-4444";
    public static final String ERR_ACTION_FAILED = "-2222";

    /** SD card states of getsdstate.cgi: 0 none, 1 ok, 2 not formatted, 3 read only, 4 partition not mounted. */
    public static final int SD_NONE = 0;
    public static final int SD_OK = 1;
    public static final int SD_UNFORMATTED = 2;
    public static final int SD_READ_ONLY = 3;
    public static final int SD_PART = 4;

    public static final List<String> VIDEO_MODES = Collections.unmodifiableList(Arrays.asList("NormalVideo", "CarMode", "SlowRec", "VideoLapse"));
    public static final List<String> PHOTO_MODES = Collections.unmodifiableList(Arrays.asList("NormalPhoto", "TimerPhoto", "Burst"));
    /** Settings that belong to no capture mode. */
    public static final String SYSTEM = "System";

    private static final String CGI_PREFIX = "/cgi-bin/hi3510/";
    /**
     * The card size is fixed here, whereas a real card reports its own capacity. "used" counts
     * only the bytes of the files held in memory, rounded up to whole KB.
     */
    private static final long SD_TOTAL_KB = 30_535_680L;

    /** Old-firmware work mode numbers (DvWorkMode) of the modes it has. */
    private static final Map<Integer, String> OLD_MODES = new LinkedHashMap<>();
    /** Old firmware: (mode number, setting type) → menu name in that mode (CapabilityConfigType). */
    private static final Map<String, String> OLD_TYPES = new LinkedHashMap<>();

    static {
        OLD_MODES.put(0, "NormalPhoto");
        OLD_MODES.put(1, "TimerPhoto");
        OLD_MODES.put(10, "Burst");
        OLD_MODES.put(20, "NormalVideo");
        OLD_MODES.put(21, "CarMode");
        OLD_MODES.put(22, "VideoLapse");
        OLD_TYPES.put("0/0", "Resolution");
        OLD_TYPES.put("0/2", "Scene");
        OLD_TYPES.put("1/0", "Resolution");
        OLD_TYPES.put("1/1", "Self-Timer");
        OLD_TYPES.put("1/2", "Scene");
        OLD_TYPES.put("10/0", "Resolution");
        OLD_TYPES.put("10/1", "Burst Number");
        OLD_TYPES.put("20/0", "Resolution");
        OLD_TYPES.put("21/0", "Resolution");
        OLD_TYPES.put("21/7", "Looping Time");
        OLD_TYPES.put("22/0", "Resolution");
        OLD_TYPES.put("22/1", "TimeLapse");
    }

    /** One setting of a mode: its options, in the order the camera lists them, and the current one. */
    public static final class Setting {
        public final List<String> options;
        final String defaultValue;
        String value;

        Setting(String defaultValue, String... options) {
            this.options = Collections.unmodifiableList(Arrays.asList(options));
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public String getValue() {
            return value;
        }
    }

    /** One file on the card; path is the camera's own, relative to the web root ("sd/DCIM/..."). */
    public static final class CameraFile {
        public final String path;
        /** yyyyMMddHHmmss by the camera's clock. */
        public final String create;
        /** Length in seconds (0 for photos). */
        public final int seconds;
        final byte[] data;
        final byte[] thumbnail;
        final byte[] proxy;

        CameraFile(String path, String create, int seconds, byte[] data, byte[] thumbnail, byte[] proxy) {
            this.path = path;
            this.create = create;
            this.seconds = seconds;
            this.data = data;
            this.thumbnail = thumbnail;
            this.proxy = proxy;
        }

        public boolean isVideo() {
            return path.toUpperCase(Locale.ROOT).endsWith(".MP4");
        }

        public long getSize() {
            return data.length;
        }

        String base() {
            int dot = path.lastIndexOf('.');
            return dot < 0 ? path : path.substring(0, dot);
        }
    }

    private final boolean newFirmware;

    // device attributes
    private final String name = "Hi3559V200";
    private final String model = "A100";
    private final String type = "3559";
    private final String hardversion;
    private final String softversion;

    // state
    private String wifiSsid;
    private String wifiKey;
    private String wifiSecretMode;
    private boolean wifiEnabled;
    private long clockOffsetMillis;
    private String workMode;
    private final Map<String, Map<String, Setting>> settings = new LinkedHashMap<>();
    private boolean timeOsd;
    private boolean ledOn;
    private boolean recording;
    private long recordStartMillis;
    /**
     * Nothing ever changes the battery level or the charging flag, so getbatterycapacity.cgi
     * always reports 85 and not charging. A real camera reports its actual charge.
     */
    private int batteryCapacity = 85;
    private boolean charging;
    private int sdState = SD_OK;
    private final List<CameraFile> files = new ArrayList<>();
    private final Set<String> clients = new LinkedHashSet<>();
    private int fileNumber;

    public Hi3559CameraServer(boolean newFirmware) {
        this(0, newFirmware);
    }

    public Hi3559CameraServer(int port, boolean newFirmware) {
        super(port);
        this.newFirmware = newFirmware;
        this.hardversion = newFirmware ? "H1NewAPP" : "H1";
        this.softversion = newFirmware ? "V2.1.6" : "V1.0.8";
        restoreDefaults();
    }

    /** What reset.cgi restores: WiFi, work mode, every setting, date stamp, LED. The card and clock stay. */
    private void restoreDefaults() {
        wifiSsid = "Obtafen_A100_5C1E";
        wifiKey = "12345678";
        wifiSecretMode = "WPA2";
        wifiEnabled = true;
        workMode = "NormalVideo";
        timeOsd = false;
        ledOn = true;
        settings.clear();
        String[] iso = {"AUTO", "100", "200", "400", "800", "1600"};
        String[] ev = {"AUTO", "-2", "-1.5", "-1", "-0.5", "+0.5", "+1", "+1.5", "+2"}; // AUTO first, as in ISO/AWB/Scene: the optics menu starts each list at 0
        String[] awb = {"AUTO", "Daylight", "Cloudy", "Tungsten Lamp", "Fluorescent Light"};
        String[] scene = {"Auto", "Person", "Scenery", "night view", "Defogging", "Underwater"};
        String[] encode = {"H.264", "H.265"};
        String[] onOff = {"OFF", "ON"};
        String[] lens = {"Wide", "Medium", "Narrow"};
        String[] videoRes = {"4K30", "2.7K30", "1080P60", "1080P30", "720P120"};
        String[] photoRes = {"20M", "16M", "12M", "8M"};
        String[] burst = newFirmware ? new String[]{"3 photos", "5 photos", "10 photos"}
                : new String[]{"3photos", "5photos", "10photos"};

        Map<String, Setting> m = mode("NormalVideo");
        m.put("Resolution", new Setting("1080P30", videoRes));
        m.put("ISO", new Setting("AUTO", iso));
        m.put("Exposure Compensation", new Setting("AUTO", ev));
        m.put("AWB", new Setting("AUTO", awb));
        m.put("Scene", new Setting("Auto", scene));
        m.put("Encode Mode", new Setting("H.264", encode));
        m.put("Data Stamp", new Setting("OFF", onOff));
        m.put("Record Mute", new Setting("OFF", onOff));
        m.put("Lens Angle", new Setting("Wide", lens));

        m = mode("CarMode");
        m.put("Resolution", new Setting("1080P30", videoRes));
        m.put("Looping Time", new Setting("3MIN", "1MIN", "3MIN", "5MIN"));
        m.put("Scene", new Setting("Auto", scene));
        m.put("ISO", new Setting("AUTO", iso));
        m.put("Exposure Compensation", new Setting("AUTO", ev));
        m.put("AWB", new Setting("AUTO", awb));
        m.put("Record Mute", new Setting("OFF", onOff));
        m.put("Encode Mode", new Setting("H.264", encode));
        m.put("Data Stamp", new Setting("ON", onOff));
        m.put("Lens Angle", new Setting("Wide", lens));

        if (newFirmware) {
            m = mode("SlowRec");
            m.put("Resolution", new Setting("1080P120", "1080P120", "720P240"));
            m.put("Scene", new Setting("Auto", scene));
            m.put("Exposure Compensation", new Setting("AUTO", ev));
            m.put("Encode Mode", new Setting("H.264", encode));
            m.put("AWB", new Setting("AUTO", awb));
            m.put("Data Stamp", new Setting("OFF", onOff));
            m.put("Lens Angle", new Setting("Wide", lens));
        }

        m = mode("VideoLapse");
        m.put("Resolution", new Setting("1080P30", videoRes));
        m.put("TimeLapse", new Setting("1S", "0.5S", "1S", "2S", "5S", "10S", "30S", "60S"));
        m.put("ISO", new Setting("AUTO", iso));
        m.put("Exposure Compensation", new Setting("AUTO", ev));
        m.put("AWB", new Setting("AUTO", awb));
        m.put("Scene", new Setting("Auto", scene));
        m.put("Encode Mode", new Setting("H.264", encode));
        m.put("Data Stamp", new Setting("OFF", onOff));
        m.put("Lens Angle", new Setting("Wide", lens));

        m = mode("NormalPhoto");
        m.put("Resolution", new Setting("12M", photoRes));
        m.put("ISO", new Setting("AUTO", iso));
        m.put("Exposure Compensation", new Setting("AUTO", ev));
        m.put("AWB", new Setting("AUTO", awb));
        m.put("Scene", new Setting("Auto", scene));
        m.put("Data Stamp", new Setting("OFF", onOff));
        m.put("Lens Angle", new Setting("Wide", lens));

        m = mode("TimerPhoto");
        m.put("Resolution", new Setting("12M", photoRes));
        m.put("Self-Timer", new Setting("3S", "3S", "5S", "10S"));
        m.put("ISO", new Setting("AUTO", iso));
        m.put("Exposure Compensation", new Setting("AUTO", ev));
        m.put("AWB", new Setting("AUTO", awb));
        m.put("Scene", new Setting("Auto", scene));
        m.put("Data Stamp", new Setting("OFF", onOff));

        m = mode("Burst");
        m.put("Resolution", new Setting("12M", photoRes));
        m.put("Burst Number", new Setting(burst[0], burst));
        m.put("ISO", new Setting("AUTO", iso));
        m.put("Exposure Compensation", new Setting("AUTO", ev));
        m.put("AWB", new Setting("AUTO", awb));
        m.put("Scene", new Setting("Auto", scene));
        m.put("Data Stamp", new Setting("OFF", onOff));

        m = mode(SYSTEM);
        m.put("Rotate", new Setting("OFF", onOff));
        m.put("Light Frequency", new Setting("50Hz", "50Hz", "60Hz"));
    }

    private Map<String, Setting> mode(String mode) {
        Map<String, Setting> m = new LinkedHashMap<>();
        settings.put(mode, m);
        return m;
    }

    // ---- test view ----

    public String getDeviceName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getHardVersion() {
        return hardversion;
    }

    public synchronized String getWifiSsid() {
        return wifiSsid;
    }

    public synchronized String getWifiKey() {
        return wifiKey;
    }

    /** The camera's clock (set by setsystime.cgi), in milliseconds since 1970. */
    public synchronized long getCameraTimeMillis() {
        return now();
    }

    public synchronized String getWorkMode() {
        return workMode;
    }

    public synchronized void setWorkMode(String mode) {
        if (!capturesIn(mode)) {
            throw new IllegalArgumentException("no work mode " + mode);
        }
        workMode = mode;
    }

    /** Current value of each setting of a mode (or of SYSTEM). */
    public synchronized Map<String, String> getParameters(String mode) {
        Map<String, String> values = new LinkedHashMap<>();
        Map<String, Setting> m = settings.get(mode);
        if (m != null) {
            for (Map.Entry<String, Setting> e : m.entrySet()) {
                values.put(e.getKey(), e.getValue().value);
            }
        }
        return values;
    }

    public synchronized String getParameter(String mode, String name) {
        Setting s = setting(mode, name);
        return s == null ? null : s.value;
    }

    public synchronized boolean setParameter(String mode, String name, String value) {
        Setting s = setting(mode, name);
        if (s == null || !s.options.contains(value)) {
            return false;
        }
        s.value = value;
        return true;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** Seconds recorded so far, 0 when not recording. */
    public synchronized long getRecordSeconds() {
        return recording ? (now() - recordStartMillis) / 1000 : 0;
    }

    /** SD_NONE takes the card out, SD_OK puts a working one in, the others a faulty one. */
    public synchronized void setSdState(int state) {
        this.sdState = state;
        if (state != SD_OK) {
            recording = false;
        }
    }

    /** The card's files, oldest first. */
    public synchronized List<CameraFile> getFiles() {
        return new ArrayList<>(files);
    }

    /** A photo made as the camera makes it (name, time, .THM). */
    public synchronized CameraFile addPhoto() {
        return addPhoto("PHOT");
    }

    /** A recording of the given length made as the camera makes it (.MP4 with .THM and .LRV). */
    public synchronized CameraFile addVideo(int seconds) {
        return addVideo("NORM", now() - seconds * 1000L, seconds);
    }

    /** Any file (path relative to the web root, e.g. "sd/DCIM/100GKUDV/X.MP4"); a .THM is made for it. */
    public synchronized CameraFile addFile(String path, byte[] data, int seconds) {
        boolean video = path.toUpperCase(Locale.ROOT).endsWith(".MP4");
        CameraFile f = new CameraFile(path, stamp(now()), seconds, data, jpeg(160, 90, 0x30506A),
                video ? mp4(seconds, 256) : null);
        files.add(f);
        return f;
    }

    // ---- HTTP ----

    @Override
    protected synchronized void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!path.startsWith(CGI_PREFIX)) {
            serveFile(ex, path.startsWith("/") ? path.substring(1) : path);
            return;
        }
        String cgi = path.substring(CGI_PREFIX.length());
        if (!cgi.endsWith(".cgi")) {
            sendStatus(ex, 404);
            return;
        }
        String reply = newFirmware ? newCgi(cgi, q) : oldCgi(cgi, q);
        if (reply == null) {
            reply = commonCgi(cgi, q, ex);
        }
        if (reply == null) {
            sendStatus(ex, 404);
            return;
        }
        sendText(ex, reply);
    }

    private String commonCgi(String cgi, Map<String, String> q, HttpExchange ex) {
        switch (cgi) {
            case "getdeviceattr.cgi":
                return var("name", name) + var("model", model) + var("type", type)
                        + var("hardversion", hardversion) + var("softversion", softversion);
            case "getdevcapabilities.cgi":
                return var("videomode", String.join(",", modesOf(true))) + var("photomode", String.join(",", modesOf(false)))
                        + var("led", "1") + var("wifi", "1");
            case "getwifi.cgi":
                return var("enablewifi", wifiEnabled ? "1" : "0") + var("wifissid", wifiSsid) + var("wifikey", wifiKey)
                        + var("secretmode", wifiSecretMode) + var("links", String.valueOf(clients.size()));
            case "setwifi.cgi": {
                String ssid = q.get("wifissid");
                String key = q.get("wifikey");
                if (ssid == null || ssid.isEmpty() || key == null || key.length() < 8 || key.length() > 63) {
                    return error(ERR_FORMAT);
                }
                if (q.containsKey("enablewifi")) {
                    wifiEnabled = !"0".equals(q.get("enablewifi"));
                }
                wifiSsid = ssid;
                wifiKey = key;
                if (q.get("secretmode") != null && !q.get("secretmode").isEmpty()) {
                    wifiSecretMode = q.get("secretmode");
                }
                return SUCCESS;
            }
            case "getvideoinfo.cgi": {
                String videoMode = isVideoMode(workMode) ? workMode : "NormalVideo";
                return var("resolution", settings.get(videoMode).get("Resolution").value)
                        + var("encode", settings.get(videoMode).get("Encode Mode").value)
                        + var("recording", recording ? "1" : "0");
            }
            case "getviewfield.cgi": {
                Setting lens = setting(workMode, "Lens Angle");
                if (lens == null) {
                    lens = setting("NormalVideo", "Lens Angle");
                }
                String fov = "Narrow".equals(lens.value) ? "110" : "Medium".equals(lens.value) ? "140" : "170";
                return var("fov", fov);
            }
            case "setsystime.cgi": {
                String time = q.get("-time");
                if (time == null || !time.matches("\\d{14}")) {
                    return error(ERR_FORMAT);
                }
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    f.setLenient(false);
                    clockOffsetMillis = f.parse(time).getTime() - System.currentTimeMillis();
                } catch (ParseException e) {
                    return error(ERR_FORMAT);
                }
                return SUCCESS;
            }
            case "client.cgi": {
                String op = q.get("-operation");
                String ip = q.get("-ip");
                if (ip == null || ip.isEmpty()) {
                    ip = ex.getRemoteAddress().getAddress().getHostAddress();
                }
                if ("register".equals(op)) {
                    clients.add(ip);
                } else if ("unregister".equals(op)) {
                    clients.remove(ip);
                } else {
                    return error(ERR_CMD);
                }
                return SUCCESS;
            }
            case "getbatterycapacity.cgi":
                return var("capacity", String.valueOf(batteryCapacity)) + var("charge", charging ? "1" : "0")
                        + var("ac", charging ? "1" : "0");
            case "getsdstate.cgi": {
                String reply = var("sdstate", String.valueOf(sdState));
                if (sdState == SD_OK || sdState == SD_READ_ONLY) {
                    reply += var("total", String.valueOf(SD_TOTAL_KB)) + var("used", String.valueOf(usedKb()));
                }
                return reply;
            }
            case "sdcommand.cgi": {
                if (!q.containsKey("-format")) {
                    return error(ERR_CMD);
                }
                boolean ok = sdState != SD_NONE && !recording;
                if (ok) {
                    files.clear();
                    sdState = SD_OK;
                }
                String free = ok ? String.valueOf(SD_TOTAL_KB) : "0";
                return var("sdstatus", ok ? "1" : "0") + var("sdfreespace", free)
                        + var("sdtotalspace", ok ? String.valueOf(SD_TOTAL_KB) : "0")
                        + var("partitionnum", q.getOrDefault("-partition", "1"));
            }
            case "reset.cgi":
                if (recording) {
                    return error(ERR_ACTION_FAILED);
                }
                restoreDefaults();
                return SUCCESS;
            case "getledstate.cgi":
                return var("enable", ledOn ? "1" : "0");
            case "setledstate.cgi": {
                String enable = q.get("-enable");
                if (!"0".equals(enable) && !"1".equals(enable)) {
                    return error(ERR_FORMAT);
                }
                ledOn = "1".equals(enable);
                return SUCCESS;
            }
            case "record.cgi":
                return record(q.get("-cmd"));
            case "photo.cgi":
                return photo(q.get("-type"), q.get("-cmd"));
            case "getfilecount.cgi":
                return var("count", String.valueOf(files.size()));
            case "getfilelist.cgi": {
                StringBuilder sb = new StringBuilder();
                for (CameraFile f : range(q.get("-start"), q.get("-end"))) {
                    sb.append(f.path).append(';');
                }
                return sb.toString();
            }
            case "getfileinfo.cgi": {
                CameraFile f = find(q.get("-name"));
                if (f == null) {
                    return error(ERR_ACTION_FAILED);
                }
                return var("path", f.path) + var("size", String.valueOf(f.data.length)) + var("create", f.create)
                        + var("time", String.valueOf(f.seconds));
            }
            case "getfilelistinfoios.cgi":
                return fileListJson(range(q.get("-start"), q.get("-end")));
            case "deletefile.cgi": {
                CameraFile f = find(q.get("-name"));
                if (f == null || sdState != SD_OK) {
                    return error(ERR_ACTION_FAILED);
                }
                files.remove(f);
                return SUCCESS;
            }
            case "deleteallfiles.cgi":
                if (sdState != SD_OK) {
                    return error(ERR_ACTION_FAILED);
                }
                files.clear();
                return SUCCESS;
            default:
                return null;
        }
    }

    /** The CGIs only the NewAPP firmware has; null for any other name. */
    private String newCgi(String cgi, Map<String, String> q) {
        switch (cgi) {
            case "getallworkmode.cgi":
                return var("photo", String.join(",", modesOf(false))) + var("video", String.join(",", modesOf(true)));
            case "getcurworkmode.cgi":
                return var("workmode", workMode);
            case "setcurworkmode.cgi": {
                String mode = q.get("-workmode");
                if (!capturesIn(mode)) {
                    return error(ERR_FORMAT);
                }
                if (recording) {
                    return error(ERR_ACTION_FAILED);
                }
                workMode = mode;
                return SUCCESS;
            }
            case "getcurallinfo.cgi":
                return var("mode", workMode) + var("pasttime", String.valueOf(getRecordSeconds()));
            case "getprimarymenuitem.cgi": {
                Map<String, Setting> m = settings.get(q.get("-workmode"));
                if (m == null) {
                    return error(ERR_FORMAT);
                }
                List<String> cur = new ArrayList<>();
                for (Setting s : m.values()) {
                    cur.add(s.value);
                }
                return var("item", String.join(",", m.keySet())) + var("cur", String.join(",", cur));
            }
            case "getsecondmenuitem.cgi": {
                Setting s = setting(q.get("-workmode"), q.get("-name"));
                if (s == null) {
                    return error(ERR_FORMAT);
                }
                return var("item", String.join(",", s.options)) + var("value", s.value);
            }
            case "getcurparameter.cgi": {
                Setting s = setting(q.get("-workmode"), q.get("-name"));
                if (s == null) {
                    return error(ERR_FORMAT);
                }
                return var("value", s.value);
            }
            case "setcurparameter.cgi": {
                Setting s = setting(q.get("-workmode"), q.get("-name"));
                String value = q.get("-value");
                if (s == null || value == null || !s.options.contains(value)) {
                    return error(ERR_FORMAT);
                }
                if (recording) {
                    return error(ERR_ACTION_FAILED);
                }
                s.value = value;
                return SUCCESS;
            }
            case "getfilelistinfo.cgi":
                return fileListJson(range(q.get("-start"), q.get("-end")));
            case "getfiletypecount.cgi": {
                int videos = 0;
                for (CameraFile f : files) {
                    if (f.isVideo()) {
                        videos++;
                    }
                }
                return var("video", String.valueOf(videos)) + var("photo", String.valueOf(files.size() - videos));
            }
            default:
                return null;
        }
    }

    /** The CGIs only the old firmware has; null for any other name. */
    private String oldCgi(String cgi, Map<String, String> q) {
        switch (cgi) {
            case "getworkmode.cgi":
                return var("workmode", String.valueOf(oldModeNumber(workMode)));
            case "setworkmode.cgi": {
                String mode = OLD_MODES.get(toInt(q.get("-workmode")));
                if (mode == null) {
                    return error(ERR_FORMAT);
                }
                if (recording) {
                    return error(ERR_ACTION_FAILED);
                }
                workMode = mode;
                return SUCCESS;
            }
            case "getallinfo.cgi":
                return var("mode", String.valueOf(oldModeNumber(workMode))) + var("pasttime", String.valueOf(getRecordSeconds()))
                        + var("event", "-1") + var("state", String.valueOf(oldState()));
            case "getcapability.cgi": {
                Setting s = oldSetting(q);
                if (s == null) {
                    return error(ERR_FORMAT);
                }
                return var("capability", String.join(",", s.options));
            }
            case "getparameter.cgi": {
                Setting s = oldSetting(q);
                if (s == null) {
                    return error(ERR_FORMAT);
                }
                return var("value", s.value);
            }
            case "setparameter.cgi": {
                Setting s = oldSetting(q);
                String value = q.get("-value");
                if (s == null || value == null || !s.options.contains(value)) {
                    return error(ERR_FORMAT);
                }
                if (recording) {
                    return error(ERR_ACTION_FAILED);
                }
                s.value = value;
                return SUCCESS;
            }
            case "gettimeosd.cgi":
                return var("enable", timeOsd ? "1" : "0");
            case "settimeosd.cgi": {
                String enable = q.get("-enable");
                if (!"0".equals(enable) && !"1".equals(enable)) {
                    return error(ERR_FORMAT);
                }
                timeOsd = "1".equals(enable);
                return SUCCESS;
            }
            default:
                return null;
        }
    }

    private String record(String cmd) {
        if ("start".equals(cmd)) {
            if (recording || !isVideoMode(workMode) || sdState != SD_OK) {
                return error(ERR_ACTION_FAILED);
            }
            recording = true;
            recordStartMillis = now();
            return SUCCESS;
        }
        if ("stop".equals(cmd)) {
            if (!recording) {
                return error(ERR_ACTION_FAILED);
            }
            recording = false;
            int seconds = (int) ((now() - recordStartMillis) / 1000);
            String prefix = "CarMode".equals(workMode) ? "LOOP" : "VideoLapse".equals(workMode) ? "LAPS"
                    : "SlowRec".equals(workMode) ? "SLOW" : "NORM";
            addVideo(prefix, recordStartMillis, seconds);
            return SUCCESS;
        }
        return error(ERR_CMD);
    }

    /** type is photo/timer/burst/lapse (new firmware) or the work mode's name (old firmware). */
    private String photo(String type, String cmd) {
        if (!"start".equals(cmd)) {
            return error(ERR_CMD);
        }
        if (type == null) {
            return error(ERR_FORMAT);
        }
        if (!isPhotoMode(workMode) || recording || sdState != SD_OK) {
            return error(ERR_ACTION_FAILED);
        }
        int count = 1;
        String prefix = "PHOT";
        if ("burst".equals(type) || "Burst".equals(type)) {
            String number = settings.get("Burst").get("Burst Number").value;
            count = Integer.parseInt(number.replaceAll("\\D.*$", ""));
            prefix = "BURS";
        } else if ("timer".equals(type) || "TimerPhoto".equals(type)) {
            prefix = "TIME";
        } else if (!"photo".equals(type) && !"NormalPhoto".equals(type) && !"lapse".equals(type)) {
            return error(ERR_FORMAT);
        }
        for (int i = 0; i < count; i++) {
            addPhoto(prefix);
        }
        return SUCCESS;
    }

    private CameraFile addPhoto(String prefix) {
        String path = String.format(Locale.US, "sd/DCIM/100GKUDP/%s%04d.JPG", prefix, nextNumber());
        CameraFile f = new CameraFile(path, stamp(now()), 0, jpeg(640, 360, 0x4A6A8A), jpeg(160, 90, 0x4A6A8A), null);
        files.add(f);
        return f;
    }

    private CameraFile addVideo(String prefix, long startMillis, int seconds) {
        String path = String.format(Locale.US, "sd/DCIM/100GKUDV/%s%04d.MP4", prefix, nextNumber());
        CameraFile f = new CameraFile(path, stamp(startMillis), seconds, mp4(seconds, 2048), jpeg(160, 90, 0x2A4A3A),
                mp4(seconds, 256));
        files.add(f);
        return f;
    }

    private int nextNumber() {
        fileNumber = fileNumber % 9999 + 1;
        return fileNumber;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        for (CameraFile f : files) {
            if (f.path.equals(path)) {
                sendFile(ex, f.data, contentType(path));
                return;
            }
            String base = f.base();
            if (path.equals(base + ".THM")) {
                sendFile(ex, f.thumbnail, "image/jpeg");
                return;
            }
            if (f.proxy != null && path.equals(base + ".LRV")) {
                sendFile(ex, f.proxy, "video/mp4");
                return;
            }
        }
        sendStatus(ex, 404);
    }

    /** Files start..end (1-based, inclusive), newest first. */
    private List<CameraFile> range(String start, String end) {
        List<CameraFile> newest = new ArrayList<>(files);
        Collections.reverse(newest);
        int from = Math.max(1, toInt(start));
        int to = Math.min(newest.size(), toInt(end));
        if (from > to) {
            return Collections.emptyList();
        }
        return newest.subList(from - 1, to);
    }

    private String fileListJson(List<CameraFile> list) {
        JsonArray array = new JsonArray();
        for (CameraFile f : list) {
            JsonObject o = new JsonObject();
            o.addProperty("path", f.path);
            o.addProperty("size", String.valueOf(f.data.length));
            o.addProperty("create", f.create);
            o.addProperty("time", String.valueOf(f.seconds));
            array.add(o);
        }
        return array.toString();
    }

    private CameraFile find(String path) {
        if (path == null) {
            return null;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        for (CameraFile f : files) {
            if (f.path.equals(p)) {
                return f;
            }
        }
        return null;
    }

    private long usedKb() {
        long bytes = 0;
        for (CameraFile f : files) {
            bytes += f.data.length + f.thumbnail.length + (f.proxy == null ? 0 : f.proxy.length);
        }
        return (bytes + 1023) / 1024;
    }

    private Setting setting(String mode, String name) {
        Map<String, Setting> m = mode == null ? null : settings.get(mode);
        return m == null || name == null ? null : m.get(name);
    }

    private Setting oldSetting(Map<String, String> q) {
        int mode = toInt(q.get("-workmode"));
        String modeName = OLD_MODES.get(mode);
        String menu = OLD_TYPES.get(mode + "/" + toInt(q.get("-type")));
        return modeName == null || menu == null ? null : setting(modeName, menu);
    }

    private int oldModeNumber(String mode) {
        for (Map.Entry<Integer, String> e : OLD_MODES.entrySet()) {
            if (e.getValue().equals(mode)) {
                return e.getKey();
            }
        }
        return -1;
    }

    /** DvState of the old firmware's getallinfo.cgi. */
    private int oldState() {
        if (isPhotoMode(workMode)) {
            return 7; // idle
        }
        if (!recording) {
            return 4; // record stopped
        }
        switch (workMode) {
            case "CarMode":
                return 0; // loop record started
            case "VideoLapse":
                return 8; // timelapse recording
            default:
                return 1; // record started
        }
    }

    private List<String> modesOf(boolean video) {
        List<String> modes = new ArrayList<>();
        for (String mode : settings.keySet()) {
            if (video ? isVideoMode(mode) : isPhotoMode(mode)) {
                modes.add(mode);
            }
        }
        return modes;
    }

    private boolean capturesIn(String mode) {
        return mode != null && settings.containsKey(mode) && !SYSTEM.equals(mode);
    }

    private static boolean isVideoMode(String mode) {
        return VIDEO_MODES.contains(mode);
    }

    private static boolean isPhotoMode(String mode) {
        return PHOTO_MODES.contains(mode);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }

    private static int toInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String var(String key, String value) {
        return "var " + key + "=\"" + value + "\";\r\n";
    }

    private static String error(String code) {
        return var("errorcode", code);
    }
}
