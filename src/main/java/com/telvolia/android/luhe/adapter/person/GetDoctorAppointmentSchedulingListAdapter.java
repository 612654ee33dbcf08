/*
 * Binds a list of OrderMessageEntity scheduling slots to rows of item_lv_get_doctor_scheduling,
 * using the DoctorDetailsActivity only as the context for inflating rows. The list is kept by
 * reference, so getCount and getView read whatever it holds at the time they are called. getView
 * reuses rows through a ViewHolder stored in the view tag. It then writes the remaining-number
 * text, the fee, a half-day label and the booking button's state.
 */
package com.telvolia.android.luhe.adapter.person;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.persion.DoctorDetailsActivity;
import com.telvolia.android.luhe.entity.OrderMessageEntity;

import java.util.List;

@SuppressLint("InflateParams")
public class GetDoctorAppointmentSchedulingListAdapter extends BaseAdapter {

	private List<OrderMessageEntity> list;
	private DoctorDetailsActivity activity;

	public GetDoctorAppointmentSchedulingListAdapter(
			DoctorDetailsActivity activity, List<OrderMessageEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_lv_get_doctor_scheduling, null);
			holder = new ViewHolder();
			holder.tvSurplusNumber = (TextView) convertView
					.findViewById(R.id.tv_surplus_number);
			holder.tvNoon = (TextView) convertView
					.findViewById(R.id.tv_order_noon);
			holder.tvDoctorCharge = (TextView) convertView
					.findViewById(R.id.tv_order_doctor_charge);
			holder.btnNumber = (Button) convertView
					.findViewById(R.id.btn_go_to_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every widget is rewritten on each call because a recycled row still carries the text and
		// button state of the position it showed before.
		OrderMessageEntity orderMessageEntity = list.get(position);
		holder.tvSurplusNumber.setText("剩余号："
				+ orderMessageEntity.getRestnum());
		// The fee is joined after a fullwidth yen sign by string concatenation, so a fee of 50
		// shows as "￥50" and a null fee as "￥null".
		holder.tvDoctorCharge.setText("￥" + orderMessageEntity.getRegfee());
		

		// A switch on a String throws NullPointerException when getStreak() is null. Any value
		// other than "1", "2" or "9" clears tvNoon, so a recycled row does not keep its earlier
		// text.
		switch (orderMessageEntity.getStreak()) {
			case "1":
				holder.tvNoon.setText("上午");
				break;
			case "2":
				holder.tvNoon.setText("下午");
				break;
			case "9":
				holder.tvNoon.setText("不限");
				break;
			default:
				holder.tvNoon.setText("");
				break;
		}
		// TextUtils.equals compares content and treats two nulls as equal, so only the exact
		// string "0" disables the button; null or "00" leaves it enabled. Both branches set
		// enabled, text and click flags, so a recycled row never keeps the other branch's state.
		if (TextUtils.equals("0", orderMessageEntity.getRestnum())) {
			holder.btnNumber.setText("无");
			holder.btnNumber.setEnabled(false);
			holder.btnNumber.setClickable(false);
			holder.btnNumber.setLongClickable(false);
		} else {
			holder.btnNumber.setEnabled(true);
			holder.btnNumber.setText("预");
			holder.btnNumber.setClickable(false);
			holder.btnNumber.setLongClickable(false);
		}
		return convertView;
	}

	/**
	 * Holds the four child views looked up once per inflated row, so later binds of a recycled row
	 * skip findViewById.
	 */
	private class ViewHolder {
		private TextView tvSurplusNumber, tvNoon, tvDoctorCharge;
		private Button btnNumber;
	}
}
