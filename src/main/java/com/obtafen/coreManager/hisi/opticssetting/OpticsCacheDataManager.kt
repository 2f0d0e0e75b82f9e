/*
 * Caches optics menu state for the whole process: current menu, header mode, and the chosen
 * position in the scene, EV, ISO and AWB menus, beside a fixed list of four header entries built
 * from ThemeBuilder icons. One instance is created lazily through the nested Holder on first read
 * of instance. off() restores the scalar defaults but keeps the header list.
 */
package com.obtafen.coreManager.hisi.opticssetting

import com.obtafen.coreManager.ThemeBuilder
import com.obtafen.coreManager.dataModel.MenuHeaderData

class OpticsCacheDataManager {
    companion object {
        val instance: OpticsCacheDataManager
            get() = Holder.instance
    }

    private object Holder {
        val instance = OpticsCacheDataManager()
    }

    var curMenu = 0

    //菜单列表combox头部的模式
    var modeType = 1

    var menuSceneEffectivePosition = 0
    var evMenuEffectivePosition = 0
    var menuISOEffectivePosition = 0
    var menuAWBEffectivePosition = 0

    //菜单头部列表信息
    var menusHeaderList: MutableList<MenuHeaderData> = ArrayList()

    fun off() {
        modeType = 1
        curMenu = 0
        menuSceneEffectivePosition = 0
        evMenuEffectivePosition = 0
        menuISOEffectivePosition = 0
        menuAWBEffectivePosition = 0
    }

    /**
     * Runs after menusHeaderList is initialized, since Kotlin runs initializers in source order.
     * The adds fix indices: 0 exposure compensation (the only focusable entry), 1 ISO, 2 AWB, 3
     * Scene.
     */
    init {
        val instance = ThemeBuilder.getInstance()
        menusHeaderList.add(MenuHeaderData().apply {
                menuName = "Exposure Compensation"
                menuResId = instance.getModeEvResId()
                menuOnResId = instance.getModeEvOnResId()
                canFocus = true })
        menusHeaderList.add(MenuHeaderData().apply {
                menuName = "ISO"
                menuResId = instance.getModeISOResId()
                menuOnResId = instance.getModeISOOnResId()
                canFocus = false })
        menusHeaderList.add(MenuHeaderData().apply {
                menuName = "AWB"
                menuResId = instance.getModeWBResId()
                menuOnResId = instance.getModeWBOnResId()
                canFocus = false })
        menusHeaderList.add(MenuHeaderData().apply {
                menuName = "Scene"
                menuResId = instance.getModeScnResId()
                menuOnResId = instance.getModeScnOnResId()
                canFocus = false })
    }
}
