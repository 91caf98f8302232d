package com.telvinix.tvscreen.mirroring.miracast.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvinix.tvscreen.mirroring.miracast.R;

import java.util.List;

/**
 * Grid cells of an album's photos, given by their file paths.
 */
public class PhotoAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> photo_list;

    public PhotoAdapter(Context context, List<String> photo_list) {
        this.context = context;
        this.photo_list = photo_list;
    }

    /**
     * Shows a small copy of the picture at path: a grid cell needs no more.
     */
    static void LoadThumbnail(ImageView image_view, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        image_view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public int getCount() {
        return photo_list.size();
    }

    @Override
    public Object getItem(int position) {
        return photo_list.get(position);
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
        LoadThumbnail((ImageView) convertView.findViewById(R.id.iv_thumb), photo_list.get(position));
        return convertView;
    }
}
