/*
 * Tab entry for the FlycoTabLayout library that carries only a title; both icon getters return 0,
 * and setTitle returns this so calls can be chained.
 */
package com.obtafen.actioncamera.widget;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    private String title;


    public String getTitle() {
        return title;
    }

    public TabEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String getTabTitle() {
        return getTitle();
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
