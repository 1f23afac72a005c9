/*
 * Shows account records, each row showing a title, the amount with the yuan unit appended and the
 * deal time. The list passed to the constructor is stored by reference and there is no setter, so
 * row changes go through that same list, followed by a notify on the adapter. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.RmbTradeRecordModel;

import java.util.List;

public class RmbTradeRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<RmbTradeRecordModel.RmbAccountLogListBean> mList;

	/**
	 * dataList must not be null, since getCount calls size on it directly.
	 */
	public RmbTradeRecordAdapter(Context context, List<RmbTradeRecordModel.RmbAccountLogListBean> dataList) {
		mContext = context;
		mList = dataList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RmbTradeRecordModel.RmbAccountLogListBean bean;
		View view;
		/**
		 * 获取converView,如果缓存类中获取不到view就new一个否则就复用
		 */
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.gold_record_item, null);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_gold_recordName);
			holder.tv_date = (TextView) view.findViewById(R.id.tv_gold_recordTime);
			holder.tv_weight = (TextView) view.findViewById(R.id.tv_gold_record_weight);
			// Storing the holder lets a recycled row skip the three findViewById calls.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// The parameter is spelled positon here; it is the row index like position elsewhere.
		bean = mList.get(positon);
		if (bean != null) {
			holder.tv_name.setText(bean.getTitle());
			// The amount is joined with the yuan sign, so an amount of 12.5 shows as 12.5元.
			holder.tv_weight.setText(bean.getAmount() + "元");
			holder.tv_date.setText(bean.getDealTime());
		}
		return view;
	}

	/**
	 * Holds the three text views of one row, reused when the row is recycled.
	 */
	class ViewHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_weight;
	}
}
