/*
 * Draws a vertical column of rounded labels, one per AreaData row_num, that the user can drag and
 * fling up and down. A drag changes offsetY directly, damped past either end, and reports each
 * position through onOffsetChange. On release an OverScroller flings the offset. computeScroll
 * then copies the scroller's position into offsetY and springs it back inside [minOffsetY,
 * maxOffsetY]. Those limits depend on both the item count and the view height, so updateBounds
 * runs after a data change and after a size change.
 */
package com.garvotia.user.view.sun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import com.garvotia.user.bean.AreaData
import kotlin.math.min

class ColumnHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var data: List<AreaData> = emptyList()
        set(value) {
            // Posted rather than run inline, so the bounds and the redraw use the view's height at
            // the time the message runs.
            field = value; post { updateBounds(); invalidate() }
        }

    /**
     * Changing this does not recompute the scroll limits until the data or the size changes again.
     */
    var spacing: Float = 20f


    val bgWidth = 100f
    val bgHeight = 120f
    val bgRadius = 6f
    val bgColor = Color.parseColor("#AEB7BE")

    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker = VelocityTracker.obtain()
    private var trackerRecycled = false
    private var lastY = 0f

    /**
     * offsetY is kept within [minOffsetY, 0]. At 0 the first label sits at the top.
     */
    private var contentH = 0f
    private var minOffsetY = 0f
    private var maxOffsetY = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 30f
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = bgColor; style = Paint.Style.FILL }

    var offsetY: Float = 0f
        set(v) {
            field = v; invalidate(); }

    var onOffsetChange: ((Float) -> Unit)? = null

    /**
     * Example: with 10 items each cell is bgHeight + spacing = 140, so contentH = 1400. In a 600
     * px tall view, minOffsetY = 600 - 1400 = -800. When the content fits, both limits are 0 and
     * the column rests at 0.
     */
    private fun updateBounds() {
        val cellH = bgHeight + spacing
        contentH = data.size * cellH
        minOffsetY = if (contentH > height) height - contentH else 0f
        maxOffsetY = 0f
        // Clamped so that a shorter list or a taller view does not leave the column scrolled past
        // its new end.
        offsetY = offsetY.coerceIn(minOffsetY, maxOffsetY)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        updateBounds()
    }

    /**
     * Always returns true, so the view keeps receiving the move and up events of every gesture
     * that starts on it.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a running fling or spring-back, so the finger takes over from the current
                // offset.
                scroller.abortAnimation()
                velocityTracker.clear()
                velocityTracker.addMovement(e)
                lastY = e.y
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker.addMovement(e)
                val dy = e.y - lastY
                offsetY = applyDamping(offsetY + dy)
                lastY = e.y
                onOffsetChange?.invoke(offsetY)
                postInvalidateOnAnimation()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker.addMovement(e)
                // Units of 1000 give pixels per second for the fling.
                velocityTracker.computeCurrentVelocity(1000)
                val vy = velocityTracker.yVelocity
                // Flings along y only, within the scroll range, with up to 200 px of overscroll.
                // All x arguments are zero.
                scroller.fling(
                    0, offsetY.toInt(),
                    0, vy.toInt(),
                    0, 0,
                    minOffsetY.toInt(), maxOffsetY.toInt(),
                    0, 200
                )
                postInvalidateOnAnimation()
            }
        }
        return true
    }

    /**
     * Only the part beyond a limit is scaled by 0.35. With maxOffsetY 0, a raw 100 becomes 35;
     * with minOffsetY -800, a raw -900 becomes -835.
     */
    private fun applyDamping(rawOffset: Float): Float {
        return when {
            rawOffset > maxOffsetY -> maxOffsetY + (rawOffset - maxOffsetY) * 0.35f
            rawOffset < minOffsetY -> minOffsetY + (rawOffset - minOffsetY) * 0.35f
            else -> rawOffset
        }
    }

    /**
     * While the scroller runs, its position becomes offsetY, and the setter invalidates. Once it
     * has finished, an offset still outside the limits starts a spring-back, and later frames
     * apply it.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.currY.toFloat()
            postInvalidateOnAnimation()
        }
        if (scroller.isFinished) {
            if (offsetY < minOffsetY || offsetY > maxOffsetY) {
                scroller.springBack(
                    0, offsetY.toInt(),
                    0, 0,
                    minOffsetY.toInt(), maxOffsetY.toInt()
                )
                postInvalidateOnAnimation()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The tracker is recycled on detach, so a fresh one is obtained here before the next
        // gesture uses it.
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

    /**
     * Each label is bgWidth wide, or the view width if that is smaller, and centred horizontally.
     * It sits at i × (bgHeight + spacing) in content coordinates, and the offsetY translation
     * moves it to screen position.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        canvas.save()
        val cellH = bgHeight + spacing

        canvas.translate(0f, offsetY)
        data.forEachIndexed { i, item ->
            val cx = width / 2f
            val w = min(bgWidth, width.toFloat())
            val left = (this.width - w) / 2f
            val right = left + w
            val top = i * cellH

            val rectF = RectF(left, top, right, top + bgHeight)
            canvas.drawRoundRect(rectF, bgRadius, bgRadius, bgPaint)

            // The text's visual middle lies (ascent + descent) / 2 from the baseline, so
            // subtracting that from the box centre centres the text vertically.
            val cy = top + bgHeight / 2f - (paint.descent() + paint.ascent()) / 2f
            // A null row_num draws an empty label that still occupies its cell.
            canvas.drawText(item.row_num ?: "", cx, cy, paint)
        }
        canvas.restore()
    }

}
