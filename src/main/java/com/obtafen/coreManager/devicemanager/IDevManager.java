/*
 * Contract for the device-state singleton: a persisted guide flag, an SD-card flag and init.
 */
package com.obtafen.coreManager.devicemanager;

public interface IDevManager {
    void init();

    void haveGuidedCommSettingUpDownScroll();

    boolean guideCommSettingUpDownScroll();

    void updateSDCard(boolean b);

    boolean haveSDCard();
}
