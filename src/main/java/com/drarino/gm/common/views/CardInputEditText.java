/*
 * Formats a card number as it is typed, putting a space after every four digits and placing the
 * cursor where the edit left off. One text watcher, added by the two- and three-argument
 * constructors, rewrites the text after each change. getTextWithoutSpace returns the digits
 * without the spaces.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class CardInputEditText extends AppCompatEditText {

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;
            // An edit that ends before the end of the new text counts as a mid-text change. An
            // edit at the tail reformats only when the length becomes a multiple of 5, where a
            // space must be added or a dangling one dropped: typing a fifth digit turns "12345"
            // into "1234 5".
            boolean isInsertAction = start + count < s.length();
            boolean isDeleteOne = !isInsertAction && s.length() > 0 && s.length() % 5 == 0;//在尾部删除
            if (isInsertAction || isDeleteOne) {
                String backStr = s.toString();
                String insertStr = backStr.replace(" ", "");
                StringBuilder builder = new StringBuilder();
                // 每4位插入一个空格
                for (int i = 0; i < insertStr.length(); i+=4) {
                    if (i > 0) {
                        builder.append(" ");
                    }
                    if (i + 4 <= insertStr.length()) {
                        builder.append(insertStr.substring(i, i + 4));
                    } else {
                        builder.append(insertStr.substring(i, insertStr.length()));
                    }
                }
                // The watcher is removed while the text is set so the rewrite does not trigger
                // itself, then added back.
                removeTextChangedListener(watcher);
                setText(builder);
                // Tail edits and pastes of more than one character put the cursor at the end.
                if (!isInsertAction || count > 1) {
                    setSelection(builder.length());
                } else {
                    if (isInsertAction) {
                        if (count == 0) {
                            // For a mid-text deletion, removing "3" from "1234 5678" gives start 2
                            // and before 1. So last is 2, and the cursor stays after "12" in "1245
                            // 678". A last on a space boundary steps back one.
                            int last = start - before + 1;//没有变化的位置间隔才加1
                            if (last % 5 == 0) {
                                setSelection(last - 1 <= 0 ? 0 : last - 1);
                            } else {
                                setSelection(last > builder.length() ? builder.length() : last);
                            }
                        } else if ((start - before + count) % 5 == 0) {
                            // When a single inserted character lands just before a space, the
                            // cursor moves past the new space. Typing "9" at index 4 of "1234
                            // 5678" gives 5, plus one is 6, which puts the cursor after "1234 9"
                            // in "1234 9567 8".
                            int last = start - before + count + 1;//空格优先跟随后一位
                            setSelection(last >= builder.length() ? builder.length() : last);
                        } else {
                            setSelection(start - before + count);
                        }
                    }
                }
                addTextChangedListener(watcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public CardInputEditText(Context context) {
        this(context, null);
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(watcher);
    }

    public CardInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(watcher);
    }

    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }
}
