/*
 * Shows one banner express ad from the TTAdSdk banner API inside the container that ViewMgr
 * provides, and tracks load and display state in int fields without reporting to JS. loadAd sends
 * the request, onNativeExpressAdLoad keeps the first ad and renders it, and onRenderSuccess stores
 * the view and adds it to the container if a show was waiting. showAd either attaches an existing
 * view or sets the wait flag and loads. closeAd and destroyAd destroy the ad and empty the
 * container, and closeAd also loads a replacement. Load or render errors reset every state field
 * to 0, dropping any pending show.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.adchannel.interfaces.IBannerAD;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class CSJBannerAd implements  TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, IBannerAD {

    private String _id;
    private Activity _context;
    // 加载状态: 0 未加载, 1 加载中, 2 已加载
    private int _loadstate;
    // 播放状态: 0 未显示, 1 显示中
    private int _playstate;
    private boolean _waitplay;
    /**
     * The ad taken from the last load; destroyAd and closeAd destroy it.
     */
    private TTNativeExpressAd _ad;
    private AdSlot _adslot;
    private TTAdNative _mTTAdNative;
    /**
     * The rendered view from onRenderSuccess; null means there is nothing to attach yet.
     */
    private View _adView;
    private String TAG;

    /**
     * Only builds the request and the SDK client; nothing loads until loadAd. The accepted width
     * is the screen width, and the height passed is 0.
     */
    public static CSJBannerAd creator(Activity context, String id){
        CSJBannerAd t = new CSJBannerAd();
        t.TAG = "CSJBannerExpressAd(" + id + "):";
        t._context = context;
        t._id = id;
        t._loadstate = 0;
        t._playstate = 0;
        t._waitplay = false;

        float width = Utils.getScreenWidth();
        float height = 0;
        Log.d("CSJBannerExpressAd", "creator: "+width+"/"+height);

        t._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(300, 240)
                .build();


        t._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        Log.d("CSJBannerExpressAd", "creator: "+id);

        return t;
    }


    /**
     * 获取广告Id
     * @return id
     */
    @Override
    public String getId(){
        return _id;
    }

    /**
     * 获取当前广告加载状态
     * @return 状态值
     */
    @Override
    public int getLoadState(){
        return _loadstate;
    }


    /**
     * 获取当前广告播放状态
     * @return 状态值
     */
    @Override
    public int getPlayState(){
        return _playstate;
    }

    /**
     * 获取广告等待播放状态
     * @return true 正在等待播放
     */
    @Override
    public boolean getWaitplay(){
        return _waitplay;
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroyAd(){
        Log.d(TAG, "destroyAd");
        // Destroys the native ad and drops its view, so the next show loads again.
        _playstate = 0;
        _loadstate = 0;
        _waitplay = false;
        if (_ad!=null) {
            _ad.destroy();
        }
        _adView = null;
        // Every view in the banner container is removed, not just this ad's view.
        ViewMgr.getInst().getBannerContainer().removeAllViews();
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // A request is sent only from state 0, so calls made while loading or after loading send
        // nothing.
        if (_loadstate == 0) {
            _load();
        }
    }

    private void _load(){
        Log.d(TAG, "_load");
        _mTTAdNative.loadBannerExpressAd(_adslot, this);
        _loadstate = 1;
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd(JSONObject info) {
        Log.d(TAG, "showAd");
        _show();
    }

    private void _show(){
        Log.d(TAG, "_show");
        // With no rendered view yet, it marks waiting and asks for a load. That load does nothing
        // if one is already running. A view already in the container is not added again.
        if (_adView != null) {
            if (_adView.getParent() == null) {
                ViewMgr.getInst().getBannerContainer().addView(_adView);
            }
            _waitplay = false;
            _playstate = 1;
        } else {
            _waitplay = true;
            _playstate = 0;
            loadAd();
        }
    }

    /**
     * 隐藏广告
     */
    @Override
    public void closeAd() {
        // Same teardown as destroyAd, followed by a new load so that the next showAd may find a
        // view ready.
        _playstate = 0;
        _loadstate = 0;
        _waitplay = false;
        if (_ad!=null) {
            _ad.destroy();
        }
        _adView = null;
        ViewMgr.getInst().getBannerContainer().removeAllViews();
        loadAd();
    }

    /**
     * A load failure clears the pending show, so a later showAd starts a new load.
     */
    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "onError:" + message + "   code: " + code);
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        Log.d(TAG, "onNativeExpressAdLoad" + list  + "   ads size: " + (list == null ? 0 : list.size()));
        // A null or empty list ends the load, so the next loadAd starts a new one.
        if (list == null || list.size() == 0) {
            _loadstate = 0;
            return;
        }

        // Only the first ad is used, which matches setAdCount(1). The interaction listener is set
        // before render so that the render callbacks reach this object.
        _ad = list.get(0);
        _ad.setExpressInteractionListener(this);
        _ad.render();
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d(TAG, "onAdClicked:");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d(TAG, "onAdShow:");
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        Log.d(TAG, "onRenderFail:");
        // _ad and any earlier _adView are left in place; only the state fields are reset.
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d(TAG, "onRenderSuccess:");
        // The view must be stored before _show runs; otherwise _show takes the no-view branch and
        // calls loadAd again.
        _adView = view;
        if (_waitplay) {
            _show();
        }
        _loadstate = 2;
        _playstate = 1;
        _waitplay = false;
    }

}
