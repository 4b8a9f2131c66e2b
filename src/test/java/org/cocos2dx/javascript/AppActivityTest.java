/*
 * Checks that launching AppActivity publishes it as AppActivity.Inst and hands it to JSBridge as
 * its context. It also checks that aFrameLayout gets a layout whose banner_container view is
 * ViewMgr's banner container.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;

import android.view.View;

import com.yaoling.natu.zhishihui.R;

import demo.Game;
import demo.JSBridge;
import demo.view.ViewMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchHandsActivityToJSBridgeAndShowsLayoutWithBannerContainer() {
        AppActivity activity = Game.launch();

        assertSame(activity, AppActivity.Inst);
        assertSame(activity, JSBridge.getInst()._context);
        // The layout is expected as aFrameLayout's first child.
        View layout = activity.aFrameLayout.getChildAt(0);
        assertSame(ViewMgr.getInst().getBannerContainer(), layout.findViewById(R.id.banner_container));
    }
}
