/*
 * downloadFile calls onStart on the caller's thread, then enqueues the request. The Callback ends
 * each download with exactly one onFinish or onFailure: on a network error, a non-success response
 * or missing body, or an IOException while writing. Progress is counted from bytes written against
 * the reported content length.
 */
package com.obtafen.coreManager.fileDownloadManager;

import com.obtafen.coreManager.callback.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into dir/fileName on OkHttp's background threads, replacing an existing file.
 * The listener hears onStart, onProgress in percent (only when the length is known), then
 * onFinish with the file's path or onFailure. Callbacks come on the download thread.
 */
public class DownloadProgressHelper {

    /**
     * One client per helper instance, shared by every downloadFile call on it.
     */
    private final OkHttpClient client = new OkHttpClient();

    public void downloadFile(String dir, String fileName, String url, DownloadListener listener) {
        listener.onStart();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onFailure();
                        return;
                    }
                    File folder = new File(dir);
                    // The mkdirs result is not checked. If the folder can't be made,
                    // FileOutputStream throws FileNotFoundException, which is an IOException and
                    // ends in onFailure.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File target = new File(folder, fileName);
                    // This is -1 when the length is unknown, which skips all progress calls below.
                    long total = body.contentLength();
                    long written = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            written += read;
                            if (total > 0) {
                                // For example, 3,000 of 12,000 bytes gives 25. Long arithmetic
                                // keeps written * 100 from overflowing for files larger than about
                                // 21 MB.
                                int progress = (int) (written * 100 / total);
                                // Reports each whole percent once instead of once per 8 KB buffer.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onProgress(progress);
                                }
                            }
                        }
                    }
                    // Reached only after the streams have closed, so the file is complete when its
                    // path is reported.
                    listener.onFinish(target.getAbsolutePath());
                } catch (IOException e) {
                    // A failure partway through leaves the partly written file in place; only
                    // onFailure is reported.
                    e.printStackTrace();
                    listener.onFailure();
                }
            }
        });
    }
}
