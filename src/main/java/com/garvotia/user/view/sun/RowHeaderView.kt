/*
 * Horizontal counterpart of the column header: draws one rounded label per AreaData column_num in
 * a row and lets the user drag and fling it sideways. A drag updates offsetX directly, damped past
 * either end, and reports it through onOffsetChange. On release an OverScroller flings the offset.
 * computeScroll copies the scroller's x into offsetX and springs it back within [minOffsetX,
 * maxOffsetX], which updateBounds derives from the item count and the view width.
 */
package com.garvotia.user.view.sun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import com.garvotia.user.bean.AreaData
import kotlin.math.min

class RowHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var data: List<AreaData> = emptyList()
        set(value) {
            // Posted, so the bounds and the redraw use the view's width at the time the message
            // runs.
            field = value; post { updateBounds(); invalidate() }
        }

    val bgWidth = 160f // 数字背景宽度
    val bgHeight = 100f // 数字背景高度
    var spacing: Float = 20f // 背景间距

    val bgRadius = 6f
    val bgColor = Color.parseColor("#AEB7BE")

    private val scroller = OverScroller(context)
    private var velocityTracker = VelocityTracker.obtain()
    private var trackerRecycled = false
    private var lastX = 0f

    /**
     * offsetX stays within [minOffsetX, 0]. At 0 the first label touches the left edge.
     */
    private var contentW = 0f
    private var minOffsetX = 0f
    private var maxOffsetX = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 28f
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = bgColor; style = Paint.Style.FILL }
    /**
     * Reused for every label, so a draw pass allocates no RectF.
     */
    private val rect = RectF()

    var offsetX: Float = 0f
        set(v) {
            field = v;
            invalidate();
        }

    var onOffsetChange: ((Float) -> Unit)? = null

    /**
     * Example: each cell is 160 + 20 = 180, so 8 items give contentW = 1440. In a 1080 px wide
     * view, minOffsetX = -360. If the labels fit, both limits are 0.
     */
    private fun updateBounds() {
        val cellW = bgWidth + spacing
        contentW = data.size * cellW
        minOffsetX = if (contentW > width) width - contentW else 0f
        maxOffsetX = 0f
        // Clamping keeps the row from staying scrolled past its end after the data shrinks or the
        // view widens.
        offsetX = offsetX.coerceIn(minOffsetX, maxOffsetX)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        updateBounds()
    }

    /**
     * Returning true keeps the rest of each gesture coming to this view.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Halts any fling or spring-back, so dragging continues from where the animation
                // stopped.
                scroller.abortAnimation()
                velocityTracker.clear()
                velocityTracker.addMovement(e)
                lastX = e.x
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker.addMovement(e)
                val dx = e.x - lastX
                offsetX = applyDamping(offsetX + dx)
                lastX = e.x
                onOffsetChange?.invoke(offsetX)
                postInvalidateOnAnimation()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker.addMovement(e)
                // Pixels per second, as the fling expects.
                velocityTracker.computeCurrentVelocity(1000)
                val vx = velocityTracker.xVelocity
                // Flings along x only, within the scroll range, allowing 200 px of horizontal
                // overscroll.
                scroller.fling(
                    offsetX.toInt(), 0,
                    vx.toInt(), 0,
                    minOffsetX.toInt(), maxOffsetX.toInt(),
                    0, 0,
                    200, 0
                )
                postInvalidateOnAnimation()
            }
        }
        return true
    }

    /**
     * Scales only the overshoot by 0.35. With maxOffsetX 0, a raw 40 becomes 14; with minOffsetX
     * -360, a raw -400 becomes -374.
     */
    private fun applyDamping(rawOffset: Float): Float {
        return when {
            rawOffset > maxOffsetX -> maxOffsetX + (rawOffset - maxOffsetX) * 0.35f
            rawOffset < minOffsetX -> minOffsetX + (rawOffset - minOffsetX) * 0.35f
            else -> rawOffset
        }
    }

    /**
     * The scroller's current x drives offsetX while it runs. After it finishes, an out-of-range
     * offset starts a spring-back toward the nearer limit.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.currX.toFloat()
            postInvalidateOnAnimation()
        }
        if (scroller.isFinished) {
            if (offsetX < minOffsetX || offsetX > maxOffsetX) {
                scroller.springBack(
                    offsetX.toInt(), 0,
                    minOffsetX.toInt(), maxOffsetX.toInt(),
                    0, 0
                )
                postInvalidateOnAnimation()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Replaces the tracker recycled in onDetachedFromWindow, so gestures after reattachment
        // have a live instance.
        if (trackerRecycled) {
            velocityTracker = VelocityTracker.obtain()
            trackerRecycled = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        velocityTracker.recycle()
        trackerRecycled = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        canvas.save()
        // The offset is truncated to whole pixels before translating.
        canvas.translate(offsetX.toInt().toFloat(), 0f)

        val cellW = bgWidth + spacing
        data.forEachIndexed { i, item ->
            val left = i * cellW
            val right = left + bgWidth
            // Label height is bgHeight, or the view height if that is smaller, and the label is
            // centred vertically.
            val h = min(bgHeight, height.toFloat())

            val top = (this.height - h) / 2f
            val bottom = top + h
            Log.e("TAG", "viewHeight=${this.height}" + ",bgHeight:${bgHeight}")
            Log.e("TAG", "bgTop=${top} bgBottom=${bottom}")

            rect.set(left, top, right, bottom)
            canvas.drawRoundRect(rect, bgRadius, bgRadius, bgPaint)

            val cx = left + bgWidth / 2f
            // Centres the text about top + bgHeight / 2, using the midpoint of ascent and descent.
            val baseY = top + bgHeight / 2f - (paint.descent() + paint.ascent()) / 2f
            // A null column_num leaves the label blank but keeps its slot.
            canvas.drawText(item.column_num ?: "", cx, baseY, paint)
        }

        canvas.restore()
    }
}
