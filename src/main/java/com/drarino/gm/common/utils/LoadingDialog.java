package com.drarino.gm.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drarino.gm.R;

/** A borderless dialog showing only a spinning progress indicator, built through Build. */
public class LoadingDialog extends Dialog {

    private LoadingDialog(@NonNull Context context) {
        super(context, R.style.Custom_Progress);
    }

    /**
     * Builder for LoadingDialog; create() returns a dialog that is not yet shown.
     */
    public static class Build {
        private final Context context;

        public Build(Context context) {
            this.context = context;
        }

        /**
         * The back key cancels the dialog; touches outside it do not.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // Must precede setContentView; harmless if the style already removes the title.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout container = new FrameLayout(context);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            int padding = DisplayUtil.dip2px(16);
            container.setPadding(padding, padding, padding, padding);
            container.addView(progressBar, params);
            dialog.setContentView(container);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
