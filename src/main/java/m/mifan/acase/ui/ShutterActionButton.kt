/*
 * Draws a round shutter button as a custom view with two modes, photo capture and continuous
 * recording, each with its own ring width and ring, fill and working fill colors. Values come from
 * styled attributes in the constructor and can be replaced later through config. Each color has a
 * landscape variant, used only in landscape and only when nonzero. onDraw paints the fill, then
 * the outer ring, then in progress style an arc swept by the angle that the progress setter
 * computes.
 */
package m.mifan.acase.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.obtafen.coreManager.R

class ShutterActionButton : View {
    /**
     * 内部图形伸缩的空隙
     */
    private var padding = toDP(10)
    /**
     * 正在工作时内部长方形的padding
     */
    private var roundPadding = toDP(30)
    /**
     * 正在工作时内部长方形的圆角半径
     */
    private var roundRadio = toDP(5)
    /**
     * 外部圆环的宽度，持续录制状态
     */
    private var recordStrokeWidth = toDP(2)
    /**
     * 外部圆环的颜色，持续录制状态
     */
    private var recordStrokeColor = Color.BLACK
    /**
     * 内部填充颜色，持续录制状态
     */
    private var recordColor = Color.RED
    /**
     * 内部填充颜色，持续正在录制状态
     */
    private var recordWorkingColor = Color.RED

    /**
     * 外部圆环的宽度，拍照状态
     */
    private var captureStrokeWidth = toDP(2)
    /**
     * 外部圆环的颜色，拍照状态
     */
    private var captureStrokeColor = Color.BLACK
    /**
     * 内部填充颜色，拍照状态
     */
    private var captureColor = Color.BLACK
    /**
     * 内部填充颜色，拍照状态正在拍摄
     */
    private var captureWorkingColor = Color.BLACK

    /**
     * 当前是否是拍照状态，默认false，持续录制状态
     */
    var isCapture: Boolean = false
        set(value) {
            // Changing mode switches which color and width set onDraw reads; invalidate must run
            // on the UI thread.
            field = value
            invalidate()
        }
    /**
     * 当前是否正在动作中
     */
    var isWorking: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * 当前状态是否采用进度
     */
    var progressStyle : Boolean = false
    /**
     * 当前进度条颜色
     */
    private var captureProgressColor = Color.WHITE
    /**
     * 当前进度背景
     */
    private var captureProgressBgColor = Color.parseColor("#50ffffff")
    /**
     * 当前进度数值
     */
    var progress : Int = 0
        set(value) {
            field = value
            // The angle is a share of a full turn: progress 30 with max 120 gives 30 / 120 * 360 =
            // 90 degrees. max is read only here, so set it before progress; postInvalidate lets
            // this setter be called off the UI thread.
            progressAngle = field * 1f / max * 360f
            postInvalidate()
        }
    var max : Int = 0

    /**
     * 当前进度
     */
    private var progressAngle = 0f

    /**
     * Filled on the first working draw from roundPadding and the view size, then reused; nothing
     * else in the class resets it.
     */
    private val roundRect = RectF()
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        // 读取自定义组件属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShutterActionButton, defStyleAttr, 0)
        padding = a.getDimension(R.styleable.ShutterActionButton_inside_padding, padding)
        roundPadding = a.getDimension(R.styleable.ShutterActionButton_round_padding, roundPadding)
        roundRadio = a.getDimension(R.styleable.ShutterActionButton_round_radio, roundRadio)
        recordStrokeWidth = a.getDimension(R.styleable.ShutterActionButton_record_stroke_width, recordStrokeWidth)
        recordStrokeColor = a.getColor(R.styleable.ShutterActionButton_record_stroke_color, recordStrokeColor)
        recordColor = a.getColor(R.styleable.ShutterActionButton_record_inside_color, recordColor)
        recordWorkingColor = a.getColor(R.styleable.ShutterActionButton_record_inside_working_color, recordWorkingColor)
            // Landscape colors stay 0 when the attribute is absent; onDraw treats 0 as unset and
            // falls back to the portrait color.
            recordStrokeColorLand = a.getColor(R.styleable.ShutterActionButton_record_stroke_color_land, recordStrokeColorLand)
            recordColorLand = a.getColor(R.styleable.ShutterActionButton_record_inside_color_land, recordColorLand)
            recordWorkingColorLand = a.getColor(R.styleable.ShutterActionButton_record_inside_working_color_land, recordWorkingColorLand)


        captureStrokeWidth = a.getDimension(R.styleable.ShutterActionButton_capture_stroke_width, captureStrokeWidth)
        captureStrokeColor = a.getColor(R.styleable.ShutterActionButton_capture_stroke_color, captureStrokeColor)
        captureColor = a.getColor(R.styleable.ShutterActionButton_capture_inside_color, captureColor)
        captureWorkingColor = a.getColor(R.styleable.ShutterActionButton_capture_inside_working_color, captureWorkingColor)
            captureStrokeColorLand = a.getColor(R.styleable.ShutterActionButton_capture_stroke_color_land, captureStrokeColorLand)
            captureColorLand = a.getColor(R.styleable.ShutterActionButton_capture_inside_color_land, captureColorLand)
            captureWorkingColorLand = a.getColor(R.styleable.ShutterActionButton_capture_inside_working_color_land, captureWorkingColorLand)

        // The progress arc uses the capture ring color, and its background track is that color at
        // half alpha.
        captureProgressColor = captureStrokeColor
        captureProgressBgColor = setColorAlpha(0.5f, captureProgressColor)
        a.recycle()

        postInvalidate()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
       // Only records the orientation for onDraw; no redraw is requested here.
       land = newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun dispatchConfigurationChanged(newConfig: Configuration) {
        super.dispatchConfigurationChanged(newConfig)
        // Recomputes the progress colors for the new orientation, taking the landscape capture
        // ring color in landscape.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            captureProgressColor = captureStrokeColorLand
            captureProgressBgColor = setColorAlpha(0.5f, captureProgressColor)
        }else{
            captureProgressColor = captureStrokeColor
            captureProgressBgColor = setColorAlpha(0.5f, captureProgressColor)
        }
    }
    /**
     * 配置参数
     * 所有尺寸均为dp，颜色为0xffffffff
     */
    fun config(isCapture: Boolean = false, strokeWidth: Int = -1, strokeColor: Int = 0, color: Int = 0,workingColor: Int = 0, padding: Int = -1, roundPadding: Int = -1, roundRadio: Int = -1) {
        // The sentinels -1 for sizes and 0 for colors mean keep the current value. The isCapture
        // parameter picks which set is updated and shadows the property, so the view's mode is
        // unchanged. Sizes are taken in dp.
        println("===config:isCapture=$isCapture , strokeWidth=$strokeWidth , strokeColor=$strokeColor , color=$color , workingColor=$workingColor")
        if (padding != -1) {
            this.padding = toDP(padding)
        }
        if (roundPadding != -1) {
            this.roundPadding = toDP(roundPadding)
        }
        if (roundRadio != -1) {
            this.roundRadio = toDP(roundRadio)
        }
        if(isCapture) {
            if (strokeWidth != -1) {
                captureStrokeWidth = toDP(strokeWidth)
            }
            if (strokeColor != 0) {
                captureStrokeColor = strokeColor
            }
            if (color != 0) {
                captureColor = color
            }
            if (workingColor != 0) {
                captureWorkingColor = workingColor
            }
        } else {
            if (strokeWidth != -1) {
                recordStrokeWidth = toDP(strokeWidth)
            }
            if (strokeColor != 0) {
                recordStrokeColor = strokeColor
            }
            if (color != 0) {
                recordColor = color
            }
            if (workingColor != 0) {
                recordWorkingColor = workingColor
            }
        }
        // Redraws with the new values; the progress colors derived in the constructor are left as
        // they were.
        invalidate()
    }

    /**
     * Converts dp to pixels with the display density, e.g. 10 dp at density 3.0 gives 30 px.
     */
    private fun toDP(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
    private var land : Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    /**
     * In Kotlin, property initialisers like these run before the constructor body, so the
     * attribute values read there are not overwritten by these zeros.
     */
    private var recordStrokeColorLand = 0
    private var recordColorLand = 0
    private var recordWorkingColorLand = 0

    private var captureStrokeColorLand = 0
    private fun setColorAlpha(alpha: Float, color: Int): Int {
        // Alpha 0.5 gives (0.5 * 255 + 0.5).toInt() = 128 = 0x80, moved to the top byte; adding
        // the color's low 24 bits turns black 0xFF000000 into 0x80000000.
        val alphaBit = ((alpha * 255.0f + 0.5f).toInt()).shl(24)
        return alphaBit + (color.and(0x00ffffff))
    }
    private var captureColorLand = 0
    private var captureWorkingColorLand = 0
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the width serves as both center coordinates and as the base radius for every shape.
        val center = this.width / 2f

        //绘制填充部分
        if (isCapture) {
            paint.color = if(land && captureColorLand != 0) captureColorLand else captureColor
        }else{
            paint.color = if(land && recordColorLand != 0) recordColorLand else recordColor
        }
        var color = if (isCapture) if(land && captureWorkingColorLand != 0) captureWorkingColorLand else captureWorkingColor
        else if(land && recordWorkingColorLand != 0) recordWorkingColorLand else recordWorkingColor

        // In the fill pass, a rounded rectangle inset by roundPadding is drawn while working
        // outside progress style; otherwise a circle of radius center - padding is drawn, e.g.
        // width 200 px and padding 20 px give radius 80.
        paint.style = Paint.Style.FILL
        // 绘制内部填充
        if (isWorking && !progressStyle) {
            paint.color = color
            if (roundRect.isEmpty) {
                roundRect.set(roundPadding, roundPadding, width - roundPadding,
                        height - roundPadding)
            }
            canvas.drawRoundRect(roundRect, roundRadio, roundRadio, paint)
        } else {
            canvas.drawCircle(center, center, center - padding, paint)
        }


        //绘制外边框
        paint.style = Paint.Style.STROKE
        var strokeW: Float
        if (isCapture) {
            paint.color = if(land && captureStrokeColorLand != 0) captureStrokeColorLand else captureStrokeColor
            paint.strokeWidth = captureStrokeWidth
            strokeW = captureStrokeWidth
        } else {
            paint.color = if(land && recordStrokeColorLand != 0) recordStrokeColorLand else recordStrokeColor
            paint.strokeWidth = recordStrokeWidth
            strokeW = recordStrokeWidth
        }

        // Android strokes are centered on the path, so the ring spans radio plus or minus strokeW
        // / 2; width 200 and stroke 4 give radio 96 and an outer edge at 98.
        var radio = center  - strokeW
        if(progressStyle){
            // In progress style the full ring becomes the translucent track instead of using the
            // mode's ring color.
            paint.color = captureProgressBgColor
        }
        canvas.drawCircle(center, center, radio, paint)
        //绘制进度
        if(progressStyle){
            paint.color = captureProgressColor
            // The bounds match the ring circle, with left = strokeW and right = width - strokeW;
            // the arc starts at -90 degrees, the top, and sweeps progressAngle clockwise without
            // joining the center.
            val left = this.width / 2f - radio
            val right = this.width - left
            canvas.drawArc(left, left, right, right, - 90f, progressAngle, false, paint)
        }
    }
}
