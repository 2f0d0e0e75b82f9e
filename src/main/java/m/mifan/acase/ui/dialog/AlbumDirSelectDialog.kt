/*
 * Forwards showing the dialog and registering the callback to a pluggable Delegate that owns the
 * actual dialog; Callback reports the picked directory id with its name and, separately, that the
 * dialog closed.
 */
package m.mifan.acase.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentManager

class AlbumDirSelectDialog(
    private val delegate: Delegate
) {

    fun show(frg: FragmentManager, view: View, dir: Int) {
        delegate.show(frg, view, dir)
    }

    fun setSelectedCallback(callback: Callback) {
        delegate.setSelectedCallback(callback)
    }

    interface Delegate {
        fun show(frg: FragmentManager, view: View, dir: Int)
        fun hide()
        fun setSelectedCallback(callback: Callback)
    }

    interface Callback {
        /**
         * @param dirName 文件夹名称
         */
        fun onCallback(dir: Int, dirName: String)


        /**
         * 对话框关闭
         */
        fun onDismiss()
    }
}
