package com.telvinix.tvscreen.mirroring.miracast.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.telvinix.tvscreen.mirroring.miracast.R;

import java.util.List;

/**
 * Grid cells of an album's photos, given by their file paths.
 */
public class PhotoAdapter extends MediaAdapter<String> {

    public PhotoAdapter(Context context, List<String> photo_list) {
        super(context, photo_list);
    }

    /**
     * Shows a small copy of the picture at path: a grid cell needs no more.
     */
    static void LoadThumbnail(View cell, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        ((ImageView) cell.findViewById(R.id.iv_thumb)).setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    void Bind(View cell, int position) {
        LoadThumbnail(cell, item_list.get(position));
    }
}
