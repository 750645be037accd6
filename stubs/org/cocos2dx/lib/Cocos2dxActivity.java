/*
 * Stand-in for the cocos2d-x engine's activity, which is not part of this project.
 * It is a plain Activity with no GL view: runOnGLThread runs the task on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
