package com.ly.genjidialog.listener

import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.ViewHolder

/**
 * Fills in the dialog's freshly inflated layout; holder looks up its views.
 */
abstract class ViewConvertListener {
    /**
     * Runs before the inflated view is returned to the fragment.
     */
    abstract fun convertView(holder: ViewHolder, dialog: GenjiDialog)
}
