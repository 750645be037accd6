/*
 * Stand-in for the cocos2d-x engine's Lua-Java bridge. There is no Lua state here:
 * it logs the call of the game's global Lua function that it would make.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.d("Cocos2dxLuaJavaBridge", luaFunctionName + "(\"" + value + "\")");
	}
}
