// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): the shared album
// settings; mimeTypeSet decides whether the loaders return images, videos or both.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofAll();
    public boolean hasInited;
    public int gridExpectedSize;
    public int spanCount = 3;
    public boolean capture;
    public boolean countable;
    public int maxSelectable = 1;
    public boolean originalable;
    public CaptureStrategy captureStrategy;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public boolean onlyShowImages() {
        // Matisse also requires its showSingleMediaType flag here. This stub has no such flag, so
        // any image-only set counts.
        return !mimeTypeSet.isEmpty() && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return !mimeTypeSet.isEmpty() && MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}
