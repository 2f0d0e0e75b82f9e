/*
 * A ViewGroup that splits its width or height into equal slots, one per icon child, and centres
 * each icon in its slot. setItems builds the ItemIcon children and wires their clicks back to
 * onClick, which reports the tapped position and updates selectedIndex. selectedIndex drives two
 * things: each child's checked state, and where onDraw paints the optional selection drawable. The
 * slot sizes that onLayout computes are stored so that onDraw can place the drawable in the same
 * slot as the selected icon.
 */
package m.mifan.acase.ui.shortcutmenu

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class SimpleNavigationView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ViewGroup(context, attrs, defStyleAttr), View.OnClickListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // ViewGroups skip onDraw by default, and the selection drawable is painted there.
        setWillNotDraw(false)
    }

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * An index outside 0 until childCount leaves every item unchecked and places the drawable
     * outside the laid-out slots.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            updateSelectedView()
            if (selectedDrawable != null) {
                invalidate()
            }
        }

    /**
     * Each child is expected to be an ItemIcon, as setItems adds them.
     */
    private fun updateSelectedView() {
        for (i in 0 until childCount) {
            (getChildAt(i) as ItemIcon).isChecked = i == selectedIndex
        }
    }

    /**
     * These hold the slot sizes from the last onLayout; onDraw reads them, so they are 0 until the
     * first layout with children.
     */
    private var maxChildWidth = 0
    private var maxChildHeight = 0

    /**
     * 取值VERTICAL =1 OR HORIZONTAL =0
     */
    var orientation: Int = 0
        set(value) {
            field = value
            // Child positions depend on orientation, so a new layout pass is requested.
            requestLayout()
        }
    var selectedDrawable: Drawable? = null
    /**
     * Size of the selection drawable in pixels, converted from dp in setSelectDrawable.
     */
    private var selectDrawableW = 0
    private var selectDrawableH = 0
    fun getOnItemClickListener(): OnItemClickListener? {
        return onItemClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The w and h arguments are in dp; for example, w = 24 at density 2 gives 48 px. This method
     * does not invalidate, so the drawable appears on the next draw.
     */
    fun setSelectDrawable(drawable: Int, w: Int, h: Int) {
        selectedDrawable = resources.getDrawable(drawable)
        selectDrawableW = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            w.toFloat(),
            resources.displayMetrics
        ).toInt()
        selectDrawableH = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            h.toFloat(),
            resources.displayMetrics
        ).toInt()
    }


    /**
     * Runs a linear scan by identity and returns -1 for a view that is not a direct child.
     */
    fun getItemPosition(view: View): Int {
        for (i in 0 until childCount) {
            if (getChildAt(i) == view) {
                return i
            }
        }
        return -1
    }

    /**
     * Replaces all items. New icons start unchecked at default alpha, and a checked look appears
     * only once selectedIndex is assigned.
     */
    fun setItems(icons: IntArray, size: Int, padding: Int = 1, selectedAlpha: Boolean = true) {
        removeAllViews()
        // Each item is a square of size + padding dp, while ItemIcon insets its image by padding
        // dp on every side. For example, size 24 and padding 1 give a 25 dp square with a 23 dp
        // image area.
        val itemSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            (size + padding).toFloat(),
            resources.displayMetrics
        ).toInt()
        for (icon in icons) {
            val itemIcon = ItemIcon(context, icon, padding, selectedAlpha)
            addView(itemIcon, LayoutParams(itemSize, itemSize))
            itemIcon.setOnClickListener(this)
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawSelectDrawable(canvas, selectedIndex)
    }

    /**
     * Centres the drawable in the slot of index along the main axis and in the full view across
     * it.
     */
    private fun drawSelectDrawable(canvas: Canvas, index: Int) {
        if (selectedDrawable != null) {
            var left = 0
            var top = 0
            if (orientation == 0) {
                // For example, width 300 with 3 children gives 100 px slots; a 40 px drawable at
                // index 1 gets left = 100 + 30 = 130.
                left = index * maxChildWidth + (maxChildWidth - selectDrawableW) / 2
                top = (height - selectDrawableH) / 2
            } else {
                left = (width - selectDrawableW) / 2
                top = index * maxChildHeight + (maxChildHeight - selectDrawableH) / 2
            }
            selectedDrawable!!.setBounds(
                left,
                top,
                left + selectDrawableW,
                top + selectDrawableH
            )
            selectedDrawable!!.draw(canvas)
        }
    }

    /**
     * Integer division can leave a few trailing pixels unused. A child larger than its slot gets a
     * negative offset and overlaps its neighbours.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        val w = r - l
        val h = b - t
        // For example, with w = 301 and 3 children, each slot is 100 px and 1 px stays unused.
        maxChildWidth = w / childCount
        maxChildHeight = h / childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val left: Int
            val top: Int
            if (orientation == 0) {
                left = i * maxChildWidth + (maxChildWidth - child.measuredWidth) / 2
                top = (h - child.measuredHeight) / 2
            } else {
                left = (w - child.measuredWidth) / 2
                top = i * maxChildHeight + (maxChildHeight - child.measuredHeight) / 2
            }
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children carry fixed pixel LayoutParams from setItems, so they measure at that size.
        // This view's own size comes from the default measurement in super.onMeasure.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onClick(v: View) {
        if (!isEnabled) return
        val itemPosition = getItemPosition(v)
        if (itemPosition != -1) {
            // The listener runs before selectedIndex changes, so inside the callback selectedIndex
            // still holds the previous selection.
            onItemClickListener?.onItemClick(v, itemPosition)
            selectedIndex = itemPosition
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * An icon whose checked state is shown either by alpha or by the selected state, which a
     * state-list drawable can react to.
     */
    private class ItemIcon(context: Context, icon: Int, padding: Int, private val selectedAlpha: Boolean) :
        AppCompatImageView(context), Checkable {
        init {
            val p = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                padding.toFloat(),
                resources.displayMetrics
            ).toInt()
            setPadding(p, p, p, p)
            setImageResource(icon)
        }

        private var checked = false
        override fun isChecked(): Boolean {
            return checked
        }

        override fun toggle() {
            isChecked = !isChecked
        }

        override fun setChecked(checked: Boolean) {
            this.checked = checked
            // With selectedAlpha on, unchecked icons are dimmed to half opacity; otherwise the
            // selected flag is set instead.
            if (selectedAlpha) {
                alpha = if (checked) 1f else 0.5f
            } else {
                isSelected = checked
            }
        }
    }
}
