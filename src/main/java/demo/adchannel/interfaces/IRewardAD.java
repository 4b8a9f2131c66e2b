/*
 * Declares a reward ad's calls: load, show (which may throw JSONException), id, states and wait
 * flag.
 */
package demo.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IRewardAD {
    String getId();
    int getLoadState();
    int getPlayState();
    boolean getWaitplay();
    void loadAd();
    void showAd(JSONObject info) throws JSONException;
}
