/*
 * Declares a full-screen ad's calls: load, then show with JSON info.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

public interface IFullScreenAD {
    void loadAd();
    void showAd(JSONObject info);
}
