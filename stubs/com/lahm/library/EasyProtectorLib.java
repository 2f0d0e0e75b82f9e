// Stand-in for EasyProtector (com.lahm.library, not served from Maven Central): the emulator check,
// answered from this device's Build fields (fingerprint, model, product, hardware...).
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers the emulator check from Build fields alone and ignores the context: each field is
 * lowercased, with null read as empty, and tested for emulator markers. A single match makes the
 * answer true, and the matches go to a non-null callback as comma-joined "field=value" entries.
 */
public class EasyProtectorLib {

    private EasyProtectorLib() {
    }

    /** True when the Build fields name an emulator image; the callback gets the matching fields. */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        List<String> found = new ArrayList<>();
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);

        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("vbox")
                || fingerprint.contains("test-keys") && fingerprint.contains("sdk")) {
            found.add("fingerprint=" + Build.FINGERPRINT);
        }
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || model.contains("sdk_gphone")) {
            found.add("model=" + Build.MODEL);
        }
        if (manufacturer.contains("genymotion")) {
            found.add("manufacturer=" + Build.MANUFACTURER);
        }
        if (brand.startsWith("generic") && device.startsWith("generic")) {
            found.add("brand/device=" + Build.BRAND + "/" + Build.DEVICE);
        }
        if (product.equals("google_sdk") || product.startsWith("sdk") || product.contains("emulator")
                || product.contains("vbox") || product.contains("simulator")) {
            found.add("product=" + Build.PRODUCT);
        }
        if (hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
                || hardware.contains("nox") || hardware.contains("ttvm")) {
            found.add("hardware=" + Build.HARDWARE);
        }

        boolean emulator = !found.isEmpty();
        if (emulator && callback != null) {
            callback.findEmulator(String.join(", ", found));
        }
        return emulator;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
