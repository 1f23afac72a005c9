/*
 * Shows one activity title at a time and opens the matching activity page when tapped. A new title
 * slides the old line out the top and brings the new one in from the bottom. Setup builds the
 * single-line text views the switcher alternates between and hooks up the click listener.
 * setActive stores the model that the click handler later reads.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.gm_home.models.ActiveModel;
import com.drarino.gm.user.router.UserUI;

public class ActiveView extends TextSwitcher implements View.OnClickListener{

    private ActiveModel model;
    private Context mContext;

    public ActiveView(Context context) {
        super(context);
        init(context);
    }

    public ActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context){
        this.mContext=context;
        // The factory must be set before any setText, because the switcher swaps between the views
        // it creates. Each one is a single 12sp line cut off with an ellipsis.
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView=new TextView(context);
                textView.setTextSize(12);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                return textView;
            }
        });
        setOutAnimation(context,R.anim.slide_top_out);
        setInAnimation(context,R.anim.slide_bottom_in);
        setOnClickListener(this);
    }


    public void setActive(ActiveModel model){
        // A null model is ignored, so the previous title and click target stay in place.
        if (model==null)
            return;
        this.model=model;
        setText(model.getActiveTitle());
    }

    @Override
    public void onClick(View v) {
        // Until a model has been set, taps do nothing.
        if (model==null)return;
        // The bundle tells the web screen in the user module to show an activity page, and which
        // activity id to load.
        Bundle bundle=new Bundle();
        bundle.putString("web_display_date_type", "web_show_active");
        bundle.putString("web_active_id",model.getActiveId());
        MainRouter.getInstance(mContext).showActivity(ModuleID.USER_MODULE_ID,UserUI.WebActivity,bundle);
    }
}
