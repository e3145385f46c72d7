/*
 * Declares the Java side of the native library "xvEngine", loaded when this class is first
 * initialized. Every method is a static native call with no Java body.
 */
package com.ZalsaLor.libs;

public class xvEngineGameLib {
	static {
            // If the library cannot be loaded, class initialization fails and none of the methods
            // below can be called.
            System.loadLibrary("xvEngine");
	}
    public static native void nativeSetApplicationPath(String apk_path);
    
	public static native void nativeInit();
    public static native void nativeResize(int w, int h);
    public static native void nativeRender();
    public static native void nativePause();
    public static native void nativeResume();
    public static native void nativeDone();
    
    public static native void nativeSetTouchBegin(float _cx, float _cy);
    public static native void nativeSetTouchMove(float _cx, float _cy);
    public static native void nativeSetTouchEnd(float _cx, float _cy);
    
    /**
     * Called from the activity's text-entry dialog with the edited text.
     */
    public static native void nativeSetPlayerName(String name);
    public static native void nativeSetBuyState(int id);
    public static native void nativeSetLocationState(int id, int state);
    public static native void nativeSetSolutionState();
    
    public static native void nativeSetCurrentLocale(String locale);
    public static native void nativeShowActiveEditBox();
    public static native void nativeSetAccelerometerAngle(float angle1, float angle2, float angle3);
}
