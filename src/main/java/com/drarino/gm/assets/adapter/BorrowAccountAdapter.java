/*
 * Builds one list row per borrow record, filling its text fields from the record and using its
 * status code to choose which amounts, buttons and express-entry section are visible. setData
 * supplies the records, and getView inflates, fills and wires a fresh row for each position. Every
 * button handler reports to the listener given through setOnBorrowButtonClick. Handlers read the
 * listener field at click time, so a listener set after rows were built is still reached, and
 * while it is null clicks do nothing.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.assets.models.BorrowAccountItemModel;
import com.drarino.gm.assets.models.BorrowAccountModel;
import com.drarino.gm.assets.models.BorrowExpressModel;
import com.drarino.gm.assets.views.BorrowInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BorrowAccountAdapter extends BaseAdapter{

    private Context context;

    /**
     * Rows shown by the adapter. It starts empty, so getCount returns 0 before setData, and
     * setData points it at the model's own list object.
     */
    private List<BorrowAccountItemModel> itemModelList;

    private OnBorrowButtonClickListener listener;

    private BorrowAccountModel accountModel;

    public BorrowAccountAdapter(Context context){
        this.context=context;
        itemModelList=new ArrayList<>();
    }

    /**
     * Keeps the model, but adopts its borrow list only when that list is non-empty; with a null or
     * empty list the rows from an earlier call stay in place. Nothing here notifies observers, so
     * the list redraws only after the caller calls notifyDataSetChanged.
     */
    public void setData(BorrowAccountModel model){
        accountModel=model;
        List<BorrowAccountItemModel> list=model.getBorrowList();
        if(list==null||list.size()<=0){
            return;
        }
        itemModelList=list;
    }
    @Override
    public int getCount() {
        return itemModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids refer to places in the list, not to borrow
        // records.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored and a new row is inflated on every call, so each visibility
        // starts from the layout's defaults. Views the switch below leaves alone, such as the sign
        // or continue buttons for most statuses, keep those defaults rather than a state left by
        // another position.
        View view= LayoutInflater.from(context)
                .inflate(R.layout.borrow_list_item_layout,viewGroup,false);
        BorrowInfoView borrowType=(BorrowInfoView)view.findViewById(R.id.borrow_account_item_borrow_type);
        TextView productNameView=(TextView)view.findViewById(R.id.borrow_account_item_product_name_view);
        BorrowInfoView dateView=(BorrowInfoView)view.findViewById(R.id.borrow_account_item_submit_date_view);
        BorrowInfoView dayView=(BorrowInfoView)view.findViewById(R.id.borrow_account_item_borrow_days_view);
        BorrowInfoView moneyView=(BorrowInfoView)view.findViewById(R.id.borrow_account_item_borrow_money_view);
        BorrowInfoView idView=(BorrowInfoView)view.findViewById(R.id.borrow_account_item_borrow_id_view);
        final BorrowInfoView will_give_get_View = (BorrowInfoView) view.findViewById(R.id.borrow_account_item_give_money_view);
        final BorrowInfoView serviceFeeView=(BorrowInfoView)view.findViewById(R.id.borrow_account_item_borrow_service_money);
        BorrowInfoView contract_money_View = (BorrowInfoView) view.findViewById(R.id.borrow_account_item_protocol_money_view);
        BorrowInfoView actually_get_money_View = (BorrowInfoView) view.findViewById(R.id.borrow_account_item_receive_money_view);
        final TextView label=(TextView)view.findViewById(R.id.borrow_account_item_status_view);
        TextView addressView=(TextView)view.findViewById(R.id.borrow_account_item_express_address_view);
        Button button=(Button)view.findViewById(R.id.borrow_account_item_sure_borrow_button);
        Button backButton=(Button)view.findViewById(R.id.borrow_account_item_back_money_button);
        Button sign=(Button)view.findViewById(R.id.borrow_account_item_sign_button);
        Button continue_button=(Button)view.findViewById(R.id.borrow_account_item_borrow_continue_button);
        Button preview_button=(Button)view.findViewById(R.id.borrow_account_item_preview_button);
        LinearLayout layout=(LinearLayout)view.findViewById(R.id.borrow_account_item_button_layout_view);
        LinearLayout express=(LinearLayout)view.findViewById(R.id.borrow_account_item_express_layout);
        TextView express_company=(TextView)view.findViewById(R.id.borrow_account_item_express_company_view);
        final TextView express_number=(TextView)view.findViewById(R.id.borrow_account_item_express_number_view);
        final TextView express_date=(TextView)view.findViewById(R.id.borrow_account_item_express_date_view);
        TextView express_button=(TextView)view.findViewById(R.id.borrow_account_item_express_button_view);
        String labelString="";
        String status="";
        final BorrowAccountItemModel itemModel=itemModelList.get(position);
        // For a null record the row is returned unfilled, with the layout's default visibilities
        // and no click handlers attached.
        if(itemModel==null){
            return view;
        }
        final String borrowId=itemModel.getBorrowId();
        borrowType.setContent(itemModel.getBorrowType());
        productNameView.setText(itemModel.getBorrowerName());
        dateView.setContent(itemModel.getApplyDate());
        // The day count is shown with a 天 suffix, so 30 shows as "30天".
        dayView.setContent(itemModel.getBorrowDays()+"天");
        // The borrowed amount goes through Double.valueOf and is printed with two decimals, so
        // 1500 becomes "1500.00元"; a value Double.valueOf cannot parse throws here.
        moneyView.setContent(String.format(Locale.CHINESE,"%.2f元",Double.valueOf(itemModel.getBorrowMoney())));
        idView.setContent(itemModel.getIdNumber());
        // Service fee, received, approved and contract amounts are printed exactly as returned,
        // with only 元 appended and no rounding.
        serviceFeeView.setContent(String.format(Locale.CHINESE,"%s元",itemModel.getServiceFee()));
        // The status string drives the switch below. A null status makes the String switch throw a
        // NullPointerException, while a code with no case leaves the label empty and all
        // visibilities at the layout's defaults.
        status=itemModel.getStatus();
        actually_get_money_View.setContent(String.format(Locale.CHINESE,"%s元",itemModel.getLoanMoney()));
        will_give_get_View.setContent(String.format(Locale.CHINESE,"%s元",itemModel.getApproveMoney()));
        contract_money_View.setContent(String.format(Locale.CHINESE,"%s元",itemModel.getContractMoney()));
        addressView.setText(itemModel.getAddr());
        //1.待初审，2初审通过，3押物已寄送，4押物确认收货，5审核中，
        // 6审核通过，7审核不通过，8押物已回寄，9回寄收货确认,10放款中，11已放款,
        // 12结清,13合同待签订,14合同已签订,15借款失败,16逾期未还款
        switch (status){
            // Statuses 1, 3, 4, 5, 7, 8, 9, 10 and 15 all hide the button bar, the express section
            // and all four amount views, so only the label and basic fields remain.
            case "1":
                labelString="待初审";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            // Status 2 is the only case that shows the express section, where courier company,
            // number and date are entered.
            case "2":
                labelString="初审通过";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.VISIBLE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            case "3":
                labelString="押物已寄送";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            case "4":
                labelString="押物确认收货";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            case "5":
                labelString="审核中";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            // Status 6 shows the button bar with the sure button, plus the approved amount and
            // service fee; the received and contract amounts stay hidden.
            case "6":
                labelString="审核通过";
                layout.setVisibility(View.VISIBLE);
                express.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.VISIBLE);
                serviceFeeView.setVisibility(View.VISIBLE);
                contract_money_View.setVisibility(View.GONE);
                break;
            case "7":
                labelString="审核不通过";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            case "8":
                labelString="押物已回寄";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            case "9":
                labelString="回寄收货确认";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            case "10":
                labelString="放款中";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                break;
            // Status 11 shows all four amounts and the repay and preview buttons, and explicitly
            // hides the continue button.
            case "11":
                labelString="已放款";
                layout.setVisibility(View.VISIBLE);
                express.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                continue_button.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.VISIBLE);
                will_give_get_View.setVisibility(View.VISIBLE);
                serviceFeeView.setVisibility(View.VISIBLE);
                preview_button.setVisibility(View.VISIBLE);
                contract_money_View.setVisibility(View.VISIBLE);
                break;
            // Status 12 shows all four amounts and the preview button; the repay button is not
            // touched, so it keeps the layout's default.
            case "12":
                labelString="已结清";
                layout.setVisibility(View.VISIBLE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.VISIBLE);
                will_give_get_View.setVisibility(View.VISIBLE);
                serviceFeeView.setVisibility(View.VISIBLE);
                preview_button.setVisibility(View.VISIBLE);
                contract_money_View.setVisibility(View.VISIBLE);
                break;
            // Status 13 shows the sign button with the approved, fee and contract amounts, but not
            // the received amount.
            case "13":
                labelString="合同待签订";
                layout.setVisibility(View.VISIBLE);
                express.setVisibility(View.GONE);
                sign.setVisibility(View.VISIBLE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.VISIBLE);
                serviceFeeView.setVisibility(View.VISIBLE);
                contract_money_View.setVisibility(View.VISIBLE);
                break;
            case "14":
                labelString="合同已签订";
                layout.setVisibility(View.VISIBLE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.VISIBLE);
                serviceFeeView.setVisibility(View.VISIBLE);
                preview_button.setVisibility(View.VISIBLE);
                contract_money_View.setVisibility(View.VISIBLE);
                break;
            case "15":
                labelString="借款失败";
                layout.setVisibility(View.GONE);
                express.setVisibility(View.GONE);
                actually_get_money_View.setVisibility(View.GONE);
                will_give_get_View.setVisibility(View.GONE);
                serviceFeeView.setVisibility(View.GONE);
                contract_money_View.setVisibility(View.GONE);
                break;
            // Status 16 shows the same amounts and the repay and preview buttons as status 11, but
            // leaves the continue button at its layout default.
            case "16":
                labelString="逾期未还款";
                layout.setVisibility(View.VISIBLE);
                express.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                actually_get_money_View.setVisibility(View.VISIBLE);
                will_give_get_View.setVisibility(View.VISIBLE);
                serviceFeeView.setVisibility(View.VISIBLE);
                preview_button.setVisibility(View.VISIBLE);
                contract_money_View.setVisibility(View.VISIBLE);
                break;
        }
        label.setText(labelString);
        // Each handler captures this row's borrowId and calls the listener only if one is set when
        // the click happens.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onSureButtonClick(borrowId);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // The type code is read from the captured record at click time; it is a
                    // different getter from the borrow type shown in the row.
                    listener.onBackButtonClick(borrowId,itemModel.getBorrowTypeCode());
                }
            }
        });
        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onContinueButtonClick(borrowId);
                }
            }
        });
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onSignButtonClick(borrowId);
                }
            }
        });
        preview_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onPreviewButtonClick(borrowId);
                }
            }
        });
        // The company text is filled only when the record carries an express model; otherwise the
        // layout's text stays.
        final BorrowExpressModel expressModel=itemModel.getExpressCompany();
        if(expressModel!=null){
            express_company.setText(expressModel.getExpress());
        }
        // Passes the number and date as currently shown in the row, so whatever those views hold
        // at click time travels with the callback.
        express_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onExpressCompanyClick(position,
                            express_number.getText().toString(),
                            express_date.getText().toString());
                }
            }
        });
        String number=itemModel.getExpressId();
        // Number and date overwrite their views only when non-empty; otherwise the layout's text
        // stays and is what the click handlers read back.
        if(!TextUtils.isEmpty(number)){
            express_number.setText(number);
        }
        String date=itemModel.getExpressDate();
        if(!TextUtils.isEmpty(date)){
            express_date.setText(date);
        }
        express_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // The express model is read from the record at click time, so it reflects any
                    // change made to the record after the row was built.
                    listener.onExpressDateClick(position,itemModel.getExpressCompany(),
                            express_number.getText().toString());
                }
            }
        });
        express_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // The listener receives only the row position, which indexes the list given to
                    // setData.
                    listener.onButtonClick(position);
                }
            }
        });
        return view;
    }

    public void setOnBorrowButtonClick(OnBorrowButtonClickListener bl){
        listener=bl;
    }

    /**
     * Row action callbacks: the borrow buttons pass the borrow id, while the express-section
     * callbacks pass the row position along with the field text or express model.
     */
    public interface OnBorrowButtonClickListener{
        void onSureButtonClick(String id);
        void onBackButtonClick(String id,String borrowType);
        void onContinueButtonClick(String id);
        void onSignButtonClick(String id);
        void onPreviewButtonClick(String id);

        void onExpressCompanyClick(int position,String number,String date);

        void onExpressDateClick(int position,BorrowExpressModel model,String number);

        void onButtonClick(int position);
    }


}
