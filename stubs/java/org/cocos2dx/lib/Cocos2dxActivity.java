package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: a plain Activity, so
 * that the game's own activity runs. The engine's native side is stubs/native/cocos2dcpp.c.
 */
public class Cocos2dxActivity extends Activity {
}
