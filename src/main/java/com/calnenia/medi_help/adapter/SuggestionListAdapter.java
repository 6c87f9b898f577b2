/*
 * Feeds a list view with one text row per suggestion, showing only the suggestion string of each
 * All_medicine_info in the list given to the constructor. The row count is that list's size when
 * the view asks.
 */
package com.calnenia.medi_help.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenia.medi_help.R;
import com.calnenia.medi_help.model.All_medicine_info;

import java.util.ArrayList;

public class SuggestionListAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<All_medicine_info> arList;

    private LayoutInflater layoutInflater = null;

    public SuggestionListAdapter(Context context, ArrayList<All_medicine_info> al) {
        ctx = context;
        arList = al;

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
        // Each call inflates a fresh row layout and fills its single text view from the item at
        // position.
        View view = layoutInflater.inflate(R.layout.row, null);
        TextView suggest_view = view.findViewById(R.id.suggestion_row);
        suggest_view.setText(arList.get(position).getSuggestion());
        return view;
    }
}
