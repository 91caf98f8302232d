/*
 * Keeps the paths as MediaAdapter's items and the names in a second list of the same order, and
 * reads both by position. Bind builds a mini thumbnail from the file on each bind, sets the name
 * and sends the path to VideoClick on a tap.
 */
package com.telvinix.tvscreen.mirroring.miracast.Adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.tvscreen.mirroring.miracast.Interface.VideoClick;
import com.telvinix.tvscreen.mirroring.miracast.R;

import java.util.List;

/**
 * Grid cells of the videos, given by their paths: a thumbnail where Android gives one, and the
 * name. A tap hands the video's path on.
 */
public class VideoAdapter extends MediaAdapter<String> {
    private final List<String> name_list;
    private final VideoClick video_click;

    public VideoAdapter(Context context, List<String> name_list, List<String> path_list, VideoClick video_click) {
        super(context, path_list);
        this.name_list = name_list;
        this.video_click = video_click;
    }

    @Override
    void Bind(View cell, int position) {
        // createVideoThumbnail returns null when it can make no thumbnail; setImageBitmap(null)
        // then clears the image, so a reused cell does not keep the previous video's picture.
        final String path = item_list.get(position);
        ((ImageView) cell.findViewById(R.id.iv_thumb)).setImageBitmap(
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
        ((TextView) cell.findViewById(R.id.tv_name)).setText(name_list.get(position));
        // The listener is set on every bind because cells are reused; path is final so the
        // listener can capture it.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_click.VideoClick(path);
            }
        });
    }
}
