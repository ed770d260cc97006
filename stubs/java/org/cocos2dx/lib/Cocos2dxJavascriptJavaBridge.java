/**
 * Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge (not the real engine): there is
 * no script engine, so evalString only logs the script under the tag "Cocos2dxJS" and returns 1.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String script) {
        Log.i("Cocos2dxJS", script);
        return 1;
    }
}
