/*
 * Adapts a list of patient entries to rows of the patient-list popup, each row showing the
 * patient's name and a default-state label. Rows whose default state is the string "0" form view
 * type 0 and show the label, while any other state forms type 1 and hides it. Views are recycled
 * through a ViewHolder stored as the view's tag, so every bind sets both text views again.
 */
package com.telvolia.android.luhe.adapter.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.PatientListEntity;

import java.util.List;

public class PatientListPopupAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	List<PatientListEntity> patientList;
	private LayoutInflater inflater;

	public PatientListPopupAdapter(List<PatientListEntity> mData, Context context) {
		this.patientList = mData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return patientList.size();
	}

	@Override
	public Object getItem(int position) {
		return patientList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		 // Requires a non-null default state, since calling equals on null would throw.
		 return  patientList.get(position).getDefaultstate().equals("0") ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_lv_patientlistpop, null);
			holder.patientName = (TextView) convertView
					.findViewById(R.id.tv_patient_list_name);
			holder.defaultState = (TextView) convertView
					.findViewById(R.id.tv_patient_list_defaultstate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PatientListEntity patientListEntity = patientList.get(position);
		if(patientListEntity.getDefaultstate().equals("0")){
			holder.patientName.setText(patientListEntity.getName() );
			// Default entry: the label gets a fixed text and is shown.
			holder.defaultState.setText("\u012c\ufffd\ufffd");
			holder.defaultState.setVisibility(View.VISIBLE);
		}else{
			holder.patientName.setText(patientListEntity.getName() );
			holder.defaultState.setText(patientListEntity.getDefaultstate());
			// INVISIBLE rather than GONE keeps the label's layout space while hiding the raw state
			// text.
			holder.defaultState.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView patientName;
		TextView defaultState;
	}
}
