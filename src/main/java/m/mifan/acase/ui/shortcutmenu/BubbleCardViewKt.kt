/*
 * Four distinct Int ids, 0 to 3, named for top, bottom, left and right.
 */
@file:JvmName("BubbleCardViewKt")

package m.mifan.acase.ui.shortcutmenu

const val OR_TOP = 0
const val OR_BOTTOM = 1
const val OR_LEFT = 2
const val OR_RIGHT = 3
