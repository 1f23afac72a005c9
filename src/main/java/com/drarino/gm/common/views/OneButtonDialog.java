/*
 * Single-message dialog with one button. The constructor inflates the layout, fills in the message
 * and the button label, and attaches the caller's listener.
 */
package com.drarino.gm.common.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarino.gm.R;

public class OneButtonDialog extends Dialog {

    public OneButtonDialog(@NonNull Context context, String content, String confirmStr, View.OnClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.one_button_dialog_layout, null);
        TextView contentView = (TextView) view.findViewById(R.id.one_button_dialog_content);
        contentView.setText(content);
        Button button = (Button) view.findViewById(R.id.one_button_dialog_button);
        button.setText(confirmStr);
        // The dialog does not dismiss itself on this click, so the listener must call dismiss if
        // the dialog should close.
        button.setOnClickListener(listener);
        setContentView(view);
    }
}
