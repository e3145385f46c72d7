/*
 * Launches the game's activity under Robolectric and checks what reaches the engine through a log
 * file, into which the engine writes each native call. Each test starts from an empty log, and
 * tests that only care about later calls empty it again after launch. The launch test also
 * compares the extracted files in the external files folder with the assets they came from.
 */
package com.ZalsaLor.LostColorsLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.ZalsaLor.libs.xvEngineMainGLSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApplicationMainActivityTest {
	/**
	 * Read from the XVENGINE_LOG environment variable when the class loads; if the variable is
	 * unset, Paths.get receives null and the class fails to initialise.
	 */
	private static final Path engine_log = Paths.get(System.getenv("XVENGINE_LOG"));
	
	@Before
	public void clearEngineLog() throws Exception {
		Files.write(engine_log, new byte[0]);
	}
	
	private static String engineLog() throws Exception {
		return new String(Files.readAllBytes(engine_log));
	}
	
	private static String read(Activity activity, String asset) throws Exception {
		return new String(activity.getAssets().open(asset).readAllBytes());
	}
	
	@Test
	public void launchExtractsDataAndHandsFolderAndLocaleToEngine() throws Exception {
		Activity activity = Robolectric.buildActivity(ApplicationMainActivity.class).setup().get();
		File folder = activity.getExternalFilesDir(null);
		// The split asset must come out as its two parts joined in order, while the text files are
		// copied whole.
		assertEquals(read(activity, "data.xvpq.0") + read(activity, "data.xvpq.1"), Files.readString(new File(folder, "data.xvpq").toPath()));
		assertEquals(read(activity, "texts_en.xvml"), Files.readString(new File(folder, "texts_en.xvml").toPath()));
		assertEquals(read(activity, "texts_ru.xvml"), Files.readString(new File(folder, "texts_ru.xvml").toPath()));
		// The folder is passed with its trailing slash and the locale as the default locale's
		// language code, each call on its own line and in that order.
		assertTrue(engineLog().contains("nativeSetApplicationPath " + folder + "/\nnativeSetCurrentLocale " + Locale.getDefault().getLanguage() + "\n"));
	}
	
	@Test
	public void launchLeavesExtractedFileAlone() throws Exception {
		Path kept = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "texts_en.xvml").toPath();
		// A file already present before launch must survive it unchanged, so launch copies without
		// overwriting.
		Files.writeString(kept, "kept");
		Robolectric.buildActivity(ApplicationMainActivity.class).setup();
		assertEquals("kept", Files.readString(kept));
	}
	
	@Test
	public void touchesAndRendererCallbacksReachEngine() throws Exception {
		xvEngineMainGLSurfaceView view = Robolectric.buildActivity(ApplicationMainActivity.class).setup().get().findViewById(R.id.gl_surfaceview);
		// Drops the calls made during launch so the assertion sees only the touches and the
		// renderer calls.
		clearEngineLog();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 15.5f, 25, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
		// Robolectric creates no GL surface: the test calls the renderer as the GL thread would.
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, 480, 320);
		view.onDrawFrame(null);
		assertEquals("nativeSetTouchBegin 10 20\nnativeSetTouchMove 15.5 25\nnativeSetTouchEnd 30 40\n"
				+ "nativeInit\nnativeResize 480 320\nnativeRender\n", engineLog());
	}
	
	@Test
	public void pauseAndResumeReachEngine() throws Exception {
		ActivityController<ApplicationMainActivity> controller = Robolectric.buildActivity(ApplicationMainActivity.class).setup();
		clearEngineLog();
		controller.pause().resume();
		assertEquals("nativePause\nnativeResume\n", engineLog());
	}
}
