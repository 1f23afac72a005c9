/*
 * Confirm-or-cancel prompt built only through the static createDialog factories. They construct
 * the dialog, turn off dismissal by outside touch, fill in its texts and attach a DialogListener.
 * The constructor inflates the layout through initView and installs it before any setter runs,
 * because the setters write into the views that initView looked up. Clicks on either button reach
 * onClick, which calls the listener and then dismisses.
 */
package com.drarino.gm.common.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarino.gm.R;

/**
 * 通用提醒框
 */

public class RemindDialog extends Dialog implements View.OnClickListener {
    private TextView content;
    private TextView cancel;
    private TextView confirm;
    /**
     * Holds the dialog created last.
     */
    private static RemindDialog dialog;
    private View root;
    private DialogListener dialogListener;

    public interface DialogListener {
        void confirm();

        void cancel();
    }

    /**
     * 创建dialog
     */
    public static Dialog createDialog(Context context, DialogListener listener,
                                      String cancel, String confirm, String content) {
        dialog = new RemindDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(content);
        dialog.setCancelText(cancel);
        dialog.setConfirmText(confirm);
        dialog.setDialogListener(listener);
        return dialog;
    }

    /**
     * 创建dialog(隐藏cancel)
     */
    public static Dialog createDialog(Context context, DialogListener listener,
                                      String confirm, String content) {
        dialog = new RemindDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(content);
        // The cancel button is set GONE and no cancel text is applied, so confirm is the only
        // button that can close the dialog.
        dialog.setCancelGone();
        dialog.setConfirmText(confirm);
        dialog.setDialogListener(listener);
        return dialog;
    }

    /**
     * Private so that instances come only from the factories; it uses the dialog_bottom style.
     */
    private RemindDialog(@NonNull Context context) {
        super(context, R.style.dialog_bottom);
        initView();
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remind_layout, null);
        content = (TextView) root.findViewById(R.id.tv_remind_content);
        cancel = (TextView) root.findViewById(R.id.tv_remind_cancel);
        confirm = (TextView) root.findViewById(R.id.tv_remind_confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, neither button does anything, and neither dismisses the dialog.
        if (dialogListener != null) {
            switch (view.getId()) {
                case R.id.tv_remind_cancel:
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    dialogListener.cancel();
                    dismiss();
                    break;
                case R.id.tv_remind_confirm:
                    dialogListener.confirm();
                    dismiss();
                    break;
            }
        }
    }

    private void setContent(String text) {
        content.setText(text);
    }

    private void setCancelText(String text) {
        cancel.setText(text);
    }

    private void setCancelGone() {
        cancel.setVisibility(View.GONE);
    }

    private void setConfirmText(String text) {
        confirm.setText(text);
    }

    public void setDialogListener(DialogListener listener) {
        dialogListener = listener;
    }
}
