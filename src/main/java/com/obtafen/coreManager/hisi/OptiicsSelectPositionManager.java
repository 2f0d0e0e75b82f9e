/*
 * Keeps one shared instance that holds the optics menu header list and the selected positions for
 * the Scene, EV, ISO and AWB menus. The holder class creates the instance on the first getInstance
 * call, and JVM class initialisation makes that creation happen once. The header list is filled
 * from the theme resource ids on its first read. The position fields are plain values that callers
 * set and read back.
 */
package com.obtafen.coreManager.hisi;

import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.dataModel.MenuHeaderData;

import java.util.ArrayList;
import java.util.List;

public class OptiicsSelectPositionManager {
    /**
     * Filled only while empty, so the resource ids are read once and later reads return this same
     * mutable list.
     */
    protected final List<MenuHeaderData> menusHeaderList=new ArrayList<>();
	private ThemeBuilder resourceBuilder =ThemeBuilder.Companion.getInstance();

	/**
	 * All four positions start at 0, and the setters store any int without a range check.
	 */
	protected int menuSceneEffectivePosition =0;
	protected int evMenuEffectivePosition =0;
	protected int menuISOEffectivePosition =0;
	protected int menuAWBEffectivePosition =0;

	public static OptiicsSelectPositionManager getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		private static final OptiicsSelectPositionManager INSTANCE = new OptiicsSelectPositionManager();
	}

	public List<MenuHeaderData> getMenusHeaderList() {
		// Entries are added in a fixed order (EV, ISO, WB, Scene), so index 0 is the EV header and
		// index 3 the Scene header, and every one can take focus.
		if (menusHeaderList.size()==0) {
			MenuHeaderData menuHeaderData=new MenuHeaderData();
			menuHeaderData.setMenuResId(resourceBuilder.getModeEvResId());
			menuHeaderData.setCanFocus(true);
			menusHeaderList.add(menuHeaderData);


			menuHeaderData=new MenuHeaderData();
			menuHeaderData.setMenuResId(resourceBuilder.getModeISOResId());
			menuHeaderData.setCanFocus(true);
			menusHeaderList.add(menuHeaderData);


			menuHeaderData=new MenuHeaderData();
			menuHeaderData.setMenuResId(resourceBuilder.getModeWBResId());
			menuHeaderData.setCanFocus(true);
			menusHeaderList.add(menuHeaderData);


			menuHeaderData=new MenuHeaderData();
			menuHeaderData.setMenuResId(resourceBuilder.getModeScnResId());
			menuHeaderData.setCanFocus(true);
			menusHeaderList.add(menuHeaderData);
		}
		return menusHeaderList;
	}

	public int getMenuSceneEffectivePosition() {
		return menuSceneEffectivePosition;
	}

	public void setMenuSceneEffectivePosition(int menuSceneEffectivePosition) {
		this.menuSceneEffectivePosition = menuSceneEffectivePosition;
	}

	public int getEvMenuEffectivePosition() {
		return evMenuEffectivePosition;
	}

	public void setEvMenuEffectivePosition(int evMenuEffectivePosition) {
		this.evMenuEffectivePosition = evMenuEffectivePosition;
	}

	public int getMenuISOEffectivePosition() {
		return menuISOEffectivePosition;
	}

	public void setMenuISOEffectivePosition(int menuISOEffectivePosition) {
		this.menuISOEffectivePosition = menuISOEffectivePosition;
	}

	public int getMenuAWBEffectivePosition() {
		return menuAWBEffectivePosition;
	}

	public void setMenuAWBEffectivePosition(int menuAWBEffectivePosition) {
		this.menuAWBEffectivePosition = menuAWBEffectivePosition;
	}
}
