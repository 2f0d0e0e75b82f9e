/*
 * Directory ids that the default delegate reports through Callback and uses to choose which option
 * is highlighted.
 */
@file:JvmName("AlbumDirSelectDialogKt")

package m.mifan.acase.ui.dialog

const val DIR_LOCAL = 1

const val DIR_CAMERA = 2
