/*
 * Source-only @StringDef that allows just one solution-provider value, "3559", in Strings
 * annotated with it.
 */
package com.obtafen.coreManager.supporDevice;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {SupportSolutionProviderType.SURPORT_Hi3559_TYPE
})
@Retention(RetentionPolicy.SOURCE)
public @interface SupportSolutionProviderType {
    String SURPORT_Hi3559_TYPE = "3559";
}
