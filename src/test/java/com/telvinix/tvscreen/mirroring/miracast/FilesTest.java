/*
 * Drives the app's file screens through Robolectric: the storage-permission gate on the start
 * screen, the files menu, image albums and their photos, the video list, and the video player.
 * setUp registers a new FakeMediaStore under the media authority before each test, so every test
 * starts with an empty library and fills it through addMedia. Started activities are read one at a
 * time with next(), which removes each one from Robolectric's queue, so each click's intent has to
 * be read before the following click.
 */
package com.telvinix.tvscreen.mirroring.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.FilesActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.ImagesActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.StartActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.VideoPlayerActivity;
import com.telvinix.tvscreen.mirroring.miracast.Activity.VideosActivity;
import com.telvinix.tvscreen.mirroring.miracast.Model.Album;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * The test application; its shadow records started activities and granted or denied
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppLauncher.prepareHost();
        // Registered before any screen starts, so the image and video screens query this provider
        // when they open.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /**
     * Removes and returns the oldest activity intent started so far, or null if none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Writes a three-byte file at filesDir/folder/name so the path exists on disk, then inserts
     * its row and returns that path for later comparison. For example, addMedia(images, "Camera",
     * "new.jpg", 3) stores bucket Camera with date 3.
     */
    private String addMedia(Uri table, String folder, String name, int dateAdded) throws Exception {
        File file = new File(app.getFilesDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        // The images table has bucket_display_name but no _display_name, so the display name is
        // swapped for the folder. Video rows keep their name, and their folder appears only in the
        // path.
        if (table.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            values.remove(MediaStore.MediaColumns.DISPLAY_NAME);
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        }
        app.getContentResolver().insert(table, values);
        return file.getPath();
    }

    /**
     * Opens the start screen, taps the files button, starts the permission activity from the
     * intent that tap queued, and calls settle before handing it back.
     */
    private TedPermissionActivity askForFiles() throws Exception {
        StartActivity start = (StartActivity) AppLauncher.start(new Intent(app, StartActivity.class));
        start.findViewById(R.id.iv_files).performClick();
        TedPermissionActivity ted = (TedPermissionActivity) AppLauncher.start(next());
        AppLauncher.settle();
        return ted;
    }

    @Test
    public void storagePermissionGrantedOpensFilesDeniedShowsToast() throws Exception {
        // Both storage permissions are granted in advance, so the permission screen passes
        // straight on to FilesActivity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        askForFiles();
        assertEquals(FilesActivity.class.getName(), next().getComponent().getClassName());

        // With both permissions denied, the second pass stops at the system request, which the
        // test answers itself.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TedPermissionActivity ted = askForFiles();
        // These are the permissions the TedPermission activity actually asked for, in its own
        // order, so the two DENIED results line up with them.
        String[] asked = shadowOf(ted).getLastRequestedPermission().requestedPermissions;
        ted.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppLauncher.settle();
        // Only the start of the toast text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Screen Mirroring need Storage permission."));
    }

    @Test
    public void menuPassesTheInterstitialGateWithAndWithoutAds() throws Exception {
        // The Play Store flag stays on while REMOVE_ADS is tried both ways. Each pass starts a new
        // FilesActivity, and either way the next started intent must be the target screen.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        for (boolean removeAds : new boolean[]{false, true}) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", removeAds);
            Activity files = AppLauncher.start(new Intent(app, FilesActivity.class));
            files.findViewById(R.id.iv_images).performClick();
            assertEquals(ImagesActivity.class.getName(), next().getComponent().getClassName());
            files.findViewById(R.id.iv_videos).performClick();
            assertEquals(VideosActivity.class.getName(), next().getComponent().getClassName());
            // Back must finish the menu itself rather than start another screen.
            files.findViewById(R.id.iv_back).performClick();
            assertTrue(files.isFinishing());
        }
    }

    @Test
    public void imagesListAlbumsThenAnAlbumsPhotosThenTheViewer() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Camera gets dates 1 and 3 and Screenshots gets date 2. The assertions below expect
        // Camera first, with its newest file (date 3) as cover and a count of 2, and Screenshots
        // second, showing a count of "1".
        addMedia(images, "Camera", "old.jpg", 1);
        String newest = addMedia(images, "Camera", "new.jpg", 3);
        String shot = addMedia(images, "Screenshots", "shot.png", 2);

        ImagesActivity activity = (ImagesActivity) AppLauncher.start(new Intent(app, ImagesActivity.class));
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        Album camera = (Album) grid.getAdapter().getItem(0);
        assertEquals("Camera", camera.name);
        assertEquals(newest, camera.cover);
        assertEquals(2, camera.size);
        // A cell built straight from the adapter, outside the grid, still carries its own click
        // handling, and the click below uses it to open the album.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Screenshots", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) cell.findViewById(R.id.tv_count)).getText().toString());

        // Opening Screenshots swaps the same grid's adapter to that album's files, so the count
        // drops from 2 albums to 1 photo path.
        cell.performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(shot, grid.getAdapter().getItem(0));
        // An item click with no view at position 0 opens the photo in an external viewer through a
        // file URI.
        grid.performItemClick(null, 0, 0);
        Intent viewer = next();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals(Uri.fromFile(new File(shot)), viewer.getData());
    }

    @Test
    public void videosListAndOpenThePlayer() throws Exception {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Both videos are in one folder, with dates 1 and 2. The test expects second.mp4 (date 2)
        // at position 0, so the newest comes first.
        addMedia(videos, "Movies", "first.mp4", 1);
        String second = addMedia(videos, "Movies", "second.mp4", 2);

        VideosActivity activity = (VideosActivity) AppLauncher.start(new Intent(app, VideosActivity.class));
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("second.mp4", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the cell itself, not a grid item, must start the player with the raw file path
        // as an extra.
        cell.performClick();
        Intent player = next();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(second, player.getStringExtra("EXTRA_VIDEO_PATH"));
    }

    @Test
    public void emptyLibraryShowsNothingFound() throws Exception {
        // No media was added in this test, so both screens see empty tables.
        for (Class<? extends Activity> screen : new Class[]{ImagesActivity.class, VideosActivity.class}) {
            Activity activity = AppLauncher.start(new Intent(app, screen));
            TextView empty = activity.findViewById(R.id.tv_empty);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals("Nothing found", empty.getText().toString());
        }
    }

    @Test
    public void playerKeepsPositionShowsToastOnCompletionAndBackLeaves() {
        // Recreation needs frames to run on idle; this screen has no endless animation.
        ShadowChoreographer.setPaused(false);
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra("EXTRA_VIDEO_PATH", "/sdcard/Movies/a.mp4");
        // setup runs create, start and resume, so the VideoView already holds the path from the
        // extra.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoView video = controller.get().findViewById(R.id.video_view);
        assertEquals("/sdcard/Movies/a.mp4", shadowOf(video).getVideoURIString());
        video.seekTo(5000);

        // Recreate destroys and rebuilds the activity, so the view must be looked up again, and
        // the 5000 ms position has to survive the rebuild.
        controller.recreate();
        video = controller.get().findViewById(R.id.video_view);
        // The shadow never prepares a video by itself, so the test fires onPrepared to let the
        // screen apply the kept position and start playing.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(5000, video.getCurrentPosition());
        assertTrue(video.isPlaying());

        // Sent to the background and back: playback goes on from where it was.
        video.seekTo(7000);
        // A full background and foreground cycle without recreation; 7000 ms is expected back
        // after the next prepare.
        controller.pause().stop().restart().start().resume();
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(7000, video.getCurrentPosition());

        // Completion is fired by hand, just as preparation is, and it must raise the toast_message
        // toast.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(app.getString(R.string.toast_message), ShadowToast.getTextOfLatestToast());
        controller.get().findViewById(R.id.iv_back).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
