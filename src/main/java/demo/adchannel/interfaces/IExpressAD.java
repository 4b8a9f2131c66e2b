/*
 * Declares an express ad's calls: load, show at a top offset, close.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

public interface IExpressAD {
    void loadAd();
    void showAd(int top, JSONObject info);
    void closeAd();
}
