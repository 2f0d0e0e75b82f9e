package com.talbelia.apemancore.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Opens the system share sheet for local media files.
 */
public class ShareManager {

    private ShareManager() {
    }

    /**
     * Holder idiom: the single instance is created on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class Holder {
        private static final ShareManager INSTANCE = new ShareManager();
    }

    public static ShareManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Shares the given content URIs (FileProvider or MediaStore) through a chooser: one URI is sent
     * with ACTION_SEND, several with ACTION_SEND_MULTIPLE. The MIME type is "image/*" or "video/*"
     * when all items share that kind, otherwise "*&#47;*". Receivers get read permission on the URIs.
     */
    public void openShare(Activity activity, ArrayList<Uri> uris) {
        // With a null or empty list no chooser opens.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        String mimeType = resolveMimeType(activity, uris);
        Intent intent;
        // A lone URI goes as a single Uri extra because ACTION_SEND receivers read one Uri, not a
        // list.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(mimeType);
        // The clip data carries the URIs so the read grant also reaches the chosen target.
        ClipData clipData = ClipData.newRawUri(null, uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // The chooser carries the grant flag as well as the wrapped intent.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(chooser);
    }

    private String resolveMimeType(Activity activity, ArrayList<Uri> uris) {
        String common = null;
        for (Uri uri : uris) {
            String type = activity.getContentResolver().getType(uri);
            // "image/jpeg" gives "image". A type without a slash gives an empty kind, which is
            // counted as "*" below.
            String kind = type == null ? "*" : type.substring(0, Math.max(type.indexOf('/'), 0));
            if (kind.isEmpty()) {
                kind = "*";
            }
            if (common == null) {
                common = kind;
            } else if (!common.equals(kind)) {
                common = "*";
            }
        }
        return (common == null ? "*" : common) + "/*";
    }
}
