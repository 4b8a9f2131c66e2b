/*
 * Connects the TTAdSdk reward video API to BaseRewardVideo. The object registers itself as both
 * the load listener and the playback listener, and forwards each SDK callback to the matching base
 * hook. loadAd and showAd act according to _loadstate. A show requested before loading finishes is
 * played later from adLoadedAndReady. Rewards come from onRewardVerify, and isEnd records that a
 * reward was verified during the current showing.
 */
package demo.adchannel.csj;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CSJRewardVideo extends BaseRewardVideo
        implements TTRewardVideoAd.RewardAdInteractionListener, TTAdNative.RewardVideoAdListener
{
    private AdSlot _adslot;
    private TTAdNative _mTTAdNative;
    private TTRewardVideoAd _ad;
    private boolean isEnd;

    /**
     * The request is built once for this id and reused for every load; _initState starts the
     * object unloaded and idle.
     */
    public static CSJRewardVideo creator(AppActivity context, String id){
        CSJRewardVideo t = new CSJRewardVideo();
        t.TAG = "CSJRewardVideo(" + id + "):";
        t._context = context;
        t._id = id;

        t._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();

        t._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        t._initState();
        return t;
    }

    @Override
    public void loadAd(){
        Log.d(TAG, "loadAd");
        // State 2 reports 'repeat', state 0 sends a request, and state 1 (loading) does nothing.
        if (_loadstate == 2) {
            repeatLoad();
        } else if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        _mTTAdNative.loadRewardVideoAd(_adslot, this);
        toLoad();
    }

    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG, "showAd" + info);
        _info = info;
        if (_loadstate == 2) {
            _show();
        }else if (_loadstate == 1) {
            // While loading, the wait flag comes from the "wait" key, and getBoolean throws to the
            // caller if the key is missing. For example, {"wait":false} only reports 'loading',
            // and the loaded ad then waits for another showAd.
            _waitplay = info.getBoolean("wait");
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('loading')");
        }else if (_loadstate == 0) {
            // From the unloaded state, the show always waits for the load it starts.
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show" + _id);
        // Reset for each showing, so a verified reward from an earlier showing does not carry
        // over.
        isEnd = false;
        if (_ad != null) {
            _ad.setRewardAdInteractionListener(this);
            _ad.showRewardVideoAd(_context);
        }
        toShow();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        Log.i(TAG, "onRewardVideoAdLoad");
        _ad = ttRewardVideoAd;
        adLoadedAndReady();
    }

    @Override
    public void onRewardVideoCached() {
        Log.i(TAG, "onRewardVideoCached");
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TAG, "onError:" + message);
        // This listener receives load errors. When a show is waiting, as after showAd in state 0,
        // the error is reported as a show failure; otherwise it is reported as a load failure.
        if (_waitplay) {
            adShowFail(code+"", "0");
        }else {
            adLoadFail(code+"", "0");
        }
    }

    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
        adStart(_id);
        // Package info is captured when the ad appears, and adClose reports it later.
        _adPkgInfo = ADInfoGetUtils.GetAdInfo_CSJ(_ad);
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // isEnd starts false for each showing (see _show) and is set in onRewardVerify.
        if (isEnd) {
            adReward(_id);
        }
        adEnd();
    }

    @Override
    public void onVideoError() {
        Log.i(TAG, "onVideoError");
        adShowFail("-1", "0");
    }

    @Override
    public void onSkippedVideo() {
        Log.d(TAG, "onSkippedVideo");
    }

    @Override
    public void onAdClose() {
        Log.i(TAG, "onAdClose");
        // adClose reports the close and immediately starts loading the next ad.
        adClose();
    }

    @Override
    public void onAdVideoBarClick() {
        Log.i(TAG, "onAdVideoBarClick");
    }


    @Override
    public void onRewardVerify(boolean verified, int amount, String name, int code, String message) {
        Log.i(TAG, "onReward");
        // Only a verified reward is reported; the amount and name are not used.
        if (verified) {
            isEnd = true;
            adReward(_id);
        }
    }
}
