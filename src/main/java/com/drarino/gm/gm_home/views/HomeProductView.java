/*
 * Renders one home-screen product card for either a pledge product or a pawn (luxury) product,
 * chosen by which setViewData overload is called. Both overloads load the picture through the
 * shared ImageLoader and fill the name, the struck-through assessed value, the total money and the
 * expected return rate. They then choose between a buy button and a sold-out image from the
 * model's status code. Clicks go to the OnHomeProductButtonClickListener with the product id and
 * status. The listener field is read when the click happens, so it may be set before or after the
 * data.
 */
package com.drarino.gm.gm_home.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarino.gm.R;
import com.drarino.gm.gm_home.models.HomePawnProductModel;
import com.drarino.gm.gm_home.models.HomePledgeProductModel;

import java.util.Locale;

/**
 * 首页中的产品展示View
 */
public class HomeProductView extends FrameLayout {
    private TextView nameView;
    private TextView rateView;
    private RoundedImageView imageView;
    private ImageLoader imageLoader;
    private TextView totalMoney;
    private TextView assessView;    //奢侈品经过评估的价值
    private TextView flagView;      //左上角的标记显示
    private Button button;          //购买按钮
    private ImageView finishView;
    /**
     * This stays null until setOnHomeProductButtonClick is called. Every click handler checks it,
     * so clicks before then are ignored.
     */
    private OnHomeProductButtonClickListener listener;

    public HomeProductView(Context context) {
        super(context);
        init(context);
    }

    public HomeProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** 初始化View对象获取获得的子View引用 */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_product_view_layout, this);
        imageView = (RoundedImageView) findViewById(R.id.home_product_image_view);
        nameView = (TextView) findViewById(R.id.home_product_name);
        rateView = (TextView) findViewById(R.id.home_product_rate_view);
        totalMoney = (TextView) findViewById(R.id.home_product_total_money);
        // getInstance returns the library's shared loader; displayImage fills the RoundedImageView
        // asynchronously from the picture path.
        imageLoader = ImageLoader.getInstance();
        flagView = (TextView) findViewById(R.id.home_product_left_top_flag);
        assessView = (TextView) findViewById(R.id.home_pledge_product_assess);
        button = (Button) findViewById(R.id.home_product_buy_button);
        finishView = (ImageView) findViewById(R.id.home_product_buy_finish);
    }

    /** 设置显示质押产品的数据 */
    public void setViewData(final HomePledgeProductModel model) {
        if (model == null)
            return;
        imageLoader.displayImage(model.getPicPath(), imageView);
        nameView.setText(model.getPledgeName());
        assessView.setText(model.getAssessMoney() + "元");
        // The strike-through flag is added with OR, which keeps the other paint flags and leaves
        // the result unchanged on repeated calls.
        assessView.getPaint().setFlags(assessView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        totalMoney.setText(model.getTotalMoney());
        // %s inserts the rate text as it is and %% yields a literal percent sign: a rate of "8",
        // for example, shows 预期赎回回报率8%.
        rateView.setText(String.format(Locale.CHINA, "预期赎回回报率%s%%", model.getYearRate()));

        final String status = model.getStatus();
        // Status "3" is the pledge sold-out code; the pawn overload uses "2" instead. When the
        // product is sold out, the button is hidden and the whole card becomes the click target.
        if ("3".equals(status)) {
            //已售罄则显示已售罄图标
            button.setVisibility(View.GONE);
            finishView.setVisibility(View.VISIBLE);
            finishView.setImageResource(R.drawable.product_pledge_finish_);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPledgeButtonClick(HomeProductView.this, model.getPledgeId(), status);
                }
            });
        } else {
            //显示购买按钮
            button.setVisibility(View.VISIBLE);
            finishView.setVisibility(View.GONE);
            button.setText("立即投资");
            // This removes a whole-card listener left by an earlier sold-out call, so a refilled
            // card reacts only through its button.
            setOnClickListener(null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPledgeButtonClick(HomeProductView.this, model.getPledgeId(), status);
                }
            });
        }
    }

    /** 设置显示奢侈品产品的数据 */
    public void setViewData(final HomePawnProductModel model) {
        if (model == null)
            return;
        button.setText("立即购买");
        imageLoader.displayImage(model.getPicPath(), imageView);
        nameView.setText(model.getPawnName());
        assessView.setText(model.getAssessMoney() + "元");
        assessView.getPaint().setFlags(assessView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        totalMoney.setText(model.getTotalMoney());
        rateView.setText(String.format(Locale.CHINA, "预期赎回回报率%s%%", model.getYearRate()));
        // Unlike the pledge overload, this one sets the corner flag's text and background.
        flagView.setText("奢侈品典押");
        flagView.setBackgroundResource(R.drawable.bn_category_1);

        final String status = model.getStatus();
        // Pawn products use status "2" for sold out. The status passed to the listener lets the
        // handler tell the sold-out and buyable states apart.
        if ("2".equals(status)) {
            //已售罄则显示已售罄图标
            button.setVisibility(View.GONE);
            finishView.setVisibility(View.VISIBLE);
            finishView.setImageResource(R.drawable.product_pawn_finish_);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPawnButtonClick(HomeProductView.this, model.getPawnId(), status);
                }
            });
        } else {
            //显示购买按钮
            button.setVisibility(View.VISIBLE);
            finishView.setVisibility(View.GONE);
            button.setText("立即购买");
            // This does the same whole-card listener reset as the pledge overload, for cards
            // refilled after a sold-out call.
            setOnClickListener(null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPawnButtonClick(HomeProductView.this, model.getPawnId(), status);
                }
            });
        }
    }

    /** 设置按钮点击事件监听，售罄时整个View的点击也会触发这个接口 */
    public void setOnHomeProductButtonClick(OnHomeProductButtonClickListener listener) {
        this.listener = listener;
    }

    //首页产品列表按钮点击事件监听接口
    public interface OnHomeProductButtonClickListener {
        //点击质押产品列表显示的button
        void onPledgeButtonClick(HomeProductView v, String id, String status);

        //点击典押产品列表显示的button
        void onPawnButtonClick(HomeProductView v, String id, String status);
    }
}
