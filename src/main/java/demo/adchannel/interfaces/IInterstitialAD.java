/*
 * Declares an interstitial's calls: load, then show with the script's JSON info.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

public interface IInterstitialAD {
    void loadAd();
    void showAd(JSONObject info);
}
