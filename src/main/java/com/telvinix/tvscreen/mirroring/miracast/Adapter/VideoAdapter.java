package com.telvinix.tvscreen.mirroring.miracast.Adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.tvscreen.mirroring.miracast.Interface.VideoClick;
import com.telvinix.tvscreen.mirroring.miracast.R;

import java.util.List;

/**
 * Grid cells of the videos: a thumbnail where Android gives one, and the name. A tap hands the
 * video's path on.
 */
public class VideoAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> name_list;
    private final List<String> path_list;
    private final VideoClick video_click;

    public VideoAdapter(Context context, List<String> name_list, List<String> path_list, VideoClick video_click) {
        this.context = context;
        this.name_list = name_list;
        this.path_list = path_list;
        this.video_click = video_click;
    }

    @Override
    public int getCount() {
        return path_list.size();
    }

    @Override
    public Object getItem(int position) {
        return path_list.get(position);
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
        final String path = path_list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_thumb)).setImageBitmap(
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name_list.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_click.VideoClick(path);
            }
        });
        return convertView;
    }
}
