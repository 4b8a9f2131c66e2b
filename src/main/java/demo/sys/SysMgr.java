package demo.sys;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands script to the engine. runJS may be called from any thread; the script runs on the GL
 * thread.
 */
public class SysMgr {
    private static SysMgr _inst;

    public static SysMgr getInst(){
        if(_inst==null){
            _inst = new SysMgr();
        }
        return _inst;
    }

    public void runJS(final String js){
        AppActivity.Inst.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
