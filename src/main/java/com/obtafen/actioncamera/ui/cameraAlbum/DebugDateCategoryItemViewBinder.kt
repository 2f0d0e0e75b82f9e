package com.obtafen.actioncamera.ui.cameraAlbum

/**
 * Group header of the debug gallery grid: the album's date header, shown the same way.
 */
class DebugDateCategoryItemViewBinder : DateCategoryItemViewBinder()
