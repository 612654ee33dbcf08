/*
 * Lists plain names: each string of the caller's list goes into service_first_tv of a
 * service_frist_item row, the same layout CommonListAdapter uses.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;

import com.telvolia.android.luhe.R;

import java.util.List;

/**
 * 患者服务二级列表适配器：每行一个名称
 */
public class PatientaServiceSencondAdapter extends CommonAdpater<String> {

	public PatientaServiceSencondAdapter(List<String> list, Context context) {
		super(list, context, R.layout.service_frist_item);
	}

	@Override
	public void convert(ViewHolder holder, String item) {
		holder.setText(R.id.service_first_tv, item);
	}
}
