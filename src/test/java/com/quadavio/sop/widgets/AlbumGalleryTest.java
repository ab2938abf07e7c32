package com.quadavio.sop.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.AlbumActivity;
import com.quadavio.sop.common.GalleryActivity;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.LocalBroadcastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumGalleryTest {

    /**
     * This list is static because Robolectric creates the provider instance, not the test, so
     * statics are how the test hands it the photo paths, in order p0 to p3.
     */
    public static final List<String> photos = new ArrayList<String>();
    /**
     * Every cursor Pictures returns is kept here so the album test can check that each one was
     * closed.
     */
    static final List<Cursor> served = new ArrayList<Cursor>();

    /** The device's pictures: four photos in one folder, no thumbnails. */
    public static class Pictures extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor is built on the caller's own projection so its columns always match the
            // request. It is recorded before being filled.
            MatrixCursor cursor = new MatrixCursor(projection);
            served.add(cursor);
            // Thumbnail URIs get an empty cursor.
            if (!uri.toString().contains("thumbnails")) {
                for (int i = 0; i < photos.size(); i++) {
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        String col = projection[c];
                        // For photo index 1 and projection [_id, _data, bucket_id], the row is
                        // ["2", path of p1.png, "1"]. Any column not named here gets i + 1.
                        row[c] = col.equals(MediaStore.Images.Media.DATA) ? photos.get(i)
                                : col.equals(MediaStore.Images.Media.BUCKET_ID) ? "1"
                                : col.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : String.valueOf(i + 1);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes an 8x8 ARGB PNG, where the quality argument has no effect because PNG is lossless.
     * The absolute path it returns is what the provider serves as the DATA column.
     */
    public static String png(File dir, String name) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Polls up to 500 times. Each round idles the main looper and moves both the simulated clock
     * and real time on by 10 ms, so delayed posts and background threads can finish. The whole
     * wait lasts about 5 s of real time at most.
     */
    static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
            Thread.sleep(10);
        }
        // The condition is checked once more so a timeout fails with the given message.
        assertTrue(what, done.call());
    }

    @Before
    public void setUp() throws Exception {
        // Both static lists are cleared first, so each test sees only its own four photos and
        // cursors.
        photos.clear();
        served.clear();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < 4; i++) {
            photos.add(png(dir, "p" + i + ".png"));
        }
        // Registering under MediaStore.AUTHORITY routes MediaStore image queries to Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // imageItems is a static pick list shared by album and gallery. It is cleared so picks
        // from an earlier test do not count.
        BitmapLoader.imageItems.clear();
    }

    @Test
    public void albumPicksUpToItsMaxThenGalleryDeletesOneAndTheCallerGetsThePicks() {
        final List<String> received = new ArrayList<String>();
        // The receiver records each delivered action, so the end of the test can check the
        // broadcast arrived exactly once.
        LocalBroadcastUtil.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, "upload_photo");
        // A maximum of 3, below the four photos, makes the last tap go over the limit.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("MAX_NUM", 3);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(4, adapter.getCount());
        // opened again, the album lists each photo once
        AlbumActivity again = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        assertEquals(4, ((GridView) again.findViewById(R.id.album_grid)).getAdapter().getCount());
        // each query's cursor is closed once read
        assertEquals(4, served.size());
        for (Cursor cursor : served) {
            assertTrue(cursor.isClosed());
        }
        for (int i = 0; i < 4; i++) {
            // Each getView call builds a fresh row. The fourth tap comes at the maximum and is
            // refused, leaving three picks.
            adapter.getView(i, null, grid).findViewById(R.id.toggle_button).performClick();
        }
        assertEquals(3, BitmapLoader.imageItems.size());
        TextView count = (TextView) album.findViewById(R.id.ok_count);
        // The counter reads picked/max followed by ")".
        assertEquals("3/3)", count.getText().toString());
        // at the maximum a picked photo can still be unpicked, and picked again
        adapter.getView(2, null, grid).findViewById(R.id.toggle_button).performClick();
        assertEquals("2/3)", count.getText().toString());
        adapter.getView(2, null, grid).findViewById(R.id.toggle_button).performClick();
        assertEquals(3, BitmapLoader.imageItems.size());

        // The preview intent is captured and used to build the gallery by hand.
        album.findViewById(R.id.preview).performClick();
        Intent preview = Shadows.shadowOf(album).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, preview).setup().get();
        // Deleting removes the shown pick. Photo 1 is then expected first, so the gallery is
        // expected to open on photo 0.
        gallery.findViewById(R.id.gallery_del).performClick();
        assertEquals(2, BitmapLoader.imageItems.size());
        assertEquals(photos.get(1), BitmapLoader.imageItems.get(0).getPath());
        gallery.findViewById(R.id.gallery_back).performClick();
        assertTrue(gallery.isFinishing());

        // ok_count confirms the picks. Idling lets the finish and the broadcast run before the
        // checks.
        count.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(album.isFinishing());
        assertEquals(Arrays.asList("upload_photo"), received);
        // The two remaining picks stay in imageItems after confirming.
        assertEquals(2, BitmapLoader.imageItems.size());
    }

    @Test
    public void galleryLongPressSavesTheShownPicture() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<String>(Arrays.asList("file://" + photos.get(2))));
        // The app's start task makes the folder that the picture is saved into.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        // the addresses are no picks: the gallery offers no delete
        assertEquals(View.GONE, gallery.findViewById(R.id.gallery_del).getVisibility());
        // The gallery's first child is the page that is long-pressed.
        View page = ((android.view.ViewGroup) gallery.findViewById(R.id.gallery01)).getChildAt(0);
        page.performLongClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        // The choice dialog's rows are the first list view found in its window.
        ListView rows = firstList(choices.getWindow().getDecorView());
        // Row 0 is the choice that saves the picture. performItemClick also accepts a null view.
        rows.performItemClick(null, 0, 0);
        waitFor("saved toast", () -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // The toast is a fixed prefix followed by the saved file's path, so cutting off the prefix
        // gives the file to check for non-zero length.
        assertTrue(text, text.startsWith("已保存到 "));
        assertTrue(new File(text.substring("已保存到 ".length())).length() > 0);
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none.
     */
    static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void imagePagerShowsThePageCountInListModeAndFollowsTheSwipes() {
        // The pager opens at index 1 of three local photos.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.quadavio.sop.common.ImagePagerAct.class)
                .putExtra("index", 1)
                .putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList("file://" + photos.get(0),
                        "file://" + photos.get(1), "file://" + photos.get(2))));
        Activity pager = Robolectric.buildActivity(com.quadavio.sop.common.ImagePagerAct.class, open).setup().get();
        TextView index = (TextView) pager.findViewById(R.id.item_index);
        // The counter is one-based, so index 1 of 3 shows "2/3".
        assertEquals("2/3", index.getText().toString());
        ((android.support.v4.view.ViewPager) pager.findViewById(R.id.item_pager)).setCurrentItem(2);
        // The counter is read straight after setCurrentItem with no idling, so it is expected to
        // change at once.
        assertEquals("3/3", index.getText().toString());
    }
}
