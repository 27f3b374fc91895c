package com.lorvitec.aigallery.androidgallery.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ads.admob.AlbumData;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/**
 * Test set-up of the full-screen viewer: three photos a.jpg, b.jpg, c.jpg in DCIM/Camera (media ids
 * 1-3, each file holding its own name as bytes), listed day-grouped in AlbumData.mediaList as the
 * all-photos screen fills it, and opened on b.jpg as a tap there opens it (image_type 2).
 *
 * The viewer deletes and updates MediaStore rows by "_data=?" on the collection Uris, which the
 * real MediaStore serves but Robolectric's FakeMediaProvider does not (it only takes single-row
 * Uris). The tests therefore run without it (its documented switch
 * robolectric.installFakeMediaProvider) and read what the app sent to MediaStore from the
 * ShadowContentResolver.
 */
public final class ViewerFixture {

    static final String NO_FAKE_MEDIA_PROVIDER = "robolectric.installFakeMediaProvider";

    final File camera = dir("DCIM/Camera");
    final File a = photo(camera, "a.jpg");
    final File b = photo(camera, "b.jpg");
    final File c = photo(camera, "c.jpg");
    final ArrayList<AICustomMedia> media = new ArrayList<>();

    ViewerFixture() {
        // AsyncTasks run their background part at once; onPostExecute still waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AlbumData.rootPath = dir("Documents/GalleryLotus").getAbsolutePath();
        AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
        AlbumData.mediaList = new ArrayList<>();
        AlbumData.mediaList.add("Today");
        AlbumData.mediaItems = new ArrayList<>();
        AlbumData.videoList = new ArrayList<>();
        AlbumData.albumMedia = new ArrayList<>();
        AlbumData.allMediaList = new ArrayList<>();
        AlbumData.recentMediaList = new ArrayList<>();
        AlbumData.newMediaList = new ArrayList<>();
        AlbumData.buckets = new ArrayList<>();
        AIPackEditPhotoFragment.lastSavedPath = "";
        forgetFileProviderRoots();
        int id = 1;
        for (File f : new File[]{a, b, c}) {
            AICustomMedia m = new AICustomMedia(id++, 1, 1_700_000_000_000L, "14 Nov 2023", "cam", "Camera",
                    f.getAbsolutePath());
            media.add(m);
            AlbumData.mediaList.add(m);
        }
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, while Robolectric gives each
     * test its own external storage folder: the cache of an earlier test would not hold this one.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static File dir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        return dir;
    }

    static File photo(File dir, String name) {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    static String content(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** An album of the copy/move picker whose first image lies in dir. */
    static AIBucket album(File dir, String firstImage) {
        return new AIBucket(dir.getName(), dir.getName(), new File(dir, firstImage).getAbsolutePath(),
                null, null, null, null, 1, "");
    }

    /** Opens the viewer as the all-photos grid does on a tap of the photo at path. */
    static AIShowImageActivityAI open(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIShowImageActivityAI.class)
                .putExtra(AlbumData.positionKey, 0)
                .putExtra("image_type", 2)
                .putExtra("image_name", photo.getAbsolutePath());
        AIShowImageActivityAI viewer = Robolectric.buildActivity(AIShowImageActivityAI.class, intent).setup().get();
        idle();
        return viewer;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
