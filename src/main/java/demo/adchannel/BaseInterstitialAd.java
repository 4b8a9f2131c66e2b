/*
 * Shared state and JavaScript reporting for interstitial ads; subclasses supply _load and _show
 * and call the protected hooks from their SDK callbacks. Each hook updates the load state, play
 * state and pending-show flag, then calls jsbridge_loadInterstitialBack_<id> or
 * jsbridge_showInterstitialBack_<id>. A pending show is replayed once loading finishes, and
 * closing an ad starts the next load.
 */
package demo.adchannel;

import android.app.Activity;

import demo.adchannel.interfaces.IInterstitialAD;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterstitialAd implements IInterstitialAD {
    protected String TAG;

    protected Activity _context;
    protected String _id;
    /**
     * toLoad sets this to 1 and adLoadedAndReady sets it to 2; toShow and both failure hooks set
     * it to 0.
     */
    protected int _loadstate;
    protected int _playstate;
    /**
     * When true, a show was requested before the ad was ready; adLoadedAndReady then calls _show.
     */
    protected boolean _waitplay;

    public String getId() {
        return _id;
    }
    public int getLoadState() {
        return _loadstate;
    }
    public int getPlayState() {
        return _playstate;
    }
    public boolean getWaitplay() {
        return _waitplay;
    }


    protected void _initState() {
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }
    protected void toLoad() {
        _loadstate = 1;
        String jsHead = "jsbridge_loadInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('start')");
    }
    protected void toShow() {
        _waitplay = false;
        // Resetting the load state here means each shown ad must be loaded again before another
        // show.
        _loadstate = 0;
        _playstate = 1;
    }
    protected void toClose() {
        _playstate = 0;
        _waitplay = false;
    }

    protected void adLoadedAndReady() {
        _loadstate = 2;
        String jsHead = "jsbridge_loadInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('success')");

        // Plays a deferred show right after loading finishes, so a show request made during
        // loading is not lost.
        if(_waitplay){
            _show();
        }
    }
    protected void adLoadFail(String code,String pfcode) {
        _loadstate = 0;
        String jsHead = "jsbridge_loadInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('fail')");

        // A second call follows the 'fail' with a JSON report; code "1" and pfcode "2" give
        // jsbridge_loadInterstitialBack_<id>('{"cmd":"reporterrorcode","code":"1","pfcode":"2"}').
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("cmd","reporterrorcode");
            jsobj.put("code",code);
            jsobj.put("pfcode",pfcode);

            String s = jsobj.toString();
            String js = jsHead+"('"+s+"')";
            SysMgr.getInst().runJS(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears all three states and sends 'error' on the show callback. The JSON error report then
     * goes to the load callback name.
     */
    protected void adShowFail(String code,String pfcode) {
        _loadstate = 0;
        _playstate = 0;
        _waitplay=false;
        String jsHead = "jsbridge_showInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('error')");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("cmd","reporterrorcode");
            jsobj.put("code",code);
            jsobj.put("pfcode",pfcode);

            String s = jsobj.toString();
            String js = "jsbridge_loadInterstitialBack_"+_id+"('"+s+"')";

            SysMgr.getInst().runJS(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void adStart(String pfcode) {
        String jsHead = "jsbridge_showInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('start')");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("cmd","reportstart");
            jsobj.put("code",pfcode);

            // The report is built as {"cmd":"reportstart","code":pfcode} and wrapped in single
            // quotes as the callback argument.
            String s = jsobj.toString();
            String js = jsHead+"('"+s+"')";
            SysMgr.getInst().runJS(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void adClick() {
        String jsHead = "jsbridge_showInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('click')");
    }

    protected void adSkip() {
        _playstate = 0;
        String jsHead = "jsbridge_showInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('skip')");
    }
    protected void adEnd() {
        _playstate = 0;
        String jsHead = "jsbridge_showInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('end')");
    }
    protected void adClose() {
        _playstate = 0;

        String jsHead = "jsbridge_showInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('close')");

        // Starts the next load as soon as the ad closes, so a later show can find an ad ready.
        _load();
    }

    protected void adReward(String pfcode) {

        String jsHead = "jsbridge_showInterstitialBack_"+_id;
        SysMgr.getInst().runJS(jsHead+"('reward')");

        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("cmd","reportreward");
            jsobj.put("code",pfcode);

            // Sends 'reward' and then a reportreward JSON carrying pfcode on the same show
            // callback.
            String s = jsobj.toString();
            String js = jsHead+"('"+s+"')";
            SysMgr.getInst().runJS(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    protected abstract void _load();
    protected abstract void _show();
}
