package m.mifan.acase.ui.shortcutmenu

/**
 * Values passed as the item type, e.g. in onItemTypeChangeEvent.
 */
const val SHORTCUT_MENU_TYPE_AUTO = 1
const val SHORTCUT_MENU_TYPE_CUSTOM = 0
const val SHORTCUT_MENU_TYPE_NONE = -1
