/*
 * Combines a text field and an optional button in one frame, set up from XML attributes for the
 * hint, button text and button visibility. Setters change the field's content, input type and
 * filters, and the button's text and enabled state. A button tap is forwarded to a listener
 * registered through setOnBtnClickListener. getInputText returns the typed text with surrounding
 * whitespace trimmed.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.drarino.gm.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomInputView extends FrameLayout {

    /**
     * 输入框
     */
    private EditText editView;
    /**
     * 按钮
     */
    private Button buttonView;

    public CustomInputView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custon_input_view_layout, this);
        editView = (EditText) findViewById(R.id.custom_input_view_text);//输入框
        buttonView = (Button) findViewById(R.id.custom_input_view_button);//按钮
        // Values are read by position in the CustomInputView styleable array (2 hint, 1 button
        // flag, 0 button text). The flag defaults to false, so the button stays hidden unless the
        // attribute turns it on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomInputView);
        try {
            String hint = a.getString(2);//输入框提示文案
            boolean hasButton = a.getBoolean(1, false);//是否含有button
            String buttonText = a.getString(0);//button文案
            editView.setHint(hint);//输入框提示文案显示
            buttonView.setText(buttonText);//button文案显示
            buttonView.setVisibility(hasButton ? VISIBLE : GONE);//button是否显示
        } finally {
            a.recycle();
        }
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one registered after construction still
                // receives taps. With none set, a tap does nothing.
                if (listener != null) {
                    listener.onBtnClickListener();
                }
            }
        });
    }

    /**
     * 设置输入框内容
     *
     * @param content 输入框内容
     */
    public void setInputContent(String content) {
        editView.setText(content);
    }

    /**
     * 设置inputType
     *
     * @param inputType inputType
     */
    public void setInputType(int inputType) {
        editView.setInputType(inputType);
    }

    /**
     * 设置密码过滤器
     *
     * @param count 密码长度
     */
    public void setPasswordFilter(int count) {
        // setFilters replaces every filter on the field, so this and setMaxInput overwrite each
        // other. Here the character filter runs before the length limit.
        editView.setFilters(new InputFilter[]{pswfilter, new InputFilter.LengthFilter(count)});
    }

    /**
     * 设置最大
     *
     * @param count 最大
     */
    public void setMaxInput(int count) {
        editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    /**
     * 获取输入框文案
     */
    public String getInputText() {
        return editView.getText().toString().trim();
    }


    /**
     * 设置密码输入过滤条件
     */
    InputFilter pswfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If the incoming chunk holds any listed half- or full-width symbol, the whole chunk
            // is dropped by returning an empty string. Returning null accepts it unchanged. A
            // pasted "ab#1" is rejected entirely, not just its "#".
            String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher m = pattern.matcher(source.toString());
            if (m.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * 实现按钮添加点击监听事件
     */
    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void onBtnClickListener();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置按钮文字
     */
    public void setButtonText(String text) {
        buttonView.setText(text);
    }

    /**
     * 设置按钮是否可点击
     */
    public void setButtonClickable(boolean isClickable) {
        // A disabled button gets no clicks, so taps also stop reaching the listener.
        buttonView.setEnabled(isClickable);
    }
}
