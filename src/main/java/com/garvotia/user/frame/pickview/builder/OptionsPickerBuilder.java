package com.garvotia.user.frame.pickview.builder;

import android.content.Context;
import android.graphics.Color;

import com.garvotia.user.frame.pickview.listener.OnOptionsSelectListener;
import com.garvotia.user.frame.pickview.view.OptionsPickerView;

/**
 * OptionsPickerView 的构造器
 */
public class OptionsPickerBuilder {

    public Context context;
    public OnOptionsSelectListener listener;
    public String submitText = "确定";
    public String cancelText = "取消";
    public int subCalSize = 17;
    public int submitColor = Color.parseColor("#1D7DFF");
    public int cancelColor = Color.parseColor("#999999");
    public int dividerColor = Color.parseColor("#DDDDDD");
    public int contentTextSize = 18;
    public int textColorCenter = Color.BLACK;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 确定、取消的文字大小（sp）
     */
    public OptionsPickerBuilder setSubCalSize(int subCalSize) {
        this.subCalSize = subCalSize;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /**
     * 按钮栏与选项之间分割线的颜色
     */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * 选项文字大小（sp）
     */
    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
