/*
 * Declares a splash ad's single call: show, taking no arguments at all.
 */
package demo.adchannel.interfaces;

public interface ISplashAD {
    void showAd();
}
