/*
 * One row of a selectable list: its display name and whether it is currently chosen.
 */
package com.obtafen.coreManager.dataModel;

public class SelectBean {
    public String name;
    public boolean select;
}
