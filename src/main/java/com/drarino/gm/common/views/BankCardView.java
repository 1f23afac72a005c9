/*
 * Shows one bank card as a block with bank name, card number, and a logo over a background, with
 * the look chosen by the card's position in a list. Construction inflates the layout and caches
 * its views. setData then fills them for one card.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.CardDetail;

public class BankCardView extends LinearLayout {

    private Context mContext;

    private TextView bankNameView;//银行名
    private TextView bankNoView;//卡号
    private ImageView iconView;//银行logo
    private LinearLayout layoutBg;


    public BankCardView(Context context) {
        super(context);
        initView(context);
    }

    public BankCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BankCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.bank_card_view_layout, this);
        bankNameView = (TextView) findViewById(R.id.bank_card_name);
        bankNoView = (TextView) findViewById(R.id.bank_card_no);
        iconView = (ImageView) findViewById(R.id.bank_card_icon);
        layoutBg = (LinearLayout) findViewById(R.id.bank_card_layout);
    }

    /**
     * data must not be null, since its fields are read right away. Only positions 0, 1 and 2 pick
     * a logo and background. Any other position keeps what the view showed before, either the
     * layout's own drawables or those from an earlier call.
     */
    public void setData(CardDetail data, int postion) {
        bankNameView.setText(data.getBankName());
        bankNoView.setText(data.getCardNo());
        switch (postion) {
            case 0:
                iconView.setImageResource(R.drawable.superscript);
                layoutBg.setBackgroundResource(R.drawable.bank_card_bg1);
                break;
            case 1:
                iconView.setImageResource(R.drawable.superscript2);
                layoutBg.setBackgroundResource(R.drawable.bank_card_bg2);
                break;
            case 2:
                iconView.setImageResource(R.drawable.superscript3);
                layoutBg.setBackgroundResource(R.drawable.bank_card_bg3);
                break;
        }
    }
}
