package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helper: launches AppActivity as Android does, and reads the scripts the engine was given. */
public class Game {
    private static int read;

    public static AppActivity launch() {
        read = 0;
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main looper until it is idle. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts the engine was given since the last call. */
    public static List<String> newScripts() {
        List<String> fresh = new ArrayList<>();
        List<ShadowLog.LogItem> all = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        for (ShadowLog.LogItem item : all.subList(read, all.size())) {
            fresh.add(item.msg);
        }
        read = all.size();
        return fresh;
    }
}
