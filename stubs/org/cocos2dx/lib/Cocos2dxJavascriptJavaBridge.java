/*
 * Stand-in for the Cocos2d-x JavaScript bridge (the engine is not rebuilt here): instead of running
 * the script, it writes it to the log under this class's name, so what the game would receive can
 * be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String js) {
        Log.i(TAG, js);
    }
}
