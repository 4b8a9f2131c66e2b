/*
 * Exposes static jsbridge_ entry points that read display metrics, copy and save images, and
 * forward ad requests. A lazily created singleton holds the AppActivity that preInit stores. Every
 * method that reaches it through getInst()._context needs preInit to have run first. Ad methods
 * parse a JSON message for id and channel, post the work to a main-looper Handler and pass it to
 * AdChannelMgr, which reports failures back to JavaScript through SysMgr.runJS. The display and
 * file helpers run on the calling thread, except the texture save, which starts its own thread.
 */
package demo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;

import com.yaoling.natu.zhishihui.R;

import demo.adchannel.AdChannelMgr;
import demo.sys.SysMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge{
    private static String TAG="JSBridge";


    /**
     * Created on the first getInst call with no locking, so the first call should come from a
     * single thread.
     */
    private static JSBridge _inst;

    /**
     * Bound to the main looper, so every ad call posted here runs on the UI thread whichever
     * thread invoked the jsbridge_ method.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static JSBridge getInst(){
        if(_inst==null){
            _inst = new JSBridge();
        }
        return _inst;
    }

    /**
     * Stays null until preInit runs; any jsbridge_ method called before that throws a
     * NullPointerException when it dereferences it.
     */
    public AppActivity _context;

    public void preInit(AppActivity application){
        _context=application;
    }

    // 状态栏
    public static int jsbridge_statusBarHeight(){
        // Looks up the platform dimen "status_bar_height" by name. If it is missing, resourceId is
        // 0, height stays -1, and the integer division below turns it into 0. For example, a 72 px
        // bar returns 24.
        Log.d(TAG,"jsbridge_statusBarHeight->  ");
        Resources res = getInst()._context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if(resourceId > 0){
            height = res.getDimensionPixelSize(resourceId);
        }
        Log.d(TAG, "状态栏-方法1:"+height);
        height=height/3;
        return height;
    }

    // 手机的分辨
    public static float jsbridge_Ratio(){
        // The result is height divided by width plus a fixed 0.15, so it depends on orientation. A
        // 1080x2340 portrait screen gives 2340/1080 = 2.1667, and adding 0.15 returns 2.3167.
        DisplayMetrics displayMetrics = getInst()._context.getResources().getDisplayMetrics();

        float density  = displayMetrics.density;
        int densityDPI = displayMetrics.densityDpi;
        float xdpi = displayMetrics.xdpi;
        float ydpi = displayMetrics.ydpi;

        Log.d(TAG + " DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
        Log.d(TAG + " DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI);

        float screenWidth  = displayMetrics.widthPixels;
        float screenHeight = displayMetrics.heightPixels;

        Log.d(TAG + " DisplayMetrics(111)", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);

        float ratio=screenHeight/screenWidth+0.15f;
        Log.d(TAG + "jsbridge_Ratio->  ", ratio+"");
        return ratio;
    }


    public static void jsbridge_RefreshPhoto( String path,String imgName){
        // Copies path/imgName to the root of external storage under the same name, then broadcasts
        // a media-scan request for that copy. The broadcast is sent whatever copyFile returned.
        Log.d("RefreshPhoto",path+"    "+imgName);
        File srcFile = new File(path+"/"+imgName);
        String tmpFile=Environment.getExternalStorageDirectory().getPath() + File.separator  + imgName;
        Log.d("RefreshPhoto",tmpFile);
        boolean copyres=copyFile(srcFile,tmpFile);
        Log.d(TAG,"copyres: "+copyres+" tempFile:"+tmpFile);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(tmpFile));
        intent.setData(contentUri);
        getInst()._context.sendBroadcast(intent);
        Log.i("RefreshPhoto","over");
    }
    public static boolean copyFile(File sourceFile, String tartPath) {


        // Returns false when either argument is null or when opening or transferring throws. A
        // failed createNewFile or close is only logged, and the method still goes on or returns
        // true.
        if(sourceFile!=null&&tartPath!=null){
            File tartFile = new File(tartPath);
            // Any existing target is deleted first, so the copy replaces it rather than merging
            // with old content.
            if(tartFile.exists()){
                tartFile.delete();
            }
            try {
                tartFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileChannel inputChannel;
            FileChannel outputChannel;
            try {
                inputChannel = new FileInputStream(sourceFile).getChannel();
                outputChannel = new FileOutputStream(tartFile).getChannel();
                // Transfers the whole source from offset 0 to its current size in one transferTo
                // call.
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            try {
                inputChannel.close();
                outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }else{
            return false;
        }
    }
    //将游戏内的截图保存到系统相册
    public static void jsbridge_SaveImageToGallery(){
        // Screenshots need API 21 or higher. On older devices the script is told
        // saveImageToGallery('fail') at once; otherwise AppActivity.ScreenShot does the work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getInst()._context.ScreenShot();
        }else{
            Log.d(TAG,"jsbridge_SaveImageToGallery:  版本过低，不能使用截图");
            SysMgr.getInst().runJS("saveImageToGallery('fail')");
        }
    }
    //将内部资源图片保存到本地，分享用
    public static void jsbridge_saveTextureToLocal(String imagePath){
        Log.d("图片地址1",imagePath);
        //判断是否已经赋予权限
        if(ActivityCompat.checkSelfPermission(getInst()._context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            //申请权限
            ActivityCompat.requestPermissions(getInst()._context,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }else{
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Looper.prepare gives the worker thread a message loop. Looper.loop
                            // then blocks, so the thread keeps running after saveBitmap returns.
                            Looper.prepare();
                            //若已有权限，直接保存图片
                            Bitmap bitmap= ((BitmapDrawable)getInst()._context.getResources().getDrawable(R.drawable.tk_jrwjq)).getBitmap();
                            getInst()._context.saveBitmap(bitmap,"");
                            Looper.loop();
                        }
                    }
            ).start();

        }
    }

    //重置截图保存标记
    public static void jsbridge_SetIsSaveBitmap(){
        // Clears the screenshot flag kept on AppActivity; nothing else in this class resets it.
        getInst()._context.isSaveBitmap=false;
    }

    //banner begin
    public static void jsbridge_loadBanner(String message){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"loadBannerAd"+message);
                try {
                    // The message must be JSON with string keys "id" and "channel". A missing key
                    // or bad JSON throws JSONException, which is logged, and nothing reaches
                    // AdChannelMgr.
                    JSONObject jsobj = new JSONObject(message);
                    AdChannelMgr.getInst().loadBannerAd(jsobj.getString("id"),jsobj.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_showBanner(String message){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"showBannerAd");

                try {
                    // Removes every "_back" substring from the raw text before parsing, including
                    // inside values: {"id":"7_back",...} becomes {"id":"7",...}. The stripped
                    // object also needs an int "top" and is passed whole to showBannerAd.
                    String c = message.replaceAll("_back","");
                    JSONObject jsobj = new JSONObject(c);
                    AdChannelMgr.getInst().showBannerAd(jsobj.getString("id"),jsobj.getString("channel"),jsobj.getInt("top"),jsobj);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }


            }
        });
    }

    public static void jsbridge_closeBanner(String message){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"closeBannerAd");
                try {
                    JSONObject jsobj = new JSONObject(message);
                    // A null or missing id or channel sends empty strings. In either branch
                    // closeBanner closes every cached banner.
                    if(jsobj.isNull("id") || jsobj.isNull("channel")){
                        AdChannelMgr.getInst().closeBanner("", "");
                    }
                    else {
                        AdChannelMgr.getInst().closeBanner(jsobj.getString("id"), jsobj.getString("channel"));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "jsbridge_closebannerad message error  " + e);
                }
            }
        });
    }

    //banner end

    //插屏 begin

    public static void jsbridge_loadInterstitial(String message){
        // Same id/channel contract as the banner load. When no ad can be created, AdChannelMgr
        // calls jsbridge_loadInterstitialBack_<id>('fail').
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"loadinterstitialad "+message);
                try {
                    JSONObject jsobj = new JSONObject(message);
                    AdChannelMgr.getInst().loadInterstitialAd(jsobj.getString("id"),jsobj.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "loadExpressAd message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_showInterstitial(String message){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showinterstitialad: "+message);
                try {


                    // The whole object is forwarded. showInterstitialAd reads id and channel
                    // itself, and its JSONException for a missing key is caught here.
                    JSONObject jsobj = new JSONObject(message);
                    AdChannelMgr.getInst().showInterstitialAd(jsobj);
                } catch (JSONException e) {
                    Log.e(TAG, "showinterstitialad message error  " + e);
                }
            }
        });
    }
    //插屏 end

    //视频 begin
    public static void jsbridge_loadRewardVideo(String message){
        // If no ad can be created for the channel, AdChannelMgr answers
        // jsbridge_loadRewardVideoBack_<id>('fail').
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"loadrewardvideoad:"+message);
                try {
                    JSONObject jsobj = new JSONObject(message);
                    AdChannelMgr.getInst().loadRewardVideoAd(jsobj.getString("id"),jsobj.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void jsbridge_showRewardVideo(String message){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"showRewardVideo"+message);
                try {
                    // The parsed object is passed on intact, so showRewardedVideoAd and the ad's
                    // showAd can read any extra keys the script sent.
                    JSONObject jsobj = new JSONObject(message);
                    AdChannelMgr.getInst().showRewardedVideoAd(jsobj);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

}
