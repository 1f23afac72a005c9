/*
 * Titled notice with a single confirm button, made only through createDialog. createDialog builds
 * the dialog, blocks dismissal by outside touch, fills in the title and content, and attaches a
 * one-method DialogListener. As in RemindDialog, the constructor inflates through initView and
 * installs the view before the setters write into it.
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
 * 拥有标题的提示框
 */

public class RemindTitleDialog extends Dialog implements View.OnClickListener {

    private TextView content;
    private TextView title;
    private TextView confirm;
    /**
     * Holds the dialog created last.
     */
    private static RemindTitleDialog dialog;
    private View root;
    private DialogListener dialogListener;

    public interface DialogListener {
        void confirm();
    }

    /**
     * 创建dialog
     */
    public static Dialog createDialog(Context context, DialogListener listener,
                                      String title, String content) {
        dialog = new RemindTitleDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(content);
        // Resolves to the private setTitle(String) below rather than
        // Dialog.setTitle(CharSequence), so the text goes into the layout's title view and not
        // into the window title.
        dialog.setTitle(title);
        dialog.setDialogListener(listener);
        return dialog;
    }

    private RemindTitleDialog(@NonNull Context context) {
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
        root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_layout, null);
        content = (TextView) root.findViewById(R.id.tv_remind_content);
        title = (TextView) root.findViewById(R.id.tv_remind_title);
        confirm = (TextView) root.findViewById(R.id.tv_dia_title_confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, the confirm button neither notifies anyone nor dismisses the dialog.
        if (dialogListener != null) {
            switch (view.getId()) {
                case R.id.tv_dia_title_confirm:
                    // The listener is notified before the dialog is dismissed.
                    dialogListener.confirm();
                    dismiss();
                    break;
            }
        }
    }

    private void setContent(String text) {
        content.setText(text);
    }

    private void setTitle(String text) {
        title.setText(text);
    }

    public void setDialogListener(DialogListener listener) {
        dialogListener = listener;
    }
}
