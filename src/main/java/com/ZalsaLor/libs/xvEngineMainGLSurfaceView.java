/*
 * Connects Android's GL view to static native engine calls on xvEngineGameLib. The view registers
 * itself as its own renderer, so the GL thread's create, resize and draw callbacks become the
 * engine's init, resize and render. Touches, pause and resume arrive from the UI thread instead.
 */
package com.ZalsaLor.libs;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's view: it hands the folder, the locale and the touches to the engine, and its
 * renderer callbacks, called on the GL thread, drive the engine's frames.
 */
public class xvEngineMainGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	public xvEngineMainGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRenderer(this);
	}
	
	public void SetApplicationFolder(String folder) {
		xvEngineGameLib.nativeSetApplicationPath(folder);
	}
	
	public void SetCurrentLocale(String locale) {
		xvEngineGameLib.nativeSetCurrentLocale(locale);
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		xvEngineGameLib.nativeInit();
	}
	
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		xvEngineGameLib.nativeResize(w, h);
	}
	
	public void onDrawFrame(GL10 gl) {
		xvEngineGameLib.nativeRender();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the plain down, move and up actions reach the engine; any other action, such as a
		// cancel, is dropped.
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xvEngineGameLib.nativeSetTouchBegin(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				xvEngineGameLib.nativeSetTouchMove(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				xvEngineGameLib.nativeSetTouchEnd(event.getX(), event.getY());
				break;
		}
		// Consuming every event, including the down, is what makes Android keep sending the move
		// and up events of that gesture.
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		xvEngineGameLib.nativePause();
	}
	
	@Override
	public void onResume() {
		xvEngineGameLib.nativeResume();
		super.onResume();
	}
}
