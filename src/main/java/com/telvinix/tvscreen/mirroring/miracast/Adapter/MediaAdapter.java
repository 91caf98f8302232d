/*
 * Holds the list and answers BaseAdapter's count, item and id from it, with the position serving
 * as the id. getView inflates item_media only when no cell is given for reuse, then always calls
 * the subclass's Bind.
 */
package com.telvinix.tvscreen.mirroring.miracast.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinix.tvscreen.mirroring.miracast.R;

import java.util.List;

/**
 * Grid cells of item_media, one an item; each subclass fills a cell from its item.
 */
public abstract class MediaAdapter<T> extends BaseAdapter {
    private final Context context;
    final List<T> item_list;

    MediaAdapter(Context context, List<T> item_list) {
        this.context = context;
        this.item_list = item_list;
    }

    abstract void Bind(View cell, int position);

    @Override
    public int getCount() {
        return item_list.size();
    }

    @Override
    public Object getItem(int position) {
        return item_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
        }
        // Bind runs on reused cells too, so each subclass must set every view it uses, or the
        // previous item's content stays visible.
        Bind(convertView, position);
        return convertView;
    }
}
