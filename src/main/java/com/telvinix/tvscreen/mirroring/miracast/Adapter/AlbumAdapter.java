package com.telvinix.tvscreen.mirroring.miracast.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.tvscreen.mirroring.miracast.Interface.ImageAlbumClick;
import com.telvinix.tvscreen.mirroring.miracast.Model.Album;
import com.telvinix.tvscreen.mirroring.miracast.R;

import java.util.List;

/**
 * Grid cells of the photo albums: cover, name and photo count. A tap hands the album's name on.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final List<Album> album_list;
    private final ImageAlbumClick album_click;

    public AlbumAdapter(Context context, List<Album> album_list, ImageAlbumClick album_click) {
        this.context = context;
        this.album_list = album_list;
        this.album_click = album_click;
    }

    @Override
    public int getCount() {
        return album_list.size();
    }

    @Override
    public Object getItem(int position) {
        return album_list.get(position);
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
        final Album album = album_list.get(position);
        PhotoAdapter.LoadThumbnail((ImageView) convertView.findViewById(R.id.iv_thumb), album.cover);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(album.name);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(album.size));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album_click.PhotoAlbumClick(album.name);
            }
        });
        return convertView;
    }
}
