/*
 * Supplies the rows of the mark-type list in the collection filter, one CheckedTextView per type,
 * with at most one position checked.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.nd.up91.p140.R;

import java.util.List;

/**
 * The mark types of the collection filter; the active one is checked.
 */
public class CollectTypeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> types;
    /**
     * Starts at 0, so the first type is checked until setSelected is called. A position outside
     * the list leaves no row checked.
     */
    private int selected;

    public CollectTypeAdapter(Context context, List<String> types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
    }

    /**
     * notifyDataSetChanged redraws every row, so the old check mark is cleared.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public String getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, so both the text and the check state are set on
        // every call.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_collect_type, parent, false));
        view.setText(types.get(position));
        view.setChecked(position == selected);
        return view;
    }
}
