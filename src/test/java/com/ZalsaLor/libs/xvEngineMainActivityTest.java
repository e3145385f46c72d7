/*
 * Drives the static entry points of xvEngineMainActivity on a launched activity and checks the
 * dialogs, view intents and background music they produce. The helpers run the main looper to
 * completion before reading the latest dialog or the next started activity, so anything those
 * calls posted has already happened. Music plays on Robolectric's fake media player, whose
 * playback time advances only when the looper is idled for a span.
 */
package com.ZalsaLor.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ZalsaLor.LostColorsLite.ApplicationMainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class xvEngineMainActivityTest {
	private ActivityController<ApplicationMainActivity> controller;
	
	@Before
	public void launch() {
		// The host's part: Robolectric's MediaPlayer plays any file as one second of music.
		ShadowMediaPlayer.setMediaInfoProvider(data_source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(ApplicationMainActivity.class).setup();
	}
	
	private static AlertDialog shownDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the most recent alert dialog shown in this test, or null if none was shown.
		return (AlertDialog)ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private void assertViewStarted(String url) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}
	
	@Test
	public void showMessageBoxShowsTitleAndMessage() {
		xvEngineMainActivity.showMessageBox("Title", "Message");
		AlertDialog dialog = shownDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
	}
	
	@Test
	public void showCannonConnectShowsOkDialog() {
		xvEngineMainActivity.showCannonConnect();
		AlertDialog dialog = shownDialog();
		assertEquals("Can't connect to Market", shadowOf(dialog).getTitle());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
	}
	
	@Test
	public void rateItOpensStorePage() {
		xvEngineMainActivity.openWebRateIt();
		AlertDialog dialog = shownDialog();
		assertEquals("Rate It", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Clicking the dialog's positive button must open the store page for this app's package.
		assertViewStarted("market://details?id=com.ZalsaLor.LostColorsLite");
	}
	
	@Test
	public void openWebUrlViewsUrl() {
		xvEngineMainActivity.openWebUrl("http://localhost/game");
		assertViewStarted("http://localhost/game");
	}
	
	@Test
	public void backgroundMusicPlaysLoopsStopsAndResumes() throws Exception {
		byte[] music = { 1, 2, 3, 4 };
		xvEngineMainActivity.playBackgroundMusic(music, true);
		// The buffer is first written byte for byte to background_music in the external files
		// folder and then played from there.
		assertArrayEquals(music, Files.readAllBytes(Paths.get(xvEngineAssetUtil.getExternalFilesDir_My(controller.get()) + "background_music")));
		// Three seconds outlasts the one-second track set in launch, so the music still playing
		// here means looping works.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(xvEngineMainActivity.isBackgroundMusicPlaying());
		
		xvEngineMainActivity.stopBackgroundMusic();
		assertFalse(xvEngineMainActivity.isBackgroundMusicPlaying());
		xvEngineMainActivity.resumeBackgroundMusic();
		assertTrue(xvEngineMainActivity.isBackgroundMusicPlaying());
		// Pausing the activity must pause the music, and resuming the activity must bring the
		// music back.
		controller.pause();
		assertFalse(xvEngineMainActivity.isBackgroundMusicPlaying());
		controller.resume();
		assertTrue(xvEngineMainActivity.isBackgroundMusicPlaying());
	}
	
	@Test
	public void backgroundMusicEndsUnlessLooping() {
		xvEngineMainActivity.playBackgroundMusic(new byte[] { 1 }, false);
		// Without looping, the one-second track has finished by the three-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(xvEngineMainActivity.isBackgroundMusicPlaying());
	}
	
	@Test
	public void nullBufferPlaysNothing() {
		// A null buffer must not throw out of the call and must leave no track playing.
		xvEngineMainActivity.playBackgroundMusic(null, true);
		assertFalse(xvEngineMainActivity.isBackgroundMusicPlaying());
	}
}
