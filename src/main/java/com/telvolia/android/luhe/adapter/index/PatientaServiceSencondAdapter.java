package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;

import java.util.List;

/**
 * 患者服务二级列表适配器：每行一个名称
 */
public class PatientaServiceSencondAdapter extends BaseAdapter {
	private List<String> names;
	private Context context;

	public PatientaServiceSencondAdapter(List<String> names, Context context) {
		this.names = names;
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.service_frist_item, null);
		}
		((TextView) convertView.findViewById(R.id.service_first_tv)).setText(names.get(position));
		return convertView;
	}
}
