/*
 * Wraps a root view and caches child lookups by id in a SparseArray, so repeated access to the
 * same id searches the view hierarchy only once. Each setter fetches its view through getView,
 * applies one property and returns this. Calls can therefore be chained, as in setText(id,
 * "x").setVisible(id, true).
 */
package com.ly.genjidialog.other

import android.util.SparseArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class ViewHolder(var rootView: View, private val views: SparseArray<View> = SparseArray()) {

    /**
     * The cast is unchecked: the caller's declared type decides T, and a view of the wrong type
     * fails where the caller uses it.
     */
    fun <T : View?> getView(viewId: Int): T {
        var view = views.get(viewId)
        if (view == null) {
            view = rootView.findViewById(viewId)
            // A missing id is not cached, so null is returned and the next call searches again.
            if (view != null) {
                views.put(viewId, view)
            }
        }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence): ViewHolder {
        val view: TextView = getView(viewId)
        view.text = text
        return this
    }

    fun setText(viewId: Int, @StringRes textId: Int): ViewHolder {
        val view: TextView = getView(viewId)
        view.setText(textId)
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): ViewHolder {
        val view: View = getView(viewId)
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * With true the view is hidden but keeps its space (INVISIBLE); with false it is removed from
     * layout (GONE); this method never makes the view visible.
     */
    fun setInVisible(viewId: Int, visible: Boolean): ViewHolder {
        val view: View = getView(viewId)
        view.visibility = if (visible) View.INVISIBLE else View.GONE
        return this
    }

    fun setTextColor(viewId: Int, @ColorInt colorId: Int): ViewHolder {
        val view: TextView = getView(viewId)
        view.setTextColor(colorId)
        return this
    }

    fun setImageResource(viewId: Int, @DrawableRes imageRes: Int): ViewHolder {
        val view: ImageView = getView(viewId)
        view.setImageResource(imageRes)
        return this
    }

    fun setChecked(viewId: Int, isChecked: Boolean): ViewHolder {
        val view: CheckBox = getView(viewId)
        view.isChecked = isChecked
        return this
    }

    fun setOnClickListener(viewId: Int, clickListener: (view: View) -> Unit): ViewHolder {
        val view: View = getView(viewId)
        // Wraps the Kotlin lambda in a View listener; each call replaces the view's earlier click
        // listener.
        view.setOnClickListener {
            clickListener.invoke(it)
        }
        return this
    }

    fun setOnLongClickListener(viewId: Int, clickListener: (view: View) -> Boolean): ViewHolder {
        val view: View = getView(viewId)
        // The lambda's Boolean goes back to the framework as whether the long click was consumed.
        view.setOnLongClickListener {
            clickListener.invoke(it)
        }
        return this
    }


    fun setBackgroundResource(viewId: Int, @DrawableRes resId: Int): ViewHolder {
        val view: View = getView(viewId)
        view.setBackgroundResource(resId)
        return this
    }

    fun setBackgroundColor(viewId: Int, @ColorInt colorId: Int): ViewHolder {
        val view: View = getView(viewId)
        view.setBackgroundColor(colorId)
        return this
    }

}
