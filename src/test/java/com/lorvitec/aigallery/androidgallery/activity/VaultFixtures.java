package com.lorvitec.aigallery.androidgallery.activity;

import android.os.Environment;

import com.ads.admob.AlbumData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Files and folders of the vault tests (AISetLockPinActivityTest, AIPrivateActivityTest,
 * AIShowImageActivityAIVaultTest, AIShowPrivateImageActivityTest).
 *
 * Moving into the vault deletes the original's MediaStore row by "_data=?" on the collection Uri,
 * which the device's MediaStore serves but Robolectric's FakeMediaProvider refuses (it takes only
 * single-row Uris). Test classes that move files therefore run without it (its switch
 * NO_FAKE_MEDIA_PROVIDER, set in @BeforeClass and cleared in @AfterClass) and read what the app
 * sent to MediaStore from the ShadowContentResolver.
 */
final class VaultFixtures {
    static final String NO_FAKE_MEDIA_PROVIDER = "robolectric.installFakeMediaProvider";

    private VaultFixtures() {
    }

    /** The folders AITabActivity sets before any vault screen runs. */
    static void setAppFolders() {
        AlbumData.rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/GalleryLotus";
        AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
    }

    /** A photo of the gallery, in DCIM/Camera. */
    static File galleryPhoto(String name, byte[] content) throws IOException {
        return write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name), content);
    }

    /** A file already in the vault folder. */
    static File vaultFile(String name, byte[] content) throws IOException {
        return write(new File(AlbumData.privatePath, name), content);
    }

    static File write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
