/*
 * A bottom-bar tab item that inflates its own layout with an icon image and a red-dot image.
 * initialize stores the normal and checked drawable ids, and setChecked swaps between them. The
 * dot follows setHasMessage, to which setMessageNumber reduces any count. The title is only stored
 * for getTitle and is never drawn by this view.
 */
package com.obtafen.actioncamera.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.obtafen.actioncamera.R

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

/**
 * Icon-only bottom tab: shows the normal or the checked icon, plus a red dot while there is an
 * unread message.
 */
class TestRepeatTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTabItem(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val dotView: ImageView
    private var icon = 0
    private var checkedIcon = 0
    private var title = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.view_test_repeat_tab, this, true)
        // requireViewById throws if the layout lacks the id, so a layout mismatch fails at
        // construction rather than later.
        iconView = ViewCompat.requireViewById(this, R.id.iv_repeat_tab_icon)
        dotView = ViewCompat.requireViewById(this, R.id.iv_repeat_tab_dot)
        dotView.setImageResource(R.drawable.default_red_dot)
    }

    /**
     * Sets the drawable ids of the normal and the checked state and shows the normal one.
     */
    fun initialize(icon: Int, checkedIcon: Int) {
        this.icon = icon
        this.checkedIcon = checkedIcon
        iconView.setImageResource(icon)
    }

    override fun setChecked(checked: Boolean) {
        // initialize must run first; until then both ids are 0.
        iconView.setImageResource(if (checked) checkedIcon else icon)
    }

    override fun setMessageNumber(number: Int) {
        // Only the sign of the count matters: 5 shows the dot, while 0 or a negative count hides
        // it.
        setHasMessage(number > 0)
    }

    override fun setHasMessage(hasMessage: Boolean) {
        dotView.visibility = if (hasMessage) View.VISIBLE else View.GONE
    }

    override fun setDefaultDrawable(drawable: Drawable?) {
        // Both drawable setters write the same view, so the last one called stays until setChecked
        // sets a resource id again.
        iconView.setImageDrawable(drawable)
    }

    override fun setSelectedDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun getTitle(): String {
        return title
    }
}
