/*
 * Draws a ruler-like row of thin rounded bars around a wider, full-height black bar at the
 * horizontal center. Bars repeat every spac plus bar width out toward the edges and fade in alpha
 * toward both ends. On each side, the three bars nearest the center grow taller step by step.
 * layout triggers a redraw on each pass.
 */
package m.mifan.acase.ui.shortcutmenu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.ranges.coerceAtLeast

class ShortcutMenuDecoration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    val spac = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        resources.displayMetrics
    ).toInt()
    val decorationWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        1.5f,
        resources.displayMetrics
    )
    val decorationWidth2 = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2.5f,
        resources.displayMetrics
    )
    val decorationHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20f,
        resources.displayMetrics
    ).toInt()

    private val paint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
    }

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawDecoration(canvas)
    }

    private fun drawDecoration(canvas: Canvas) {
        // At density 1 and width 300: left is 148.75, interval 11.5 and count 12, so the left bars
        // start at 10.75 and the last one ends 10 px before the center bar.
        val left = ((width - decorationWidth2) / 2)
        val interval = spac + decorationWidth
        val count = (left / interval).toInt()
        val retcF = RectF()
        val h5 = height / 5f
        val reactTop2 = height / 4f
        val reactTop3 = 0.5f * height
        val reactTop4 = height / 3f

        retcF.top = reactTop3
        retcF.bottom = height.toFloat()
        var l = left - count * interval
        for (index in 0 until count) {
            // Alpha grows from the left edge toward the center; index 0 gets the 0.1 floor and
            // index 6 of 12 gets half.
            paint.color = ((index * 1.0f / count).coerceAtLeast(0.1f)).argb(0f, 0f, 0f)
            // Only the three bars nearest the center get higher tops; earlier bars keep the
            // half-height top set before the loop.
            when(count - index){
                1 -> retcF.top = h5
                2 -> retcF.top = reactTop2
                3 -> retcF.top = reactTop4
            }
            retcF.left = l
            retcF.right = retcF.left + decorationWidth
            l += interval
            canvas.drawRoundRect(retcF, 10f, 10f, paint)
        }

        // The right side mirrors the left, starting spac past the center bar, but draws count
        // minus 1 bars because the range stops at 2.
        l = decorationWidth2 + left + spac
        for (i in count.downTo(2)) {
            paint.color = ((i * 1.0f / count).coerceAtLeast(0.1f)).argb(0f, 0f, 0f)
            when(count + 1  - i){
                1 -> retcF.top = h5
                2 -> retcF.top = reactTop2
                3 -> retcF.top = reactTop4
                else -> retcF.top = reactTop3
            }
            retcF.left = l
            retcF.right = retcF.left + decorationWidth
            l += interval
            canvas.drawRoundRect(retcF, 10f, 10f, paint)
        }
        // The center bar spans the full height and is drawn last, on top of the others.
        retcF.top = 0f
        paint.color = Color.BLACK
        retcF.left = left
        retcF.right = retcF.left + decorationWidth2
        canvas.drawRoundRect(retcF, 5f, 5f, paint)
    }

    /**
     * Packs fractions into an ARGB int by rounding each to 0..255, e.g. an alpha of 0.5 gives 128
     * in the top byte.
     */
    private fun Float.argb(red: Float, green: Float, blue: Float) = ((this*255f + 0.5f).toInt() shl 24) or
            ((red*255f + 0.5f).toInt() shl 16) or
            ((green*255f + 0.5f).toInt() shl 8) or
            (blue*255f + 0.5f).toInt()
}
