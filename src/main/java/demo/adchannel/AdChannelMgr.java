/*
 * Caches one ad object per format and key, and routes load, show and close requests to them,
 * creating objects on demand through channel-specific factories. Init must run first: it starts
 * the TTAdSdk with the PackageConfig ids and creates every cache map, and until then each other
 * method throws a NullPointerException. Keys join channel and id, so the same id on two channels
 * gives two separate ads. When no ad object can be obtained, most load and show methods call a
 * JavaScript callback named jsbridge_<action>Back_<id> with 'fail' or 'error'. The banner and
 * splash methods only log in that case.
 */
package demo.adchannel;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import config.PackageConfig;

import demo.adchannel.csj.CSJBannerAd;
import demo.adchannel.csj.CSJInterstitialAd;
import demo.adchannel.csj.CSJRewardVideo;
import demo.adchannel.def.ADChannelDef;
import demo.adchannel.interfaces.IBannerAD;
import demo.adchannel.interfaces.IExpressAD;
import demo.adchannel.interfaces.IFullScreenAD;
import demo.adchannel.interfaces.IInterstitialAD;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.interfaces.ISplashAD;
import demo.sys.SysMgr;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AdChannelMgr {
    private static String TAG = "AdChannelMgr";
    /**
     * Created lazily on first getInst call, without locking.
     */
    private static AdChannelMgr _inst;
    public static AdChannelMgr getInst() {
        if(_inst==null){
            _inst = new AdChannelMgr();
        }
        return _inst;
    }


    ///////////////////////////////////////////////////////////////////////////////////

    private Activity _application;

    /**
     * Each map is keyed by channel + "_" + id; for example, channel "A" and id "7" give the key
     * "A_7".
     */
    private HashMap<String, IBannerAD> _bannerADMap;
    private HashMap<String, IExpressAD> _expressADMap;

    private HashMap<String, IFullScreenAD> _fullADMap;

    private HashMap<String, IInterstitialAD> _intersitialADMap;

    private HashMap<String, IRewardAD> _rewardADMap;

    private HashMap<String, ISplashAD> _splashADMap;

    public void Init(Activity application){
        // Kept for interstitial creation; the reward and banner factories use AppActivity.Inst
        // instead.
        _application = application;
        //初始化头条sdk
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(PackageConfig.csjAppId)
                .useTextureView(true)
                .appName(PackageConfig.gameId)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .debug(false) //true打印日志
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
                .supportMultiProcess(false) //是否支持多进程
                .build());

        // Calling Init again replaces these maps and drops every cached ad object.
        _splashADMap = new HashMap<>();
        _rewardADMap = new HashMap<>();
        _fullADMap = new HashMap<>();
        _bannerADMap = new HashMap<>();
        _expressADMap = new HashMap<>();
        _intersitialADMap = new HashMap<>();
    }

    public void InitActive(String message){
        initBytedanceApplog();
    };

    private void initBytedanceApplog(){
    }


    private ISplashAD _getOrCreatorSplahAD(String id,String channel){
        // Only reads the cache; nothing in this class adds splash entries.
        String adkey = channel+"_"+id;
        return _splashADMap.get(adkey);
    }

    private IRewardAD _getOrCreatorRewardAD(String id,String channel){
        String adkey = channel+"_"+id;
        // On a cache miss, only the CSJ branch builds an ad; the other channel branches leave it
        // null. A null result is not cached, so later calls retry creation. A null channel throws
        // on equals.
        IRewardAD ad = _rewardADMap.get(adkey);
        if(ad==null){
            //GDT
            if(channel.equals(ADChannelDef.GDT)) {

            }
            else if(channel.equals(ADChannelDef.CSJ)) {
                ad = CSJRewardVideo.creator(AppActivity.Inst,id);
            }
            else if(channel.equals(ADChannelDef.TOPON)) {

            }
            else if(channel.equals(ADChannelDef.KS)) {

            }
            else if(channel.equals(ADChannelDef.SIGMOB)) {

            }

            if(ad!=null){
                _rewardADMap.put(adkey,ad);
            }
        }
        return ad;
    }

    private IFullScreenAD _getOrCreatorFullAD(String id,String channel){
        // Only reads the cache and never creates a full-screen ad.
        String adkey = channel+"_"+id;
        return _fullADMap.get(adkey);
    }

    private IBannerAD _getOrCreatorBannerAD(String id, String channel){
        String adkey = channel+"_"+id;
        // Same lookup-then-create pattern as the reward getter; only CSJ produces a banner.
        IBannerAD ad = _bannerADMap.get(adkey);
        if(ad==null){
            if(channel.equals(ADChannelDef.GDT)) {

            }
            else if(channel.equals(ADChannelDef.CSJ)) {
                ad = CSJBannerAd.creator(AppActivity.Inst,id);
            }
            else if(channel.equals(ADChannelDef.TOPON)) {

            }

            if(ad!=null){
                _bannerADMap.put(adkey,ad);
            }
        }
        return ad;
    }

    private IExpressAD _getOrCreatorExpressAD(String id, String channel){
        // Only reads the cache and never creates an express ad.
        String adkey = channel+"_"+id;
        return _expressADMap.get(adkey);
    }

    private IInterstitialAD _getOrCreatorInterstitialAD(String id, String channel){
        String adkey = channel+"_"+id;
        IInterstitialAD ad = _intersitialADMap.get(adkey);
        if(ad==null){
            if(channel.equals(ADChannelDef.GDT)) {

            }
            else if(channel.equals(ADChannelDef.CSJ)) {
                // Uses the Activity stored by Init, so Init must have received a non-null one.
                ad = CSJInterstitialAd.creator(_application, id);
            }
            else if(channel.equals(ADChannelDef.TOPON)) {

            }

            if(ad!=null){
                _intersitialADMap.put(adkey,ad);
            }
        }
        return ad;
    }


    public void loadBannerAd(String id, String channel) {
        IBannerAD ad = _getOrCreatorBannerAD(id,channel);
        // On failure this only logs; no JavaScript callback is sent, unlike the interstitial and
        // reward loads.
        if(ad==null){
            Log.e(TAG, "showRewardedVideoAd->创建banner失败 channel:"+channel+" id:"+id);
            return;
        }
        ad.loadAd();
    }

    public  void showBannerAd(String id,String channel ,int top,JSONObject obj){
        IBannerAD ad = _getOrCreatorBannerAD(id,channel);
        if(ad==null){
            Log.e(TAG, "showBannerAd->创建banner失败 channel:"+channel+" id:"+id);
            return;
        }
        // The top argument is not passed on; the ad reads what it needs from obj.
        ad.showAd(obj);
    }

    public void closeBanner(String id,String channel){
        if(id!="" && _bannerADMap.get(id)!= null){
            _bannerADMap.get(id).closeAd();
        }

        // Closes every cached banner whatever id and channel were passed. A banner that matched
        // the lookup above gets closeAd twice, and an empty map does nothing.
        for(String key : _bannerADMap.keySet()){
            _bannerADMap.get(key).closeAd();
        }
    }

    public void loadInterstitialAd(String id, String channel){
        IInterstitialAD ad = _getOrCreatorInterstitialAD(id,channel);
        if(ad==null){
            Log.e(TAG, "loadInterstitialAd->加载Interstitial失败 channel:"+channel+" id:"+id);
            // The callback name embeds the raw id, so id "7" calls
            // jsbridge_loadInterstitialBack_7('fail').
            SysMgr.getInst().runJS("jsbridge_loadInterstitialBack_"+id+"('fail')");
            return;
        }
        ad.loadAd();
    }


    public void showInterstitialAd(JSONObject obj) throws JSONException {
        // A missing "id" or "channel" throws JSONException to the caller before any lookup.
        String id = obj.getString("id");
        String channel = obj.getString("channel");
        IInterstitialAD ad = _getOrCreatorInterstitialAD(id, channel);
        if (ad==null){
            Log.e(TAG, "showInterstitialAd->创建Interstitial失败 channel:"+channel+" id:"+id);
            SysMgr.getInst().runJS("jsbridge_showInterstitialBack_"+id+"('error')");
            return;
        }
        ad.showAd(obj);
    }

    public void showSplashAd(String id, String channel){
        // Because the splash cache is only read, this reaches showAd only for entries placed in it
        // elsewhere; otherwise it logs.
        ISplashAD ad = _getOrCreatorSplahAD(id,channel);
        if(ad==null){
            Log.e(TAG, "showSplashAd->创建开屏失败 channel:"+channel+" id:"+id);
            return;
        }
        ad.showAd();
    }

    public void loadRewardVideoAd(String id, String channel) {
        // Creates and caches the ad if needed, then starts loading; callbacks from the ad report
        // progress.
        IRewardAD ad = _getOrCreatorRewardAD(id,channel);
        if(ad==null){
            Log.e(TAG, "loadRewardVideoAd->创建视频失败 channel:"+channel+" id:"+id);
            SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_"+id+"('fail')");
            return;
        }
        ad.loadAd();
    }

    public void showRewardedVideoAd(JSONObject obj) throws JSONException {

        String id = obj.getString("id");
        String channel = obj.getString("channel");
        // Load and show share one cached object per key, so showing reuses what loadRewardVideoAd
        // created.
        IRewardAD ad = _getOrCreatorRewardAD(id,channel);
        if(ad==null){
            Log.e(TAG, "showRewardedVideoAd->创建视频失败 channel:"+channel+" id:"+id);
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_"+id+"('error')");
            return;
        }
        ad.showAd(obj);
    }

    public void loadFullScreenVideo(String id, String channel) {
        // Full-screen lookups only read the cache, so an empty map leads to the 'fail' callback.
        IFullScreenAD ad = _getOrCreatorFullAD(id,channel);
        if(ad==null){
            Log.e(TAG, "loadFullScreenVideo->创建全屏视频失败 channel:"+channel+" id:"+id);
            SysMgr.getInst().runJS("jsbridge_loadFullScreenVideoBack_"+id+"('fail')");
            return;
        }
        ad.loadAd();
    }

    public void showFullScreenVideo(JSONObject obj) throws JSONException {
        String id = obj.getString("id");
        String channel = obj.getString("channel");
        // A miss reports 'error' on the show callback, while the load path reports 'fail'.
        IFullScreenAD ad = _getOrCreatorFullAD(id,channel);
        if(ad==null){
            Log.e(TAG, "showFullScreenVideo->创建全屏视频失败 channel:"+channel+" id:"+id);
            SysMgr.getInst().runJS("jsbridge_showFullScreenVideoBack_"+id+"('error')");
            return;
        }
        ad.showAd(obj);
    }

    public void loadExpressAd(String id,String channel) {
        // Express lookups only read the cache; on a miss the script gets
        // jsbridge_loadExpressBack_<id>('fail').
        IExpressAD ad = _getOrCreatorExpressAD(id,channel);
        if(ad==null){
            Log.e(TAG, "loadExpressAd->创建视频流失败 channel:"+channel+" id:"+id);
            SysMgr.getInst().runJS("jsbridge_loadExpressBack_"+id+"('fail')");
            return;
        }
        ad.loadAd();
    }

    public void showExpressAd(String id,String channel ,int top,JSONObject obj){
        IExpressAD ad = _getOrCreatorExpressAD(id,channel);
        if(ad==null){
            Log.e(TAG, "showExpressAd->创建视频流失败 channel:"+channel+" id:"+id);
            SysMgr.getInst().runJS("jsbridge_showExpressBack_"+id+"('error')");
            return;
        }
        // Unlike banners, express ads receive top as a separate argument.
        ad.showAd(top, obj);
    }

    public void closeExpressAd(String id,String channel){
        if(id!="" && _expressADMap.get(id)!= null){
            _expressADMap.get(id).closeAd();
        }

        // As with closeBanner, this ends by closing every cached express ad.
        for(String key : _expressADMap.keySet()){
            _expressADMap.get(key).closeAd();
        }
    }

}
