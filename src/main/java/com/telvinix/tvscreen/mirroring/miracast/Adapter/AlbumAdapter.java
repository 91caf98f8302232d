/*
 * Passes the album list to MediaAdapter, which inflates and recycles cells and calls Bind for each
 * position. Bind draws the cover through PhotoAdapter's thumbnail loader and sets the name and
 * count. A tap goes straight to ImageAlbumClick, which ImagesActivity implements.
 */
package com.telvinix.tvscreen.mirroring.miracast.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvinix.tvscreen.mirroring.miracast.Interface.ImageAlbumClick;
import com.telvinix.tvscreen.mirroring.miracast.Model.Album;
import com.telvinix.tvscreen.mirroring.miracast.R;

import java.util.List;

/**
 * Grid cells of the photo albums: cover, name and photo count. A tap hands the album's name on.
 */
public class AlbumAdapter extends MediaAdapter<Album> {
    private final ImageAlbumClick album_click;

    public AlbumAdapter(Context context, List<Album> album_list, ImageAlbumClick album_click) {
        super(context, album_list);
        this.album_click = album_click;
    }

    @Override
    void Bind(View cell, int position) {
        final Album album = item_list.get(position);
        PhotoAdapter.LoadThumbnail(cell, album.cover);
        ((TextView) cell.findViewById(R.id.tv_name)).setText(album.name);
        ((TextView) cell.findViewById(R.id.tv_count)).setText(String.valueOf(album.size));
        // The listener is set on every bind, since a recycled cell still holds the listener of the
        // album it showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album_click.PhotoAlbumClick(album.name);
            }
        });
    }
}
