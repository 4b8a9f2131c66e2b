package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import demo.JSBridge;
import demo.adchannel.AdChannelMgr;
import demo.sys.SysMgr;
import demo.view.ViewMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, the one Android launches. It sets up the managers that JSBridge uses.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String TAG = "AppActivity";

    public static AppActivity Inst;

    /** Over the whole window; ViewMgr adds its layout here. */
    public FrameLayout aFrameLayout;

    /** Set once a screenshot is saved; until the script clears it, ScreenShot saves no more. */
    public boolean isSaveBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Inst = this;
        aFrameLayout = new FrameLayout(this);
        addContentView(aFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        JSBridge.getInst().preInit(this);
        AdChannelMgr.getInst().Init(this);
        ViewMgr.getInst().Init();
    }

    /**
     * Draws the window into a bitmap and saves it to the gallery.
     */
    public void ScreenShot(){
        if(isSaveBitmap){
            Log.d(TAG, "ScreenShot: already saved");
            return;
        }
        isSaveBitmap = true;
        View view = getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        saveBitmap(bitmap, "");
    }

    /**
     * Writes the bitmap as a PNG at the root of external storage, under name or a time-based name
     * when name is empty, asks the media scanner to index it, and tells the script the result.
     */
    public void saveBitmap(Bitmap bitmap, String name){
        if(name.isEmpty()){
            name = System.currentTimeMillis() + ".png";
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + e);
            SysMgr.getInst().runJS("saveImageToGallery('fail')");
            return;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        SysMgr.getInst().runJS("saveImageToGallery('success')");
    }
}
