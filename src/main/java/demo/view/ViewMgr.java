/*
 * Keeps one shared manager that inflates the main layout into the activity's frame layout, hands
 * out the containers it holds, and shows or hides a button placed below a given top offset. Init
 * must run before getBannerContainer returns a non-null container.
 */
package demo.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yaoling.natu.zhishihui.R;

import demo.utils.Utils;

import org.cocos2dx.javascript.AppActivity;

public class ViewMgr {

    public static String TAG = "ViewMgr";

    private static ViewMgr _inst = null;

    private FrameLayout _express_container;
    private FrameLayout _banner_container;
    private FrameLayout _qmo_container;
    private FrameLayout _splash_container;
    private RelativeLayout _btnMislead;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static ViewMgr getInst() {
        if (null == _inst) {
            _inst = new ViewMgr();
        }
        return _inst;
    }

    /**
     * Needs AppActivity.Inst and its aFrameLayout to exist. The layout is inflated with no parent,
     * so its root's layout parameters from XML are not applied when it is added.
     */
    public void Init() {
        View view = LayoutInflater.from(AppActivity.Inst).inflate(R.layout.activity_main, null);
        AppActivity.Inst.aFrameLayout.addView(view);

        _banner_container = view.findViewById(R.id.banner_container);
    }

    public FrameLayout getSplashContainer() {
            return _splash_container;
    }

    public FrameLayout getBannerContainer() {
        return _banner_container;
    }

    public FrameLayout getQMOContainer() {
        return _qmo_container;
    }

    public FrameLayout getExpressContainer() {
        return _express_container;
    }

    public void showBtnMislead(int top, int height) {
        if (null == _btnMislead)
            return;

        // Sums the top offset, the height converted from pixels to dp and a fixed 100, then
        // truncates to int; for example, top 200 with a converted height of 150 gives 450.
        int myHeight = (int) (top + Utils.px2dp(AppActivity.Inst,height) + 100.0F);
        Log.e("express", Utils.px2dp(AppActivity.Inst,height)+ ": height," + top + ": top, myHeight: "+ myHeight);
        Utils.setViewPoistion(_btnMislead, myHeight);
        _btnMislead.setVisibility(View.VISIBLE);
    }

    public void hideBtnMislead() {
        if (null == _btnMislead)
            return;

        // INVISIBLE keeps the button's layout space, unlike GONE.
        _btnMislead.setVisibility(View.INVISIBLE);
    }
}
