/*
 * Checks JSBridge's device calls on a simulated screen: status bar height, aspect ratio, copying a
 * photo to external storage, saving a screenshot, and saving a texture after a permission request.
 * Saved images are checked through savedPng. It requires exactly one PNG at the external storage
 * root and, as the latest broadcast, a media-scanner broadcast for that PNG. Scripts are read
 * through Game, as in the ad tests.
 */
package demo;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The xxhdpi qualifier sets density 3, so the 360 by 720 dp screen is 1080 by 2160 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class DeviceJobsTest {
    private static final List<String> SAVED = singletonList("saveImageToGallery('success')");

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Game.launch();
    }

    private List<Intent> broadcasts() {
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    /** The one PNG at the root of external storage, after checking its media-scanner broadcast. */
    private File savedPng() {
        File[] pngs = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        Intent scan = broadcasts().get(broadcasts().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(pngs[0]), scan.getData());
        assertNotNull(BitmapFactory.decodeFile(pngs[0].getPath()));
        return pngs[0];
    }

    @Test
    public void statusBarHeightIsThePixelHeightOverThree() {
        // Expects 24, which is the test's 72 divided by the density 3.
        assertEquals(72 / 3, JSBridge.jsbridge_statusBarHeight());
    }

    @Test
    public void ratioIsHeightOverWidthPlusPointFifteen() {
        // 720 / 360 + 0.15 = 2.15, matched within 1e-5.
        assertEquals(720f / 360f + 0.15f, JSBridge.jsbridge_Ratio(), 1e-5);
    }

    @Test
    public void refreshPhotoCopiesToExternalRootAndAsksForScanEvenWhenSourceIsMissing() throws Exception {
        File dir = activity.getCacheDir();
        // Three bytes are enough, because the copy is compared byte for byte and never decoded as
        // an image.
        Files.write(new File(dir, "a.png").toPath(), new byte[] {1, 2, 3});
        File copy = new File(Environment.getExternalStorageDirectory(), "a.png");

        JSBridge.jsbridge_RefreshPhoto(dir.getPath(), "a.png");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts().get(0).getAction());
        assertEquals(Uri.fromFile(copy), broadcasts().get(0).getData());

        // A missing source still sends a scan broadcast for the path its copy would have, and
        // copyFile returns false for it.
        JSBridge.jsbridge_RefreshPhoto(dir.getPath(), "missing.png");
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.png")),
                broadcasts().get(1).getData());
        assertFalse(JSBridge.copyFile(new File(dir, "missing.png"), copy.getPath()));
    }

    @Test
    public void screenshotIsSavedOnceUntilTheMarkIsCleared() {
        JSBridge.jsbridge_SaveImageToGallery();
        Game.idle();
        assertEquals(SAVED, Game.newScripts());
        File first = savedPng();

        // The mark set by the first save makes this second call send nothing.
        JSBridge.jsbridge_SaveImageToGallery();
        Game.idle();
        assertEquals(emptyList(), Game.newScripts());

        // Deleting the first PNG keeps savedPng's exactly-one check valid for the second save.
        first.delete();
        JSBridge.jsbridge_SetIsSaveBitmap();
        JSBridge.jsbridge_SaveImageToGallery();
        Game.idle();
        assertEquals(SAVED, Game.newScripts());
        savedPng();
    }

    @Test
    public void textureAsksForStoragePermissionThenSavesOnceGranted() throws Exception {
        // Without the storage permission the call only asks for it, with request code 1, and saves
        // nothing.
        JSBridge.jsbridge_saveTextureToLocal("tk_jrwjq");
        Game.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        assertEquals(emptyList(), Game.newScripts());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSBridge.jsbridge_saveTextureToLocal("tk_jrwjq");
        List<String> scripts = Game.newScripts();
        // The save finishes on another thread, so the looper is polled up to 100 times, 50 ms
        // apart, about 5 seconds in all, until a script appears.
        for (int wait = 0; wait < 100 && scripts.isEmpty(); wait++) {
            Thread.sleep(50);
            Game.idle();
            scripts = Game.newScripts();
        }
        assertEquals(SAVED, scripts);
        Bitmap texture = BitmapFactory.decodeFile(savedPng().getPath());
        // The centre pixel must match this colour exactly.
        assertEquals(Color.rgb(240, 140, 20), texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2));
    }
}
