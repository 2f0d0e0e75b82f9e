/*
 * Source-only @StringDef listing the model codes that count as supported devices. Lint accepts
 * only these constants in Strings annotated with it, and nothing of it is left at runtime. The
 * constants fall into three groups by name prefix, and each value is the model code without the
 * prefix.
 */
package com.obtafen.coreManager.supporDevice;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A new constant must be added both here and as a field below, or lint will reject it where the
 * annotation is used.
 */
@StringDef(value = {SupportDeviceName.Obtafen_A100,SupportDeviceName.Obtafen_A77, SupportDeviceName.Obtafen_A80, SupportDeviceName.Obtafen_A79,SupportDeviceName.Obtafen_A87,
        SupportDeviceName.CROSSTOUR_CT8500,SupportDeviceName.CROSSTOUR_CT9000,SupportDeviceName.CROSSTOUR_CT9100,SupportDeviceName.CROSSTOUR_CT9500,SupportDeviceName.CROSSTOUR_CT9700,SupportDeviceName.CROSSTOUR_CT9900,
        SupportDeviceName.VICTURE_AC700,SupportDeviceName.VICTURE_AC800,SupportDeviceName.VICTURE_AC820,SupportDeviceName.VICTURE_AC920
})
@Retention(RetentionPolicy.SOURCE)
public @interface SupportDeviceName {
    String Obtafen_A100 = "A100";
    String Obtafen_A77 = "A77";
    String Obtafen_A80 = "A80";
    String Obtafen_A79 = "A79";
    String Obtafen_A87 = "A87";

    String CROSSTOUR_CT8500 = "CT8500";
    String CROSSTOUR_CT9000 = "CT9000";
    String CROSSTOUR_CT9100 = "CT9100";
    String CROSSTOUR_CT9500 = "CT9500";
    String CROSSTOUR_CT9700 = "CT9700";
    String CROSSTOUR_CT9900 = "CT9900";

    String VICTURE_AC700 = "AC700";
    String VICTURE_AC800 = "AC800";
    String VICTURE_AC820 = "AC820";
    String VICTURE_AC920 = "AC920";
}
