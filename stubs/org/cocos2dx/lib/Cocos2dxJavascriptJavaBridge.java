// Stand-in for Cocos2d-x's Cocos2dxJavascriptJavaBridge: no JS engine runs here, so each script
// the game would be given is logged instead.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String js) {
        Log.i("Cocos2dxJavascriptJavaBridge", js);
        return 0;
    }
}
