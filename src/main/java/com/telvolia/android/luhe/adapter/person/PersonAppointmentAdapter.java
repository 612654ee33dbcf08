/*
 * Binds appointment records into list rows showing the date with its half-day, the patient name,
 * the department and a colored status. getView reuses a tagged ViewHolder when it is given a
 * recycled view. Otherwise it inflates the row layout and caches the four text views. The activity
 * is used only as the context for inflation.
 */
package com.telvolia.android.luhe.adapter.person;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.persion.PersonAppointmentActivity;
import com.telvolia.android.luhe.entity.CheckMyAppointmentListEntity;

import java.util.List;

public class PersonAppointmentAdapter extends BaseAdapter {
	private PersonAppointmentActivity activity;

	private List<CheckMyAppointmentListEntity> list;

	public PersonAppointmentAdapter(PersonAppointmentActivity activity, List<CheckMyAppointmentListEntity> list) {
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

	/**
	 * Inflating with a null parent drops the row root's layout params, so the InflateParams lint
	 * warning is suppressed here.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv_appointment, null);

			holder.tvDate = (TextView) convertView.findViewById(R.id.person_appointment_date);
			holder.tvName = (TextView) convertView.findViewById(R.id.person_appointment_patientname);
			holder.tvState = (TextView) convertView.findViewById(R.id.person_appointment_state);
			holder.tvDepartment = (TextView) convertView.findViewById(R.id.person_appointment_department);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CheckMyAppointmentListEntity entity = list.get(position);

		// The half-day goes on a second line: 上午 only when streak equals "1", and any other value,
		// null included, gives 下午. For example, streak "2" yields meddate, a newline, then 下午.
		holder.tvDate.setText(entity.getMeddate() + "\n" + (TextUtils.equals(entity.getStreak(), "1") ? "上午" : "下午"));
		// isEmpty catches both null and "", and either one shows the 无姓名 placeholder.
		if (TextUtils.isEmpty(entity.getPatientName())) {
			holder.tvName.setText("无姓名");
		} else {
			holder.tvName.setText(entity.getPatientName());
		}

		holder.tvDepartment.setText(entity.getDeptname());

		// TextUtils.equals accepts null, so a missing type falls through to the empty-status
		// branch.
		String prequerytype = entity.getPrequerytype();
		// 0 预约 1 挂号 2取消 3过期
		if (TextUtils.equals(prequerytype, "0")) {
			holder.tvState.setText("已预约");
			holder.tvState.setTextColor(0xFF6390F8);
		}else if (TextUtils.equals(prequerytype, "1")) {
			holder.tvState.setText("已挂号");
			holder.tvState.setTextColor(0xFFFF8632);
		} else if (TextUtils.equals(prequerytype, "2")) {
			holder.tvState.setText("已取消");
			holder.tvState.setTextColor(0xFFA6AAB1);
		}else if (TextUtils.equals(prequerytype, "3")) {
			holder.tvState.setText("已过期");
			holder.tvState.setTextColor(0xFFA6AAB1);
		} else {
			// Only the text is cleared here, so the color stays whatever the recycled view last
			// had.
			holder.tvState.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvDate; // 时间
		TextView tvName; // 预约人
		TextView tvState; // 预约状态
		TextView tvDepartment; // 预约科室
	}
}
