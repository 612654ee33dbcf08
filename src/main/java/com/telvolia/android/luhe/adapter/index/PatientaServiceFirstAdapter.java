/*
 * Shows patient service entries in a list with one TextView per row holding the entry's name. Rows
 * are recycled, and each row's TextView is cached in a holder kept as the view's tag.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.PatientaServiceEntity;

import java.util.ArrayList;

public class PatientaServiceFirstAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<PatientaServiceEntity> pslist;


    public PatientaServiceFirstAdapter(Context context, ArrayList<PatientaServiceEntity> pslist) {
        this.pslist = pslist;
        this.context = context;
    }

    @Override
    public int getCount() {

        return pslist.size();
    }

    @Override
    public Object getItem(int position) {

        return pslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHolder vHolder = null;
        // A recycled row already holds its holder, so inflation and the findViewById lookup happen
        // only for new rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.service_frist_item, null);
            vHolder = new viewHolder();
            vHolder.serviceName = (TextView) convertView
                    .findViewById(R.id.service_first_tv);


            convertView.setTag(vHolder);
        }
            // Reads the holder back for both new and recycled rows before binding.
            vHolder = (viewHolder) convertView.getTag();

        // getCount is taken from pslist, so the list view asks only for positions inside it while
        // the list is unchanged.
        PatientaServiceEntity service = pslist.get(position);
        vHolder.serviceName.setText(service.getName());

        return convertView;
    }

    class viewHolder {
        TextView serviceName;
    }
}
