/*
 * Same values 0 to 2 and the same default CLASS retention as LocalFileLoadType, but declared as a
 * separate annotation type.
 */
package com.obtafen.coreManager.annotation;

import androidx.annotation.IntDef;

@IntDef({
    SDFileLoadType.allFileType,
    SDFileLoadType.imageFileType,
    SDFileLoadType.videoFileType
})
public @interface SDFileLoadType {
    public static final int allFileType = 0;
    public static final int imageFileType = 1;
    public static final int videoFileType = 2;
}
