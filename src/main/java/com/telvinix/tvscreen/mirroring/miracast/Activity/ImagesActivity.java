/*
 * Runs two kinds of MediaStore image query on the main thread: onCreate reads every image once and
 * folds the rows into albums, and PhotoAlbumClick reads one album's images when AlbumAdapter
 * reports a tap. The click swaps the grid's adapter and title in place, so the album list and the
 * photo list share one GridView and one activity. The photo list, captured by the item listener,
 * is what turns a tapped position back into a file path.
 */
package com.telvinix.tvscreen.mirroring.miracast.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinix.tvscreen.mirroring.miracast.Adapter.AlbumAdapter;
import com.telvinix.tvscreen.mirroring.miracast.Adapter.PhotoAdapter;
import com.telvinix.tvscreen.mirroring.miracast.Interface.ImageAlbumClick;
import com.telvinix.tvscreen.mirroring.miracast.Model.Album;
import com.telvinix.tvscreen.mirroring.miracast.R;
import com.telvinix.tvscreen.mirroring.miracast.Utils.ConstantMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The photo albums of MediaStore, newest first. A tapped album shows its photos; a tapped photo
 * opens full screen in Android's viewer.
 */
public class ImagesActivity extends AppCompatActivity implements ImageAlbumClick {
    GridView grid_view;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        ConstantMethod.BottomNavigationColor(this);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Images");
        grid_view = findViewById(R.id.grid_view);
        grid_view.setEmptyView(findViewById(R.id.tv_empty));

        // One album a bucket: the newest photo is its cover, and each photo adds one to its size.
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // A null cursor skips the loop, and try-with-resources skips closing it, so albums stays
        // empty and the grid shows tv_empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Rows come newest first, so the first row of a bucket creates its album; e.g.
                // rows Camera, Screenshots, Camera give Camera with size 2 and then Screenshots
                // with size 1, in the order each bucket first appeared.
                Album album = albums.get(cursor.getString(0));
                if (album == null) {
                    albums.put(cursor.getString(0), new Album(cursor.getString(0), cursor.getString(1), 1));
                } else {
                    album.size++;
                }
            }
        }
        // The map's values keep insertion order, so the album holding the newest photo comes
        // first; the activity serves as both context and click callback.
        grid_view.setAdapter(new AlbumAdapter(this, new ArrayList<>(albums.values()), this));
    }

    @Override
    public void PhotoAlbumClick(String album) {
        final ArrayList<String> photo_list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // The album name is bound to "?", so names containing quotes need no escaping; the sort
        // matches the one in onCreate.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                photo_list.add(cursor.getString(0));
            }
        }
        tv_title.setText(album);
        grid_view.setAdapter(new PhotoAdapter(this, photo_list));
        // Set only once an album is open; a position indexes photo_list, the same list object the
        // PhotoAdapter shows, so positions line up.
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(photo_list.get(position))), "image/*");
                startActivity(intent);
            }
        });
    }
}
