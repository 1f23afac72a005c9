/*
 * Two-choice dialog. The constructor inflates the layout, sets the message and both button labels,
 * and maps the left button to onCancel and the right button to onConfirm on the caller's listener.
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

public class TwoButtonDialog extends Dialog {

    public TwoButtonDialog(@NonNull Context context, String content,
                           String left, String right,
                           final TwoButtonOnClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.two_button_dialog_layout, null);
        setContentView(view);
        TextView contentView = (TextView) view.findViewById(R.id.two_button_dialog_content);
        contentView.setText(content);

        // Outside touches don't close it, so it closes only by back press or an explicit dismiss.
        setCanceledOnTouchOutside(false);

        Button button1 = (Button) view.findViewById(R.id.two_button_dialog_button1);
        button1.setText(left);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes both buttons do nothing. Neither click dismisses the
                // dialog, so the listener must do that itself.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        Button button2 = (Button) view.findViewById(R.id.two_button_dialog_button2);
        button2.setText(right);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface TwoButtonOnClickListener {
        void onCancel();

        void onConfirm();
    }

}
