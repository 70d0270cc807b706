/*
 * Horizontal progress bar drawn as two rounded rectangles: a full-width background, then a bar
 * whose width is the stored fraction of the view width. Colors, height, corner radius and the
 * optional gradient come from XML attributes in the two-argument constructor. onMeasure settles
 * mWidth and mHeight, onSizeChanged builds the gradient from the new width, and onDraw paints with
 * those values. setPercentage turns a 0–100 value into that fraction and requests a redraw.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garvotia.user.R;

/**
 * 自定义的进度条
 */
public class BarPercentView extends View {


    private Paint mPaint;
    private RectF rectFBg;
    private RectF rectFProgress;


    /**
     * Solid colors for the background and for the non-gradient bar.
     */
    private int progressColor, bgColor;
    // 半径
    public static final int RADIUS = R.dimen._15dp;
    public static final float MAX = 100f; // 进度最大值

    /**
     * 进度百分比
     */
    private float progressPercent;

    /**
     * 控件宽度
     */
    private int mWidth;

    /**
     * 控件高度
     */
    private int mHeight;


    /**
     * 是否渐变色
     */
    private boolean isGradient;

    /**
     * Gradient endpoints, used only when isGradient is set.
     */
    private int startColor, endColor;

    /**
     * Rebuilt in onSizeChanged; onDraw only reads it.
     */
    private LinearGradient gradient;

    /**
     * 圆角
     */
    private int radius;

    public BarPercentView(Context context) {
        super(context);

        init();
    }

    public BarPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor reads the styled attributes; the other two just call init.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarPercentView);
        bgColor = typedArray.getColor(R.styleable.BarPercentView_bg_color,
                getResources().getColor(R.color.gray_cfcfcf));
        progressColor = typedArray.getColor(R.styleable.BarPercentView_progress_color,
                getResources().getColor(R.color.orange_ffc032));
        // onMeasure keeps this height for wrap_content and replaces it with an exact height.
        mHeight = typedArray.getDimensionPixelSize(R.styleable.BarPercentView_height,
                context.getResources().getDimensionPixelSize(R.dimen._10dp));
        isGradient = typedArray.getBoolean(R.styleable.BarPercentView_gradient_color, false);
        startColor = typedArray.getColor(R.styleable.BarPercentView_star_color,
                getResources().getColor(R.color.black_3A3D4E));
        endColor = typedArray.getColor(R.styleable.BarPercentView_end_color
                , getResources().getColor(R.color.black_475B80));

        radius = typedArray.getDimensionPixelSize(R.styleable.BarPercentView_radius_percent, RADIUS);

        typedArray.recycle();

        // init runs after mHeight is read, so the rectangles start with the configured height.
        init();
    }

    public BarPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    /**
     * Width comes from the parent for EXACTLY and AT_MOST and is 0 when UNSPECIFIED. Height takes
     * the spec size for EXACTLY and keeps the configured height for AT_MOST and UNSPECIFIED.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);


        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            // With wrap_content this is the full space the parent offers, so the bar stretches to
            // fill it.
            mWidth = widthSize;// 以父控件为参考
        } else {
            mWidth = 0;// 设置宽度为0
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            //宽高为wrap_content，用配置的高度


        } else if (heightMode == MeasureSpec.EXACTLY) {// fill_parent match_content


            mHeight = heightSize;
        } else {
            // 用默认等于10dp的高度


            mHeight = getContext().getResources().getDimensionPixelSize(R.dimen._10dp);

        }

        setMeasuredDimension(mWidth, mHeight);//保存

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient spans the whole view width, so a partly filled bar shows only the start of
        // the color ramp.
        super.onSizeChanged(w, h, oldw, oldh);

        // 参数一：渐变起始点x坐标   参数二：渐变起始点y坐标   参数三：渐变终点x坐标    参数四：渐变终点y坐标

        gradient = new LinearGradient(0, 0, getWidth(), mHeight
                , startColor, endColor, Shader.TileMode.CLAMP);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // 背景色
        mPaint.setShader(null);
        // The shader is cleared first so a gradient left from the previous frame cannot paint the
        // background.
        mPaint.setColor(bgColor);
        rectFBg.right = mWidth;
        rectFBg.bottom = mHeight;
        canvas.drawRoundRect(rectFBg, radius, radius, mPaint);

        // Example: width 200px and progressPercent 0.45 give a bar 90px wide.
        rectFProgress.right = mWidth * progressPercent;
        rectFProgress.bottom = mHeight;
        // When a shader is set, Paint ignores the solid color, so only one of the two is applied.
        if (isGradient)
            mPaint.setShader(gradient);
        else
            mPaint.setColor(progressColor);
        canvas.drawRoundRect(rectFProgress, radius, radius, mPaint);


    }

    /**
     * 设置进度百分比
     */
    public void setPercentage(float percentage) {
        // Input is on a 0–100 scale. Example: 45 becomes 0.45, and 150 becomes 1.5, which is
        // clamped to 1 below.
        float per = percentage / MAX;
        if (per >= 1) {
            this.progressPercent = 1;
        } else {
            this.progressPercent = per;
        }
        // invalidate schedules onDraw so the new width is shown.
        invalidate();

    }

    /**
     * Creates the paint and rectangles that onDraw changes each frame; onDraw needs them to exist
     * before it runs.
     */
    private void init() {

        rectFBg = new RectF(0, 0, 0, mHeight);
        rectFProgress = new RectF(0, 0, 0, mHeight);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    /**
     * 获取当前进度
     */
    public float getProgress() {
        // Returns the 0–1 fraction, not the 0–100 input; after setPercentage(45) this is 0.45.
        return progressPercent;
    }
}
