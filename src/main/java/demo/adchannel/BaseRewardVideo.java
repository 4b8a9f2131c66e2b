/*
 * Tracks the load and play state of one reward video ad and reports each change to the JavaScript
 * side through SysMgr.runJS, calling functions named jsbridge_loadRewardVideoBack_<id> or
 * jsbridge_showRewardVideoBack_<id>. Subclasses implement _load and _show against an ad SDK and
 * call the protected hooks from its callbacks. Loading runs toLoad, then adLoadedAndReady or
 * adLoadFail. Playback runs toShow, then adStart, adClick, adReward, adEnd, adClose or adShowFail.
 * Several reports make a second call on the same function with a JSON string after the plain
 * status word. adClose also starts the next load.
 */
package demo.adchannel;

import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRewardVideo implements IRewardAD{
    protected String _id;
    protected AppActivity _context;
    // 加载状态: 0 未加载, 1 加载中, 2 已加载
    protected int _loadstate;
    // 播放状态: 0 未播放, 1 播放中
    protected int _playstate;
    /**
     * Package details of the ad being shown, filled in by the subclass; adClose hands them to
     * adPkgName, which forwards them to ADInfoGetUtils.Report.
     */
    protected JSONObject _adPkgInfo;
    /**
     * Set by adStart and sent with the package and close reports of the same showing.
     */
    protected String _placementid = "";
    /**
     * Set when a show is requested before the ad is ready; adLoadedAndReady then calls _show
     * itself.
     */
    protected boolean _waitplay;
    /**
     * True once adClick runs during the current showing; toShow, adLoadedAndReady and adClose
     * clear it.
     */
    protected boolean _isclickAd;
    protected JSONObject _info;
    protected String TAG;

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

    @Override
    public boolean getWaitplay() {
        return _waitplay;
    }

    protected abstract void _load();
    protected abstract void _show();

    /**
     * Puts the object in the unloaded, idle state; subclasses call it from their factory before
     * any load.
     */
    protected void _initState(){
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
        _isclickAd = false;
    }

    /**
     * Tells JS that a load was requested while an ad is already loaded; no state changes.
     */
    protected void repeatLoad(){
        SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_" + _id + "('repeat')");
    }

    protected void toLoad(){
        _loadstate = 1;
        SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_" + _id + "('start')");
    }

    /**
     * A shown ad is used up, so the load state drops back to 0 and the next loadAd must send a new
     * request.
     */
    protected void toShow(){
        _waitplay = false;
        _loadstate = 0;
        _playstate = 1;
        _isclickAd = false;
    }

    /**
     * Only the play and wait flags are cleared; the load state is left as it is.
     */
    protected void toClose(){
        _playstate = 0;
        _waitplay = false;
    }


    // 加载返回

    /**
     * 广告加载成功缓存完成
     */
    protected void adLoadedAndReady(){
        _loadstate = 2;
        _isclickAd = false;
        SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_" + _id + "('success')");
        // The success report goes out before playback; the subclass _show then resets the load
        // state through toShow.
        if (_waitplay)
        {
            _show();
        }
    }

    /**
     * 广告加载失败
     */
    protected void adLoadFail(String code, String pfcode){
        _loadstate = 0;
        SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_" + _id + "('fail')");
        // The error details go in a second call on the same function, for example
        // {"cmd":"reporterrorcode","code":"-1","pfcode":"0"}.
        try {
            JSONObject r = new JSONObject();
            r.put("cmd", "reporterrorcode");
            r.put("code", code);
            r.put("pfcode", pfcode);
            String sr = r.toString();
            SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_" + _id + "('"+sr+"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    // 播放返回

    /**
     * 播放广告失败
     */
    protected void adShowFail(String code, String pfcode){
        // All three flags are cleared, so a later showAd starts from the unloaded branch.
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('error')");

        try {
            JSONObject r = new JSONObject();
            r.put("cmd", "reporterrorcode");
            r.put("code", code);
            r.put("pfcode", pfcode);
            String sr = r.toString();
            // The code report goes to the load function, as in adLoadFail, while the 'error' word
            // above goes to the show function.
            SysMgr.getInst().runJS("jsbridge_loadRewardVideoBack_" + _id + "('"+sr+"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void adStart(String pid){
        _placementid = pid;
        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('start')");

        try {
            JSONObject r = new JSONObject();
            r.put("cmd", "reportstart");
            r.put("code", pid);
            String sr = r.toString();
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('"+sr+"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void adPkgName(JSONObject info){
        // With no info or no non-null packagename, nothing is reported and ADInfoGetUtils.Report
        // is not called.
        if (info==null)
            return;
        if (!info.has("packagename")||info.isNull("packagename"))
            return;
        try {
            JSONObject b = new JSONObject();
            b.put("cmd", "reportpkgname");
            b.put("packagename", info.getString("packagename"));
            // getString throws when desc, appname or appicon is missing; the catch drops the whole
            // JS report, but Report below still runs.
            b.put("desc", info.getString("desc"));
            b.put("appname", info.getString("appname"));
            b.put("appicon", info.getString("appicon"));
            b.put("placementid",_placementid);
            b.put("isclick", _isclickAd);
            // 转义后放入 JS 单引号字符串
            String s = b.toString().replace("\\", "\\\\").replace("'", "\\'");
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('"+s+"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ADInfoGetUtils.Report(_id, _placementid, _adPkgInfo, _isclickAd);
    }

    protected void adClick() {
        _isclickAd = true;
        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('click')");
    }

    protected void adEnd(){
        _playstate = 0;
        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('end')");
    }

    /**
     * 广告关闭
     */
    protected void adClose(){
        // The package report runs first, while _isclickAd still holds this showing's click state,
        // and only then is the flag cleared.
        adPkgName(_adPkgInfo);
        _playstate = 0;
        _isclickAd = false;
        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('close')");

        try {
            JSONObject r = new JSONObject();
            r.put("cmd", "reportclose");
            r.put("code", _placementid);
            String sr = r.toString();
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('"+sr+"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Loads the next ad straight away without checking _loadstate, which toShow already set to
        // 0.
        _load();
    }



    /**
     * 广告奖励
     */
    protected void adReward(String code){
        // The code is supplied by the subclass; the CSJ subclass passes its ad id.
        SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('reward')");


        try {
            JSONObject r = new JSONObject();
            r.put("cmd", "reportreward");
            r.put("code", code);
            String sr = r.toString();
            SysMgr.getInst().runJS("jsbridge_showRewardVideoBack_" + _id + "('"+sr+"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
