/*
 * Keeps one shared Typeface in a singleton; getTypeface returns null until configTypeface stores
 * one.
 */
package com.allen.library;

import android.graphics.Typeface;

public class SuperTextViewGlobalConfig {

    private Typeface tf;

    public static SuperTextViewGlobalConfig getInstance(){
        return GlobalConfigHolder.INSTANCE;
    }

    public void configTypeface(Typeface tf){
        this.tf=tf;
    }

    public Typeface getTypeface(){
        return tf;
    }

    /**
     * The nested holder class creates INSTANCE lazily, on the first getInstance call.
     */
    private static class GlobalConfigHolder {
        private static SuperTextViewGlobalConfig INSTANCE = new SuperTextViewGlobalConfig();
    }
}
