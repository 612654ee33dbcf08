/*
 * Lists nearby stores in a ListView, one row per NearbyStore showing its name, address and
 * distance. getView reuses rows the list hands back and keeps their three TextViews in a holder
 * stored as the view's tag. Views are looked up only when a row is first inflated. The adapter
 * keeps the list reference it was given instead of a copy.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.NearbyStore;

import java.util.List;

public class Nearbyadapter extends BaseAdapter {
    private Context context;

    private List<NearbyStore>    nearbyStores;


    public Nearbyadapter(Context context, List<NearbyStore> nearbyStores) {
        this.nearbyStores = nearbyStores;
        Log.i("集合", "nearbyStores" + nearbyStores);
        this.context = context;
    }

    @Override
    public int getCount() {

        Log.i("ppppppp","pppppppp");
        return  nearbyStores.size();
    }

    @Override
    public Object getItem(int position) {

        Log.i("mmmmm","mmmm");
        return nearbyStores.get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.i("fffff","fffff");
        // The position doubles as the item id, so an id follows the row slot, not the store.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("", "");

        viewHolder vHolder = null;
        // Only a new row is inflated and has its views looked up; a recycled row already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bearby_item, null);
            vHolder = new viewHolder();
            vHolder.nearby_storeName = (TextView) convertView
                    .findViewById(R.id.nearby_storeName);
            vHolder.nearby_storeAddress = (TextView) convertView
                    .findViewById(R.id.nearby_storeAddress);
            vHolder.nearby_StoreDistance = (TextView) convertView
                    .findViewById(R.id.nearby_StoreDistance);


            convertView.setTag(vHolder);
        }
            // Runs in both cases, reading back either the holder just stored or the one attached
            // to the recycled row.
            vHolder = (viewHolder) convertView.getTag();

        NearbyStore nearby = nearbyStores.get(position);
        vHolder.nearby_storeName.setText(nearby.getStoreName());
        vHolder.nearby_storeAddress.setText(nearby.getStoreAddress());
        // The distance value is shown as returned, with no unit or formatting added here.
        vHolder.nearby_StoreDistance.setText(nearby.getStoreDistance());


        return convertView;
    }



    class viewHolder {
        TextView nearby_storeName;
        TextView nearby_storeAddress;
        TextView nearby_StoreDistance;
    }
}
