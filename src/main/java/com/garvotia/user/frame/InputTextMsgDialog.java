/*
 * Dialog with an edit field and a send button, pinned to the bottom of the window at full width,
 * with the soft keyboard asked to open. Send passes the trimmed text to the listener and then
 * dismisses. The overridden dismiss also notifies the listener, so every close reaches it,
 * including a back press or a cancel.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.app.Dialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garvotia.user.R;

/**
 * 底部弹出的单行输入框，点"确定"把内容交给 OnTextSendListener 后关闭
 */
public class InputTextMsgDialog extends Dialog {

    /**
     * The listener's dismiss runs after the dialog has closed, once per close.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    private EditText mEditText;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        mEditText = findViewById(R.id.et_input_msg);
        findViewById(R.id.tv_input_send).setOnClickListener(v -> {
            if (mOnTextSendListener != null) {
                // Example: input "  hi  " arrives as "hi"; blank input arrives as an empty string,
                // never null.
                mOnTextSendListener.onTextSend(mEditText.getText().toString().trim());
            }
            // Send closes the dialog even when no listener is set.
            dismiss();
        });
        // The window settings are applied in the constructor, so each instance opens
        // bottom-aligned with the keyboard requested.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setHints(String hints) {
        mEditText.setHint(hints);
    }

    /**
     * 输入框里的初始文字
     */
    public void setTest(String text) {
        mEditText.setText(text);
        // The cursor moves to the end of the new text so typing continues after it.
        mEditText.setSelection(mEditText.length());
    }

    /**
     * 键盘类型：number 数字，textarea 多行文字，其他为单行文字
     */
    public void setType(String type) {
        // Calling equals on the constant handles a null type, which falls through to single-line
        // text.
        if ("number".equals(type)) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("textarea".equals(type)) {
            // The multi-line flag only modifies a class, so it is combined with the text class by
            // bitwise OR.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * A new listener takes effect at the next send or close.
     */
    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }
}
