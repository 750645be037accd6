/*
 * The carrier codes YD, LT and DX, as getProvidersName returns them, plus OTHER.
 */
package org.cocos2dx.lua;

public enum Platform {
	YD, LT, DX, OTHER
}
