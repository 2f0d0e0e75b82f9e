package com.talbelia.apemancore;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Asks the media scanner to index one file, so a saved picture shows up in the gallery. The scan
 * starts from the constructor; the listener is called once the scan is done (on a binder thread).
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface ScanListener {
        void onScanFinish();
    }

    private final MediaScannerConnection connection;
    private final String path;
    private final ScanListener listener;

    public SingleMediaScanner(Context context, String path, ScanListener listener) {
        this.path = path;
        this.listener = listener;
        // Application context, so the scanner binding does not hold on to the calling screen.
        this.connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        // One file per connection: it is closed as soon as that file is scanned. The listener is
        // called even when uri is null, which means the scan failed.
        connection.disconnect();
        if (listener != null) {
            listener.onScanFinish();
        }
    }
}
