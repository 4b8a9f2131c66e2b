package demo.adchannel.utils;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads which app an ad promotes, and reports it.
 */
public class ADInfoGetUtils {
    private static String TAG = "ADInfoGetUtils";

    /**
     * packagename, desc, appname and appicon of the app that the ad promotes, or null when it
     * promotes none.
     */
    public static JSONObject GetAdInfo_CSJ(TTRewardVideoAd ad){
        Map<String, Object> extra = ad.getMediaExtraInfo();
        if(extra.get("packagename") == null){
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            for(String key : new String[]{"packagename", "desc", "appname", "appicon"}){
                info.put(key, extra.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static void Report(String id, String placementid, JSONObject info, boolean isclick){
        Log.i(TAG, "Report id:" + id + " placementid:" + placementid + " isclick:" + isclick + " info:" + info);
    }
}
