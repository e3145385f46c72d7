/*
 * Entry activity for the game: the base class's onCreate extracts assets and sets up music, then
 * this class inflates the layout, finds the GL surface view and gives it the external files folder
 * and the device language code. Pause and resume are forwarded to that view.
 */
package com.ZalsaLor.LostColorsLite;

import android.os.Bundle;

import com.ZalsaLor.libs.xvEngineAssetUtil;
import com.ZalsaLor.libs.xvEngineMainActivity;
import com.ZalsaLor.libs.xvEngineMainGLSurfaceView;

import java.util.Locale;

public class ApplicationMainActivity extends xvEngineMainActivity {
	private static xvEngineMainGLSurfaceView gl_view;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        // Kept in a static field, so a later onCreate replaces the view that onPause and onResume
        // act on.
        gl_view = findViewById(R.id.gl_surfaceview);
        
        String out_path = xvEngineAssetUtil.getExternalFilesDir_My(this);
        String languageName = Locale.getDefault().getLanguage();

        gl_view.SetApplicationFolder(out_path);
        gl_view.SetCurrentLocale(languageName);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		gl_view.onPause();
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		gl_view.onResume();
	}
	
	public void adWhirlGeneric() {}
}
