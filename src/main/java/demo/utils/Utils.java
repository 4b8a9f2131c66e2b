package demo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class Utils {
    /**
     * Screen width in dp.
     */
    public static float getScreenWidth(){
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float px2dp(Context context, int px){
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Moves the view so that its top stands at y.
     */
    public static void setViewPoistion(View view, int y){
        view.setY(y);
    }
}
