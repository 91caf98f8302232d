/*
 * Reads every video once in onCreate, newest first by DATE_ADDED, into two lists filled row by
 * row, and hands both to VideoAdapter. The adapter reports a tapped cell's path back through
 * VideoClick, which starts VideoPlayerActivity with that path as an extra.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinix.tvscreen.mirroring.miracast.Adapter.VideoAdapter;
import com.telvinix.tvscreen.mirroring.miracast.Interface.VideoClick;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;

import java.util.ArrayList;

/**
 * The videos of MediaStore, newest first. A tapped video plays in VideoPlayerActivity.
 */
public class VideosActivity extends AppCompatActivity implements VideoClick {
    GridView grid_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        ConstantMethod.BottomNavigationColor(this);

        ((TextView) findViewById(R.id.tv_title)).setText("Videos");
        grid_view = findViewById(R.id.grid_view);
        grid_view.setEmptyView(findViewById(R.id.tv_empty));

        // These are parallel lists: index i of each holds the same row's name and path, and
        // VideoAdapter reads both by the same position.
        ArrayList<String> name_list = new ArrayList<>();
        ArrayList<String> path_list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves both lists empty, and the grid then shows tv_empty.
            while (cursor != null && cursor.moveToNext()) {
                name_list.add(cursor.getString(0));
                path_list.add(cursor.getString(1));
            }
        }
        grid_view.setAdapter(new VideoAdapter(this, name_list, path_list, this));
    }

    @Override
    public void VideoClick(String path) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // The key is a plain string literal, so the player must read exactly "EXTRA_VIDEO_PATH";
        // the tests start the player with the same key.
        intent.putExtra("EXTRA_VIDEO_PATH", path);
        startActivity(intent);
    }
}
