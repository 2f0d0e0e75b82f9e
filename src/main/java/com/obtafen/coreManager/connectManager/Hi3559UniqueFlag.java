/*
 * String-def annotation that limits a value to its single allowed flag constant.
 */
package com.obtafen.coreManager.connectManager;

import androidx.annotation.StringDef;

@StringDef({Hi3559UniqueFlag.Hi3559_hardversion})
public @interface Hi3559UniqueFlag {
    String Hi3559_hardversion = "NewAPP";

}
