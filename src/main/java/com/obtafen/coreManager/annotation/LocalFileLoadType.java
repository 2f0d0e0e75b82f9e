/*
 * IntDef that limits an int to 0, 1 or 2. It has no @Retention, so the default CLASS retention
 * applies.
 */
package com.obtafen.coreManager.annotation;

import androidx.annotation.IntDef;

@IntDef({
    LocalFileLoadType.allFileType,
    LocalFileLoadType.imageFileType,
    LocalFileLoadType.videoFileType
})
public @interface LocalFileLoadType {
    public static final int allFileType = 0;
    public static final int imageFileType = 1;
    public static final int videoFileType = 2;
}
