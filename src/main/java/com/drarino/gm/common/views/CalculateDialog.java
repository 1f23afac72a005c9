/*
 * Shows a dialog in the common dialog style with a given message and a cancel control whose tap is
 * handed to the caller's listener.
 */
package com.drarino.gm.common.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarino.gm.R;

public class CalculateDialog extends Dialog {

    public CalculateDialog(@NonNull final Context context, String text, @NonNull final OnCancelClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        View cancelView = LayoutInflater.from(context).inflate(R.layout.calculate_dialog_layout, null);
        TextView textView= (TextView) cancelView.findViewById(R.id.calculate_text_view);
        textView.setText(text);
        this.setContentView(cancelView);
        // The click only calls the listener; closing the dialog is left to the listener.
        cancelView.findViewById(R.id.calculate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              listener.onCancel();
            }
        });
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

}
