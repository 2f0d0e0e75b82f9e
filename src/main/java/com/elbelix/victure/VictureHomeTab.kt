/*
 * Bottom tab item for the pagerbottomtabstrip bar, built from an inflated layout that holds an
 * icon, a title and a container. set supplies the two icon resources and the title, then returns
 * the tab for chaining. setChecked swaps between the two icons and shows the title and background
 * only on the checked tab.
 */
package com.elbelix.victure

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

class VictureHomeTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTabItem(context, attrs, defStyleAttr) {
    /**
     * Resource ids chosen between in setChecked; both are -1 until set is called.
     */
    private var icon: Int
    private var selectedIcon: Int


    init {
        LayoutInflater.from(context).inflate(R.layout.view_vieture_home_tab, this, true)
        icon = -1
        selectedIcon = -1
    }

    /**
     * Call this before setChecked; until then both icon fields are -1.
     */
    fun set(icon: Int, selectedIcon: Int, title: Int): VictureHomeTab {
        this.icon = icon
        this.selectedIcon = selectedIcon
        findViewById<TextView>(R.id.viewItemTitle).setText(title)
        return this
    }

    override fun setChecked(checked: Boolean) {
        findViewById<TextView>(R.id.viewItemTitle).visibility =
            if (checked) View.VISIBLE else View.GONE

        if (checked) {
            findViewById<LinearLayout>(R.id.viewItem)
                .setBackgroundResource(R.drawable.shape_victure_home_tab_bg)
        } else {
            findViewById<LinearLayout>(R.id.viewItem).background = null
        }

        // The resource from set replaces whatever setSelectedDrawable or setDefaultDrawable last
        // applied.
        findViewById<ImageView>(R.id.viewItemIcon).setImageResource(
            if (checked) selectedIcon else icon
        )
    }

    /**
     * Both drawable setters write straight to the icon view, whatever the checked state.
     */
    override fun setSelectedDrawable(drawable: Drawable?) {
        findViewById<ImageView>(R.id.viewItemIcon).setImageDrawable(drawable)
    }

    override fun setDefaultDrawable(drawable: Drawable?) {
        findViewById<ImageView>(R.id.viewItemIcon).setImageDrawable(drawable)
    }

    override fun setHasMessage(hasMessage: Boolean) {

    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.viewItemTitle).text = title
    }

    override fun setMessageNumber(number: Int) {

    }

    override fun getTitle(): String {
        return ""
    }


}
