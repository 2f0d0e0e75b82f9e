/*
 * Process-wide singleton holding one setting, a load animation resource id that defaults to 0; the
 * nested holder class creates the instance on the first getInstance call.
 */
package com.talbelia.fastdev;

public class GlobalThemeBuilder {
    private int globalLoadAnimationResId=0;

    public static GlobalThemeBuilder getInstance(){
        return Holder.INSTANCE;
    }
    private static class Holder{
        public static final GlobalThemeBuilder INSTANCE = new GlobalThemeBuilder();
    }

    public int getGlobalLoadAnimationResId() {
        return globalLoadAnimationResId;
    }

    public void setGlobalLoadAnimationResId(int globalLoadAnimationResId) {
        this.globalLoadAnimationResId = globalLoadAnimationResId;
    }
}
