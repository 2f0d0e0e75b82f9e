/*
 * Renders one settings row for a Preference and acts as the PreferenceViewDelegate that the
 * preference calls back into. Assigning preference, directly or through updatePreference, copies
 * its title, summary, enabled state and switch state into the inflated child views. Tapping the
 * row forwards to the preference's onClick with this view as delegate. A thin separator is painted
 * along the bottom in onDraw, and fragmentContainer only works once frgContainer has been set.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obtafen.actioncamera.R
import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.camrea.preferences.PreferenceViewDelegate

class PreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PreferenceViewDelegate {

    private val textTitle: TextView
    private val textSummary: TextView
    private val viewSwitch: ImageView
    private val viewMore: View

    /**
     * Separator thickness is 0.5dp converted to pixels, which is 1px at a display density of 2.
     */
    private val lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, resources.displayMetrics)
    private val paint = Paint().apply {
        isAntiAlias = true
        color = resources.getColor(R.color.preference_item_splitLine)
    }


    override fun getView(): View {
        return this;
    }

    /**
     * This must be set before fragmentContainer is read, because that getter uses !! and throws
     * NullPointerException while this is null.
     */
    var frgContainer: ViewGroup? = null
    override val fragmentContainer: ViewGroup get() {
        return frgContainer!!
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_preference_item, this, true)
        gravity = Gravity.CENTER_VERTICAL
        textTitle = findViewById(R.id.textTitle)
        textSummary = findViewById(R.id.textSummary)
        viewSwitch = findViewById(R.id.viewSwitch)
        viewMore = findViewById(R.id.viewMore)

        // The padding is 15dp on every side, truncated to whole pixels, so a density of 3 gives
        // 45px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics);
        setPadding(padding.toInt(), padding.toInt(), padding.toInt(), padding.toInt())

        val typeArray = context.theme.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        background = typeArray.getDrawable(0)

        isClickable = true
        // Nothing happens while no preference is assigned.
        setOnClickListener {
            preference?.onClick(this);
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The line is drawn inside the horizontal padding, at the very bottom of the row.
        canvas.drawLine(paddingLeft.toFloat(),
                height - lineWidth,
                width.toFloat() - paddingRight,
                height.toFloat(), paint);
    }

    var preference: Preference? = null
        set(value) {
            // Assigning null only clears the field, so the child views keep showing the previous
            // preference.
            field = value
            if (value != null) {
                setPreferenceEnable(this, value.enable)
                textTitle.text = value.title
                if (value.summary.isNotEmpty()) {
                    textSummary.isVisible = true
                    textSummary.text = value.summary
                } else {
                    textSummary.isVisible = false
                }

                // Switch rows show the toggle image, with its selected state mirroring isChecked.
                // Every other type shows the more indicator instead, so exactly one of the two is
                // visible.
                val isSwitch = value is SwitchPreference
                viewSwitch.isVisible = isSwitch
                if (isSwitch) {
                    viewSwitch.isSelected = (value as SwitchPreference).isChecked
                    viewMore.isVisible = false
                } else {
                    viewMore.isVisible = true
                }
            }
        }

    override fun updatePreference(preference: Preference?) {
        this.preference = preference
    }


    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden summary frees its space. The getter is
     * true only for VISIBLE.
     */
    var View.isVisible get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

    private fun setPreferenceEnable(view: View, enable: Boolean) {
        // Disabled rows fade their children to 20% opacity and stop taking clicks, so the listener
        // set in init cannot reach the preference.
        val alpha = if (enable) 1f else 0.2f
        textTitle.alpha = alpha
        textSummary.alpha = alpha
        viewSwitch.alpha = alpha
        viewMore.alpha = alpha
        view.isEnabled = enable
        view.isClickable = enable
    }
}
