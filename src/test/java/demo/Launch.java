package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import demo.view.ViewMgr;

/**
 * The start, not a test: it does the host's part. It launches AppActivity as Android would, then
 * plays the script file named by -Dscript, one call a line: a jsbridge_* method name and its string
 * arguments, split at spaces (the last argument takes the rest of the line). After each call it runs
 * the main looper until idle and prints what the call returned, every script the engine was given,
 * the broadcasts sent and how many views the banner container holds when that changes. A permission the app asks for is granted,
 * as a user who taps Allow. Run: mvn -q test -Dtest=Launch -Dscript=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void play() throws Exception {
        AppActivity activity = Game.launch();
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        int broadcastsRead = 0;
        ShadowActivity.PermissionsRequest answered = null;
        int banners = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] words = line.trim().split("\\s+");
            Method call = null;
            for (Method method : JSBridge.class.getMethods()) {
                if (method.getName().equals(words[0])) {
                    call = method;
                }
            }
            if (call == null) {
                System.out.println("? no such call: " + line);
                continue;
            }
            words = line.trim().split("\\s+", call.getParameterCount() + 1);
            Object result = call.invoke(null, (Object[]) Arrays.copyOfRange(words, 1, words.length));
            System.out.println("> " + line.trim() + (call.getReturnType() == void.class ? "" : "  returned " + result));

            // Work on other threads, such as saveTextureToLocal's, gets a moment to finish.
            Game.idle();
            Thread.sleep(500);
            Game.idle();
            for (String js : Game.newScripts()) {
                System.out.println("  engine: " + js);
            }
            for (; broadcastsRead < broadcasts.size(); broadcastsRead++) {
                System.out.println("  broadcast: " + broadcasts.get(broadcastsRead).getAction() + " " + broadcasts.get(broadcastsRead).getData());
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != answered) {
                System.out.println("  asked for " + Arrays.toString(request.requestedPermissions) + ", request code " + request.requestCode + ": allowed");
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                answered = request;
            }
            if (ViewMgr.getInst().getBannerContainer().getChildCount() != banners) {
                banners = ViewMgr.getInst().getBannerContainer().getChildCount();
                System.out.println("  banner container: " + banners + " view(s)");
            }
        }
    }
}
