// Stand-in for MMKV (com.tencent:mmkv, served but native: its .so cannot load on the JVM): the
// default key-value store, kept in the app's SharedPreferences file "mmkv.default" so values
// persist across calls and restarts.
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";

    private static Context appContext;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static MMKVHandler handler;
    private static MMKVContentChangeNotification contentChangeNotification;
    private static MMKV defaultInstance;

    private final String mmapID;
    private final SharedPreferences prefs;

    private MMKV(String mmapID, SharedPreferences prefs) {
        this.mmapID = mmapID;
        this.prefs = prefs;
    }

    /** Returns the directory the stores live in (the app's shared_prefs folder). */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String root = appContext.getApplicationInfo().dataDir + "/shared_prefs";
        log(MMKVLogLevel.LevelInfo, "initialize", "root dir: " + root);
        return root;
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            Context context = context();
            defaultInstance = new MMKV(DEFAULT_ID, context.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
            log(MMKVLogLevel.LevelInfo, "defaultMMKV", "opened " + DEFAULT_ID);
        }
        return defaultInstance;
    }

    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static void registerHandler(MMKVHandler mmkvHandler) {
        handler = mmkvHandler;
    }

    public static void registerContentChangeNotify(MMKVContentChangeNotification notification) {
        contentChangeNotification = notification;
    }

    /** Closes the open stores; a later defaultMMKV() opens the file again. */
    public static synchronized void onExit() {
        defaultInstance = null;
        log(MMKVLogLevel.LevelInfo, "onExit", "closed all instances");
    }

    /**
     * Always reports success, because apply() only queues the write and gives no result. Real MMKV
     * returns whether the write succeeded.
     */
    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int decodeInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** SharedPreferences keeps no separate cache to drop: the stored values stay readable. */
    public void clearMemoryCache() {
        log(MMKVLogLevel.LevelDebug, "clearMemoryCache", mmapID);
    }

    /**
     * Real MMKV throws as soon as initialize() has not been called. This stub first falls back to
     * the running Application and throws only if that gives no context either.
     */
    private static Context context() {
        if (appContext == null) {
            // initialize() was not called: take the running Application, as the store needs a
            // folder to live in.
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    initialize((Application) app);
                }
            } catch (ReflectiveOperationException ignored) {
            }
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
        }
        return appContext;
    }

    private static void log(MMKVLogLevel level, String function, String message) {
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }
        if (handler != null && handler.wantLogRedirecting()) {
            handler.mmkvLog(level, "MMKV.java", 0, function, message);
        } else {
            Log.i("MMKV", "<" + function + "> " + message);
        }
    }
}
