package com.dalvivik.client.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the rows in data. Subclasses create data and build each row in getBaseView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected List data;

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * The row's own bean, so an item click receives it.
     */
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getBaseView(position, convertView, parent);
    }

    public abstract View getBaseView(int position, View convertView, ViewGroup parent);

    /**
     * Appends a page of rows.
     */
    @SuppressWarnings("unchecked")
    public void update(List list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows.
     */
    @SuppressWarnings("unchecked")
    public void updateWithClear(List list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        data.clear();
        notifyDataSetChanged();
    }
}
