package com.garvotia.user.frame.pickview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvotia.user.frame.pickview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * 条件选择器：底部弹出的对话框，一到三列联动的 NumberPicker，上方是取消/确定。
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker[] mPickers = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        mDialog = new Dialog(builder.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        TextView cancel = button(builder.cancelText, builder.cancelColor);
        TextView submit = button(builder.submitText, builder.submitColor);
        View space = new View(builder.context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(builder.context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(builder.contentTextSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
                picker.setTextColor(builder.textColorCenter);
            }
            picker.setVisibility(View.GONE);
            mPickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mPickers[0].setOnValueChangedListener((p, oldVal, newVal) -> linkFrom(1));
        mPickers[1].setOnValueChangedListener((p, oldVal, newVal) -> linkFrom(2));
        root.addView(wheels);

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mBuilder.listener != null) {
                mBuilder.listener.onOptionsSelect(mPickers[0].getValue(), mPickers[1].getValue(), mPickers[2].getValue(), v);
            }
        });
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(mBuilder.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(mBuilder.subCalSize);
        int p = (int) (15 * mBuilder.context.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        fill(mPickers[0], options1Items);
        linkFrom(1);
    }

    /**
     * 第 level 列（及其后）按前面列的当前选择重新填充
     */
    private void linkFrom(int level) {
        int i1 = mPickers[0].getValue();
        if (level <= 1) {
            fill(mPickers[1], mOptions2 == null || i1 >= mOptions2.size() ? null : mOptions2.get(i1));
        }
        int i2 = mPickers[1].getValue();
        List<List<T>> third = mOptions3 == null || i1 >= mOptions3.size() ? null : mOptions3.get(i1);
        fill(mPickers[2], third == null || i2 >= third.size() ? null : third.get(i2));
    }

    private void fill(NumberPicker picker, List<T> items) {
        if (items == null) {
            picker.setVisibility(View.GONE);
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(0);
            return;
        }
        String[] values = new String[Math.max(items.size(), 1)];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setVisibility(View.VISIBLE);
    }

    public void show() {
        mDialog.show();
    }
}
