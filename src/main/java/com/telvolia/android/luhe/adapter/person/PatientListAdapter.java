/*
 * Lists patients by name and shows a visible 默认 tag for the default patient. getView reuses rows
 * through a ViewHolder in the view tag. getViewTypeCount declares two view types and
 * getItemViewType assigns one to each row from its defaultstate. As a result, the ListView keeps
 * recycled rows in two separate pools even though both use item_lv_patientlist.
 */
package com.telvolia.android.luhe.adapter.person;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.PatientListEntity;

import java.util.List;

public class PatientListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<PatientListEntity> patientList;

    public PatientListAdapter(List<PatientListEntity> patientList,
                              Context c) {
        this.patientList = patientList;

        inflater = LayoutInflater.from(c);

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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {// 这个方法是用来返回每一个position的类型
        // equals is called on getDefaultstate, so a null state throws NullPointerException. The
        // only values returned are 0 and 1, which stay below the count of 2 declared by
        // getViewTypeCount.
        if (patientList.get(position).getDefaultstate().equals("0")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_patientlist, null);
            holder.patientName = (TextView) convertView
                    .findViewById(R.id.tv_patient_list_name);
            holder.defaultState = (TextView) convertView
                    .findViewById(R.id.tv_patient_list_defaultstate);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        PatientListEntity patientListEntity = patientList.get(position);
        String patientname = patientListEntity.getName();
        // A null or empty name is replaced by a placeholder, so a row never shows a blank name.
        if (TextUtils.isEmpty(patientname)) {
            patientname = "(无姓名)";
        }
        // Only the exact string "true" marks the default patient. For any other state the raw
        // value is put in defaultState, but the view is INVISIBLE, which keeps its layout space so
        // the names line up across rows.
        if (patientListEntity.getDefaultstate().equals("true")) {
            holder.patientName.setText(patientname);
            holder.defaultState.setText("默认");
            holder.defaultState.setVisibility(View.VISIBLE);

        } else {
            holder.patientName.setText(patientname);
            holder.defaultState.setText(patientListEntity.getDefaultstate());
            holder.defaultState.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView patientName;
        TextView defaultState;
    }
}
