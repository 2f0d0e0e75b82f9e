/*
 * Implements ShortcutMenuView as a pop-up menu with a strip of item icons (viewMenuNav), a
 * RecyclerView of the chosen item's entries, and close, custom and auto buttons. show or setItems
 * load the items and their icons into the strip. A strip tap or selectItem goes through
 * updateUIByNavPosition, which sets curItem, passes the entry icons to the current adapter and
 * highlights the entry that matches the value. Picking an entry, or pressing a type button, is
 * reported through the ShortcutMenuViewEvent listener. On an orientation change the view swaps
 * drawables, constraints and the list setup, then reselects curItem, so items must be loaded
 * before any selection call.
 */
package com.elbelix.victure

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obtafen.coreManager.ThemeBuilder

import kotlinx.android.synthetic.main.view_vt_shortcut_menu.view.*

import m.mifan.acase.ui.shortcutmenu.Item
import m.mifan.acase.ui.shortcutmenu.LinearSnapHelperX
import m.mifan.acase.ui.shortcutmenu.ListItemDecoration
import m.mifan.acase.ui.shortcutmenu.ShortcutMenuView
import m.mifan.acase.ui.shortcutmenu.ShortcutMenuViewEvent
import m.mifan.acase.ui.shortcutmenu.SimpleNavigationView
import m.mifan.acase.ui.shortcutmenu.WheelItemDecoration

class VTShortcutMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ShortcutMenuView {
    /**
     * Assigned in both branches of updateRecyclerView, and init calls that, so it is replaced on
     * every rebuild.
     */
    private lateinit var adapter: IShortcutMenuItemAdapter
    /**
     * The item whose entries are listed; both adapters' selection callbacks read it, and
     * onConfigurationChanged reselects it after a rebuild.
     */
    private var curItem: Item? = null
    private var event: ShortcutMenuViewEvent? = null
    /**
     * Kept so the next rebuild can detach this helper from the RecyclerView before setting up a
     * new layout.
     */
    private var lastLinearSnapHelperX: LinearSnapHelperX? = null
    private var lastType: Int = 0
    /**
     * Optional view whose visibility handler keeps in step with this view; tapping it hides the
     * menu.
     */
    private var viewCover: View? = null
    /**
     * Starts false, so until the first configuration change the list is built with the portrait
     * setup.
     */
    private var landSpace: Boolean = false
    /**
     * Snapshot of the inflated constraints, taken on the first switch to landscape and applied
     * again on return to portrait.
     */
    private lateinit var normalLayoutParams: ConstraintSet

    private val onNavItemClickListener = object : SimpleNavigationView.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            updateUIByNavPosition(view, position)
        }
    }

    init {
        // Inflated with attachToRoot true, so the synthetic accessors such as viewMenuNav resolve
        // to children of this view; it must run before they are used below.
        LayoutInflater.from(context).inflate(R.layout.view_vt_shortcut_menu, this, true)
        viewMenuNav.setOnItemClickListener(onNavItemClickListener)
        // Builds the first adapter here, so adapter is set before any selection call.
        updateRecyclerView()

        // type 0: custom, type 1: auto
        viewActionClose.setOnClickListener {
            hide()
        }
        viewActionTypeCustom.setOnClickListener {
            setType(0)
        }
        viewActionTypeAuto.setOnClickListener {
            setType(1)
        }
    }

    private var items: List<Item> = emptyList()

    /**
     * Maps a strip position to its child view; an empty value means the item's stored value is
     * used.
     */
    private fun updateUIByNavPosition(position: Int, value: String = "") {
        val childAt = viewMenuNav.getChildAt(position)
        updateUIByNavPosition(childAt, position, value)
    }

    private fun updateUIByNavPosition(view: View, position: Int, value: String = "") {
        view.getLocationInWindow(IntArray(2) { 0 })
        if (landSpace) {
            viewMenuNav.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg_landspace)
        } else {
            viewMenuNav.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg)
        }
        val item = items[position]
        this.curItem = item
        val entry = items[position].entry

        val adapter = adapter
        adapter.setIcons(entry.map { toDrawable(it.icon) })
        // An explicit value wins over item.value, so selectItem can highlight a value that
        // setItemValue never stored.
        val newValue = if (value.isNotEmpty()) {
            value
        } else {
            item.value
        }
        // Example: entry keys [a, b, c] with value "c" give index 2, which is selected; value "x"
        // gives -1, so entry 0 is selected instead.
        val index = entry.indexOfFirst { it.key == newValue }
        if (index != -1) {
            adapter.selectItem(index)
        } else {
            adapter.selectItem(0)
        }
        println("===lastSelectPos:vi:$index $curItem")
    }

    private fun resetRecyclerView() {
        // Called by hide, so the next show starts with an empty list.
        adapter.clear()
    }


    private fun updateRecyclerView() {
        // Detaching the adapter and layout manager first lets the same RecyclerView be rebuilt for
        // the other orientation.
        viewRecyclerView.adapter = null
        viewRecyclerView.layoutManager = null
        // Each branch below adds exactly one decoration, so removing index 0 keeps at most one
        // across rebuilds.
        if (viewRecyclerView.itemDecorationCount > 0) {
            viewRecyclerView.removeItemDecorationAt(0)
            lastLinearSnapHelperX?.attachToRecyclerView(null)
        }

        val textNormal = Color.parseColor("#B6BABE")
        val textSelected = Color.parseColor("#318FFF")
        if (landSpace) {
            // Landscape uses a vertical list, with 10dp converted to pixels for
            // ListItemDecoration.
            val landSpaceAdapter =
                OpticsSettinhAdapterLandSpace(textNormal, textSelected, selectedEvent = { position ->
                    this.curItem?.let {
                        // Reports curItem's key, the chosen entry's key and -1; nothing is
                        // reported while curItem is null.
                        event?.onItemChangeEvent(it.key, it.entry[position].key, -1)
                    }
                })
            adapter = landSpaceAdapter
            viewRecyclerView.adapter = landSpaceAdapter

            viewRecyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                // Makes each list child full width, with its height wrapping its content.
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            viewRecyclerView.addItemDecoration(
                ListItemDecoration(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
                    ).toInt(), false
                )
            )
        } else {
            // Portrait uses a horizontal LinearLayoutManagerX with a snap helper that the adapter
            // also receives, plus a WheelItemDecoration.
            val linearSnapHelperX = LinearSnapHelperX(false)
            val wheelAdapter = Adapter (textNormal, textSelected, linearSnapHelperX, selectedEvent = { position ->
                this.curItem?.let {
                    event?.onItemChangeEvent(it.key, it.entry[position].key, -1)
                }
            })
            adapter = wheelAdapter

            viewRecyclerView.adapter = wheelAdapter
            lastLinearSnapHelperX = linearSnapHelperX
            viewRecyclerView.layoutManager = LinearLayoutManagerX(context, LinearLayoutManager.HORIZONTAL, false)
            // Attached after the layout manager is set, because the helper works on the
            // RecyclerView's layout manager.
            linearSnapHelperX.attachToRecyclerView(viewRecyclerView)
            viewRecyclerView.addItemDecoration(
                WheelItemDecoration(
                    true
                )
            )
        }

    }

    /**
     * 监听屏幕切换
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        landSpace =
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (landSpace) {
            viewMenuNav.orientation = LinearLayout.VERTICAL
            viewRecyclerViewBg.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg_landspace)
            viewMenuNav.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg_landspace)
            viewActionClose.setImageResource(R.drawable.ic_vt_shortcut_menu_close_landscape)
            viewActionTypeAuto.setImageResource(R.drawable.ic_vt_shortcut_menu_auto_landscape)
            viewActionTypeCustom.setImageResource(R.drawable.ic_vt_shortcut_menu_custom_landscape)
            viewActionTypeCustom.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg_landspace)
            viewActionTypeAuto.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg_landspace)
        } else {
            viewRecyclerViewBg.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg)
            viewMenuNav.setBackgroundResource(R.drawable.shape_vt_shortcutmenu_nav_bg)

            viewMenuNav.orientation = LinearLayout.HORIZONTAL
            viewActionTypeAuto.background = null
            viewActionTypeCustom.background = null
            viewActionClose.setImageResource(R.drawable.ic_vt_shortcut_menu_close)
            viewActionTypeAuto.setImageResource(R.drawable.ic_vt_shortcut_menu_auto)
            viewActionTypeCustom.setImageResource(R.drawable.ic_vt_shortcut_menu_custom)
            viewActionTypeCustom.background = null
            viewActionTypeAuto.background = null
        }

        if (landSpace) {
            // Taken only once, before any landscape constraints are applied, so it holds the
            // inflated portrait layout.
            if (!::normalLayoutParams.isInitialized) {
                normalLayoutParams = ConstraintSet()
                normalLayoutParams.clone(this)
            }
                // Landscape constraints come from a separate layout file and are applied to the
                // existing children by matching view IDs.
                ConstraintSet().apply {
                    clone(
                        context,
                        R.layout.view_vt_shortcut_menu_landscape
                    )
                    applyTo(this@VTShortcutMenuView)
                }
        } else {
            // Without an earlier landscape pass the inflated portrait constraints are still in
            // place, so there is nothing to restore.
            if (::normalLayoutParams.isInitialized) {
                normalLayoutParams.applyTo(this)
            }
        }
        viewActionTypeAutoBg.visibility = if (landSpace) VISIBLE else GONE
        viewActionTypeCustomBg.visibility = if (landSpace) VISIBLE else GONE

        // update viewRecyclerView
        updateRecyclerView()
        // The rebuild above leaves the new adapter empty, so curItem's entries are loaded again
        // when the list is showing.
        curItem?.let {
            if (viewRecyclerView.visibility == VISIBLE) {
                selectItem(it.key, it.value)
            }
        }
    }

    private fun toDrawable(name: String): Int {
        // getIdentifier looks up the drawable by name in the package that ThemeBuilder reports,
        // and returns 0 when no drawable matches.
        return resources.getIdentifier(name, "drawable", ThemeBuilder.getInstance().getApplicationID())
    }

    override fun setItems(items: List<Item>) {
        this.items = items;
        // The icon array follows item order, so strip position i refers to items[i], which
        // updateUIByNavPosition relies on.
        val drawableItems = IntArray(items.size) {
            toDrawable(items[it].icon)
        }
        viewMenuNav.setItems(drawableItems, 30, 0, false)
    }

    override fun setItemEventListener(event: ShortcutMenuViewEvent) {
        this.event = event
    }

    override fun hide() {
        // Clears the list, then hides this view and the cover and tells the listener.
        resetRecyclerView()
        handler(false)
    }

    override fun show(items: List<Item>, type: Int) {
        this.items = items
        val drawableItems = IntArray(items.size) {
            toDrawable(items[it].icon)
        }
        viewMenuNav.setItems(drawableItems, 30, 0, false)
        // The type is applied before the view becomes visible, so the list and button states are
        // set when it appears.
        changeUIByType(type)
        handler(true)
    }

    private fun handler(show: Boolean) {
        // The cover copies this view's visibility, and the listener receives true only when the
        // menu is shown.
        this.visibility = if (show) VISIBLE else GONE
        viewCover?.let {
            it.visibility = if (this.visibility == VISIBLE) VISIBLE else GONE
        }
        event?.onVisibleEvent(this.visibility ==  VISIBLE)
    }

    override fun setItemValue(key: String, value: String) {
        // Changes only the first item with a matching key; an unknown key is ignored, and the
        // strip and list are not refreshed.
        this.items.let {
            for(i in it){
                if (i.key == key) {
                    i.value = value
                    break;
                }
            }
        }
    }

    /**
     * Takes the first item whose key matches; for an unknown key pos stays -1 and nothing changes.
     */
    override fun selectItem(key: String, value: String) {
        var pos = -1;
        this.items.let {
            for ((index, v) in it.withIndex()) {
                if (v.key == key) {
                    pos = index
                    break
                }
            }
        }
        println("==========selectItem:$key , $value ,$pos")
        if (pos >= 0) {
            updateUIByNavPosition(pos, value)
            // The strip highlight is set after the list is filled for that position.
            this.viewMenuNav.selectedIndex = pos
        }

    }

    private fun setType(type: Int) {
        // Pressing a button applies the UI change before the listener hears of the new type.
        this.lastType = type
        changeUIByType(type)
        event?.onItemTypeChangeEvent(type)
    }

    // type -1: invalid, 0: custom, 1: auto
    private fun changeUIByType(type: Int) {
        // Types -1 and 0 reselect curItem, or the first item when none is chosen yet. Posting to
        // the strip defers this past the current work, so the strip's children are in place when
        // updateUIByNavPosition reads them.
        if (type == -1 || type == 0) {
            if (items.isNotEmpty()) {
                viewMenuNav.post {
                    if (curItem != null) {
                        selectItem(curItem!!.key, curItem!!.value)
                    } else {
                        selectItem(items.first().key, items.first().value)
                    }
                }
            }
        }
        // The strip takes input only for custom or invalid types.
        viewMenuNav.isEnabled = (type == 0 || type == -1)
        if (type == -1) {
            viewActionTypeAuto.visibility = GONE
            viewActionTypeCustom.visibility = GONE
            // For type -1 both type buttons are hidden and the list visibility is left as it was.
            return
        }
        viewActionTypeAuto.visibility = VISIBLE
        viewActionTypeCustom.visibility = VISIBLE
        // Example: type 1 tints auto with the selected color and custom with the normal one; type
        // 0 reverses this.
        val colorAuto =
            if (type == 1) Color.parseColor("#318FFF") else Color.parseColor(
                "#B6BABE"
            )
        val colorCustom =
            if (type == 0) Color.parseColor("#318FFF") else Color.parseColor(
                "#B6BABE"
            )
        // mutate keeps the tint from reaching other views that share the same drawable resource.
        DrawableCompat.setTint(
            viewActionTypeAuto.drawable.mutate(),
            colorAuto
        )
        DrawableCompat.setTint(
            viewActionTypeCustom.drawable.mutate(),
            colorCustom
        )

        // The list and its background show only for type 0.
        viewRecyclerViewBg.visibility = if (type == 0) VISIBLE else GONE
        viewRecyclerView.visibility = if (viewRecyclerViewBg.visibility == VISIBLE) VISIBLE else GONE
        if (type == 1) {
            // Auto mode clears the strip highlight and empties the list.
            viewMenuNav.selectedIndex = -1
            if (::adapter.isInitialized) {
                adapter.clear()
            }
        }
    }


    override fun attachCoverView(view: View) {
        viewCover = view
        // The cover's visibility is managed by handler; here only its click is wired to hide the
        // menu.
        view.setOnClickListener {
            hide()
        }
    }
}
