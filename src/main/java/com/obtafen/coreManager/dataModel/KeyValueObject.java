package com.obtafen.coreManager.dataModel;

/**
 * One option of an optics menu (ISO, white balance, EV, scene): key is the camera's value name,
 * value / valueOn the drawable shown normally / when selected, useKeyShow shows the key as text
 * instead; canFocus false greys the option out.
 */
public class KeyValueObject {

    private String key;
    /**
     * Boxed, so null until set; unboxing null into an int throws.
     */
    private Integer value;
    private Integer valueOn;
    private boolean useKeyShow;
    private boolean selected;
    /**
     * Options are usable unless setCanFocus(false) is called.
     */
    private boolean canFocus = true;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getValueOn() {
        return valueOn;
    }

    public void setValueOn(Integer valueOn) {
        this.valueOn = valueOn;
    }

    /**
     * getX and isX return the same field; keep each pair reading one field.
     */
    public boolean getUseKeyShow() {
        return useKeyShow;
    }

    public boolean isUseKeyShow() {
        return useKeyShow;
    }

    public void setUseKeyShow(boolean useKeyShow) {
        this.useKeyShow = useKeyShow;
    }

    /**
     * Same pairing as useKeyShow: both getters read selected.
     */
    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getCanFocus() {
        return canFocus;
    }

    public void setCanFocus(boolean canFocus) {
        this.canFocus = canFocus;
    }

    /** The key: the EV list shows its options by toString(). */
    @Override
    public String toString() {
        return key;
    }
}
