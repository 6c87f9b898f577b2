/*
 * Feeds a list view with one row per alternative medicine. Each row shows the brand, the saving
 * percentage, the manufacturer, and the package quantity and price, all taken from the
 * Alternative_info list passed to the constructor. The list is kept by reference, so the row count
 * follows the list's current size.
 */
package com.calnenia.medi_help.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenia.medi_help.R;
import com.calnenia.medi_help.model.Alternative_info;

import java.util.ArrayList;

public class AlternativeListAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<Alternative_info> arList;

    private LayoutInflater layoutInflater = null;

    public AlternativeListAdapter(Context context, ArrayList<Alternative_info> al) {
        ctx = context;
        arList = al;

        // The inflater is fetched once here and reused by every getView call.
        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return arList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.alternative_row, null);
        TextView save_view = view.findViewById(R.id.save_view);

        TextView brand_view = view.findViewById(R.id.alternative_brand);
        brand_view.setText(arList.get(position).getBrandName());

        // Only a strictly positive saving gets the green "Save" label. Zero or negative savings
        // take the red "Costly" branch, so a saving of -20.0 shows "Costly: -20.0%".
        if(arList.get(position).getSaving()>0) {
            save_view.setText("Save: " + Double.toString(arList.get(position).getSaving()) + "%");
            save_view.setTextColor(Color.parseColor("#009900"));

        }
        else {
            save_view.setText("Costly: " + Double.toString(arList.get(position).getSaving()) + "%");
            save_view.setTextColor(Color.parseColor("#FF0000"));

        }

        TextView manufacture_view = view.findViewById(R.id.alter_manufacture);
        manufacture_view.setText(arList.get(position).getManufacturer());

        TextView pkg_qty_view = view.findViewById(R.id.alter_pkg_qty);
        // Double.toString prints whole numbers with a trailing .0, so a quantity of 10 and a price
        // of 45 read "Quantity: 10.0" and "Rs.45.0".
        pkg_qty_view.setText("Quantity: " + Double.toString(arList.get(position).getPackage_qty())+"            Rs." + Double.toString(arList.get(position).getPackage_price()));

        return view;
    }
}
