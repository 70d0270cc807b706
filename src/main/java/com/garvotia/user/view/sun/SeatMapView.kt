/*
 * A scrollable seat map view that lays out rows of seats from a list of column-keyed maps, draws
 * each seat with a drawable chosen by its status, and toggles selection on tap. Setting data
 * computes the content size and later resets the scroll offset to the top-left. Touches start in
 * click mode and switch to drag once movement passes the touch slop. A drag moves offsetX/offsetY
 * directly, and on release the OverScroller flings them. A click goes through findCell to
 * handleClick, which changes seat.status in place on the shared seat objects. Drawing and
 * hit-testing both read the same offsets and the same key-sorted column order.
 */
package com.garvotia.user.view.sun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import com.garvotia.user.R
import com.garvotia.user.bean.WatchSeatData
import com.luck.picture.lib.tools.ScreenUtils
import kotlin.math.abs

class SeatMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    // -------- 数据与样式 --------
    var data: List<Map<Int, WatchSeatData>> = emptyList()
        set(value) {
            field = value
            computeContentSize()
            // Posted to the view's message queue, so the offset reset and redraw run after the
            // current call returns rather than inside the setter.
            post { resetPosition(); invalidate() }
        }

    var seatStyle = SeatStyle()

    /**
     * Every limit check uses maxSelectCount > 0, so 0 also means no limit.
     */
    var maxSelectCount: Int = -1 // -1 表示不限制

    /**
     * 最大选择数量回调listener
     */
    var onMaxSelectLimitReached: ((maxCount: Int) -> Unit)? = null
    // 座位参数
    private var cellWidth = 160f
    private var cellHeight = 120f
    /**
     * Gap after each cell on both axes, so the column pitch is 180 and the row pitch is 140.
     */
    private var spacing = 20f

    // -------- 滑动 --------
    private val scroller = OverScroller(context)
    /**
     * One tracker is reused for every gesture and is cleared on each ACTION_DOWN.
     */
    private val velocityTracker = VelocityTracker.obtain()

    /**
     * Content translation kept between width - contentW and 0; with 10 columns (1800) in a
     * 1080-wide view it ranges from -720 to 0.
     */
    var offsetX = 0f
        set(value) {
            field = value
            invalidate()
        }
    var offsetY = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var contentW = 0f
    private var contentH = 0f

    private var lastX = 0f
    private var lastY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Reset to MODE_CLICK on every down; it only ever moves forward to MODE_DRAG during a gesture.
     */
    private var touchMode = 0
    private val MODE_CLICK = 1   // 点击
    private val MODE_DRAG = 2    // 拖动

    // -------- 回调 --------
    var onSeatClickListener: ((WatchSeatData) -> Unit)? = null
    /**
     * Fired while dragging and on each fling frame, but not when the offset properties are set
     * directly.
     */
    var onMatrixChange: ((offsetX: Float, offsetY: Float) -> Unit)? = null
    var onSelectionChangeListener: ((List<WatchSeatData>) -> Unit)? = null

    // -------- 预绘制 --------
    private val rect = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = ScreenUtils.dip2px(context, 10f).toFloat()
        color = ContextCompat.getColor(context, R.color.color_333)
        textAlign = Paint.Align.CENTER
    }

    private fun resetPosition() {
        // 默认居左
        offsetX = 0f
        offsetY = 0f
    }

    /** 计算数据大小 */
    private fun computeContentSize() {
        // Width follows the widest row; an empty list gives 0 for both sizes.
        val maxCol = data.maxOfOrNull { it.size } ?: 0
        contentW = maxCol * (cellWidth + spacing)
        contentH = data.size * (cellHeight + spacing)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Keeps scrolling parents from intercepting, so the map receives the whole gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a running fling so the new gesture starts from the current offset.
                scroller.abortAnimation()
                velocityTracker.clear()
                velocityTracker.addMovement(event)
                lastX = event.x
                lastY = event.y
                touchMode = MODE_CLICK
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker.addMovement(event)
                val dx = event.x - lastX
                val dy = event.y - lastY
                // lastX/lastY are not updated in click mode, so the slop is measured from the down
                // point and not from the previous move.
                if (touchMode == MODE_CLICK && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    touchMode = MODE_DRAG
                }
                if (touchMode == MODE_DRAG) {
                    offsetX = clampX(offsetX + dx)
                    offsetY = clampY(offsetY + dy)
                    lastX = event.x
                    lastY = event.y
                    notifyChange()
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                velocityTracker.addMovement(event)
                // Velocity is in pixels per second and feeds directly into fling.
                velocityTracker.computeCurrentVelocity(1000)
                val vx = velocityTracker.xVelocity
                val vy = velocityTracker.yVelocity

                if (touchMode == MODE_CLICK) {
                    handleClick(event.x, event.y)
                } else {
                    // Fling bounds run from the most negative offset up to 0; computeScroll clamps
                    // each frame again.
                    scroller.fling(
                        offsetX.toInt(), offsetY.toInt(),
                        vx.toInt(), vy.toInt(),
                        (width - contentW).toInt(), 0,
                        (height - contentH).toInt(), 0
                    )
                    postInvalidateOnAnimation()
                }
            }
        }
        return true
    }

    private fun handleClick(x: Float, y: Float) {
        findCell(x, y)?.let { (row, col) ->
            val seat = data[row][col] ?: return
            when (seat.status) {
                1 -> {
                    // 如果设置了最大选择数量且已达到或超过，则不能继续选择
                    if (maxSelectCount > 0 && getSelectedSeats().size >= maxSelectCount) {
                        onMaxSelectLimitReached?.invoke(maxSelectCount)
                        return
                    }
                    seat.status = 3
                }

                // Any status not listed here is left unchanged, but it still reaches the listeners
                // below.
                3 -> {
                    seat.status = 1
                }

                2, 5 -> {
                }
            }
            onSeatClickListener?.invoke(seat)
            invalidate()
            onSelectionChangeListener?.invoke(getSelectedSeats())
        }
    }

    /**
     * Each frame advances the scroller and schedules the next frame, until computeScrollOffset
     * returns false.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetX = clampX(scroller.currX.toFloat())
            offsetY = clampY(scroller.currY.toFloat())
            notifyChange()
            invalidate()
            postInvalidateOnAnimation()
        }
    }

    private fun clampX(x: Float): Float {
        val maxOffsetX = width - contentW
        // If the content fits in the view, the offset is pinned to 0 instead of clamped.
        return if (maxOffsetX < 0) x.coerceIn(maxOffsetX, 0f) else 0f
    }

    private fun clampY(y: Float): Float {
        val maxOffsetY = height - contentH
        return if (maxOffsetY < 0) y.coerceIn(maxOffsetY, 0f) else 0f
    }

    private fun findCell(x: Float, y: Float): Pair<Int, Int>? {
        val colWidth = cellWidth + spacing
        val rowHeight = cellHeight + spacing
        val localX = x - offsetX
        val localY = y - offsetY

        val row = (localY / rowHeight).toInt()
        if (row !in data.indices) return null
        // Columns are placed by position in key order, not by key value, so missing keys leave no
        // gap; onDraw must use the same order.
        val sortedRow = data[row].toSortedMap().entries.toList()
        val col = (localX / colWidth).toInt()
        if (col !in sortedRow.indices) return null
        // Taps in the spacing are ignored: with offset -50 and x = 300, localX is 350 and 350 %
        // 180 = 170 > 160, so it is a miss.
        if (localX % colWidth > cellWidth || localY % rowHeight > cellHeight) return null
        // Returns the map key, not the position, because handleClick looks the seat up by key.
        return row to sortedRow[col].key
    }

    private fun notifyChange() {
        onMatrixChange?.invoke(offsetX, offsetY)
    }


    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Drawing in content coordinates means the cell math matches findCell once the offset is
        // subtracted.
        canvas.translate(offsetX, offsetY)

        val colWidth = cellWidth + spacing
        val rowHeight = cellHeight + spacing

        data.forEachIndexed { row, rowMap ->
            rowMap.toSortedMap().entries.forEachIndexed { col, entry ->
                val seat = entry.value
                val left = col * colWidth
                val top = row * rowHeight

                val drawable = when (seat.status) {
                    2, 5 -> seatStyle.disableDrawable
                    3 -> seatStyle.selectedDrawable
                    else -> seatStyle.normalDrawable
                }

                // A seat whose drawable is null draws nothing, not even its number.
                drawable?.let { d ->
                    rect.set(left.toInt(), top.toInt(), (left + cellWidth).toInt(), (top + cellHeight).toInt())
                    d.bounds = rect
                    if (seat.status == 3) {
                        // The shared paint is recoloured for each seat, so selected seats get
                        // white text.
                        paint.color = ContextCompat.getColor(context, R.color.white)
                    } else {
                        paint.color = ContextCompat.getColor(context, R.color.color_333)
                    }
                    d.draw(canvas)

                    if (seat.status != 5) {
                        val text = seat.seat_number ?: ""
                        val tx = left + cellWidth * 0.5f
                        // Ascent is negative, so subtracting half of descent + ascent moves the
                        // baseline to center the text vertically.
                        val ty = top + cellHeight * 0.5f - (paint.descent() + paint.ascent()) / 2f
                        canvas.drawText(text, tx, ty, paint)
                    }
                }
            }
        }

        canvas.restore()
    }

    private fun getSelectedSeats(): List<WatchSeatData> {
        // Selection is not stored separately; it is found by scanning every seat for status 3.
        return data.flatMap { it.values }.filter { it.status == 3 }
    }

    /**
     * 清空所有选中的座位
     */
    fun clearSelection() {
        data.forEach { rowMap ->
            rowMap.values.forEach { seat ->
                if (seat.status == 3) {
                    seat.status = 1
                }
            }
        }
        invalidate()
        onSelectionChangeListener?.invoke(emptyList())
    }

    /**
     * 移除指定座位的选中状态
     * @param seatId 要移除选中状态的座位ID
     */
    fun removeSelection(seatId: String) {
        // Every seat with a matching seat_id is cleared, not just the first one.
        data.forEach { rowMap ->
            rowMap.values.forEach { seat ->
                if (seat.seat_id == seatId && seat.status == 3) {
                    seat.status = 1
                }
            }
        }
        invalidate()
        onSelectionChangeListener?.invoke(getSelectedSeats())
    }

    /**
     * 设置选中的座位ID列表
     * @param ids 要设置为选中状态的座位ID列表
     */
    fun setSelectedSeats(ids: List<String>) {
        // 限制选座数量不超过最大限制
        val limitedSeatIds = if (maxSelectCount > 0 && ids.size > maxSelectCount) {
            // Truncation happens before matching, so ids that belong to status 2 or 5 seats still
            // use up the limit, and fewer seats may end up selected.
            ids.take(maxSelectCount)
        } else {
            ids
        }
        
        data.forEach { rowMap ->
            rowMap.values.forEach { seat ->
                seat.status = when {
                    // Only statuses 2 and 5 are preserved. Every other seat becomes 3 or 1.
                    seat.status == 2 || seat.status == 5 -> seat.status // 已占用的保持不变
                    limitedSeatIds.contains(seat.seat_id) -> 3 // 选中限制数量内的座位
                    else -> 1 // 其他座位设为可用
                }
            }
        }
        invalidate()
        onSelectionChangeListener?.invoke(getSelectedSeats())
    }
}
