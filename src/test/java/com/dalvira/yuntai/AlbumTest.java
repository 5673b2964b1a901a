/*
 * Robolectric tests of PhotoActivity. The first opens the album from the camera screen over a
 * folder holding exactly one photo and one clip, checks that the newest page plays as video, then
 * deletes page by page until the empty view shows. The second calls listSortedFiles directly on a
 * folder in the cache dir.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvira.yuntai.activity.PhotoActivity;
import com.dalvira.yuntai.util.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Job 16: the album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Writes a real 8 by 8 JPEG under any name, so an .mp4 here differs from a photo only by its
     * name, then sets the modified time that decides the sort order; mkdirs creates a missing
     * folder first.
     */
    private static File file(String dir, String name, long modified) throws Exception {
        new File(dir).mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private static void delete(PhotoActivity album) {
        App.tap(album.findViewById(R.id.tv_top_right));
        // Confirms through the positive button of the most recent alert dialog, so the tap above
        // must have opened one; idle lets the deletion and refresh finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    @Test
    public void theAlbumShowsNewestFirstPlaysVideosAndDeletes() throws Exception {
        App app = new App().openCamera();
        // Clears earlier files so the pager holds only the two below; listFiles returns null while
        // the folder is missing, hence the empty fallback.
        for (File old : new File(MediaUtil.imageDir).listFiles() == null ? new File[0] : new File(MediaUtil.imageDir).listFiles()) {
            old.delete();
        }
        File photo = file(MediaUtil.imageDir, "1000.jpg", 1000000);
        // At 2,000,000 ms against 1,000,000, the clip is newer, so it comes first and is the page
        // tapped below.
        File video = file(MediaUtil.imageDir, "2000s.mp4", 2000000);
        app.tap(R.id.img_album);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) album.findViewById(R.id.viewpager);
        App.idle();
        View first = pager.getChildAt(0);
        App.tap(first);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("file://" + video.getAbsolutePath(), play.getDataString());
        // The first delete removes the page on screen, the clip, and leaves the photo; the second
        // removes the last file and switches to the empty view.
        delete(album);
        assertFalse(video.exists());
        assertTrue(photo.exists());
        assertEquals(album.getString(R.string.isdel), ShadowToast.getTextOfLatestToast());
        delete(album);
        assertFalse(photo.exists());
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
        App.tap(album.findViewById(R.id.tv_back));
        assertTrue(album.isFinishing());
    }

    @Test
    public void filesAreSortedNewestFirstIncludingSubfolders() throws Exception {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album").getPath();
        File a = file(dir, "a.jpg", 3000000);
        File b = file(dir + "/sub", "b.jpg", 5000000);
        File c = file(dir, "c.mp4", 1000000);
        // b, at 5,000,000 ms in a subfolder, comes before a at 3,000,000 and c at 1,000,000, so
        // the listing recurses and sorts newest first across folders; a missing folder yields an
        // empty list, not null.
        assertEquals(Arrays.asList(b, a, c), PhotoActivity.listSortedFiles(dir));
        assertTrue(PhotoActivity.listSortedFiles(dir + "/none").isEmpty());
    }
}
