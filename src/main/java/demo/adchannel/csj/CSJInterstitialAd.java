/*
 * Loads one express interstitial through the ad SDK, renders it and reports each step to
 * BaseInterstitialAd's state hooks. loadAd sends a request only while _loadstate is 0. The SDK
 * answers through onNativeExpressAdLoad, which attaches this listener and renders the ad; only
 * onRenderSuccess marks it ready. showAd plays at once when _loadstate is 2; otherwise it sets
 * _waitplay so the ready step plays it.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.adchannel.BaseInterstitialAd;

import java.util.List;

import org.json.JSONObject;

/**
 * Express interstitial for this SDK. Its load, render and show callbacks drive the state machine in
 * BaseInterstitialAd.
 */
public class CSJInterstitialAd extends BaseInterstitialAd
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener
{
    private AdSlot _adslot;
    private TTAdNative _mTTAdNative;
    private TTNativeExpressAd _ad;

    /**
     * Sets TAG, context and id before _initState, so the state starts from a fully built instance.
     * The slot asks for a single ad at an accepted express size of 300 by 450.
     */
    public static CSJInterstitialAd creator(Activity context, String id){
        CSJInterstitialAd t = new CSJInterstitialAd();
        t.TAG = "CSJInterstitialAd(" + id + "):";
        t._context = context;
        t._id = id;

        t._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .build();

        t._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        t._initState();
        return t;
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        _mTTAdNative.loadInterstitialExpressAd(_adslot, this);
        toLoad();
    }

    @Override
    public void showAd(JSONObject info) {
        Log.d(TAG, "showAd" + info);
        // A show request at any other state sets _waitplay and falls through to loadAd, which
        // starts no second request while one is under way.
        if (_loadstate == 2) {
            _show();
        } else {
            // Not ready: it plays as soon as adLoadedAndReady runs.
            _waitplay = true;
            loadAd();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show" + _id);
        _ad.showInterstitialAd(_context);
        toShow();
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TAG, "onError:" + message);
        // Render failures also arrive here, so while a show is pending a failed load or render is
        // reported as a show failure.
        if (_waitplay) {
            adShowFail(code+"", "0");
        }else {
            adLoadFail(code+"", "0");
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        Log.i(TAG, "onNativeExpressAdLoad");
        // The slot asks for one ad, so only the first entry is used.
        _ad = list.get(0);
        _ad.setExpressInteractionListener(this);
        // The ad is ready only once rendered.
        _ad.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.i(TAG, "onRenderSuccess");
        adLoadedAndReady();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        onError(code, message);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.i(TAG, "onAdShow");
        adStart(_id);
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.i(TAG, "onAdClicked");
        adClick();
    }

    @Override
    public void onAdDismiss() {
        Log.i(TAG, "onAdDismiss");
        adClose();
    }
}
