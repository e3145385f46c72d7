/*
 * Base activity for the game: onCreate extracts bundled data files, creates the background music
 * player and builds a Handler on the thread running onCreate. The static methods post messages to
 * that Handler, so dialogs and URL launches run on that thread whichever thread calls them, and
 * the music methods delegate to the shared player. Every static field is set in onCreate, so each
 * static method needs onCreate to have run first, and a newer activity instance overwrites the
 * values of an older one. Pause and stop halt the music and resume rewinds it.
 */
package com.ZalsaLor.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import java.io.IOException;

public class xvEngineMainActivity extends Activity {
	private static final int HANDLER_SHOW_DIALOG = 1;
	private static final int HANDLER_SHOW_URL = 2;
	private static final int HANDLER_SHOW_ADS = 3;
	/**
	 * The two dialog ids are also used as message codes; the handler treats them the same as
	 * HANDLER_SHOW_DIALOG.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 4;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 5;
	private static final int HANDLER_CONNECT_TO_FACEBOOK = 6;
	
	/**
	 * Shared by all instances and used by every music method and lifecycle callback; null until
	 * onCreate runs.
	 */
	private static xvEngineBackgroundMusic background_music;
	
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that ran
	 * onCreate.
	 */
	private static Handler handler;
	private static Context context;
	/**
	 * Captured once so the rate dialog can build this app's store link.
	 */
	private static String package_name;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
        xvEngineAssetUtil.extractSplitAssetToExternalStorage(this, "data.xvpq", false);
        xvEngineAssetUtil.extractAssetToExternalStorage(this, "texts_en.xvml", false);
        xvEngineAssetUtil.extractAssetToExternalStorage(this, "texts_ru.xvml", false);
        
    	context = getApplicationContext();
        
        String out_path = xvEngineAssetUtil.getExternalFilesDir_My(this);
        background_music = new xvEngineBackgroundMusic(this, out_path);
        
    	package_name = getPackageName();
    	
    	handler = new Handler() {
    		@Override
    	    public void handleMessage(Message msg) {
    	        // Each handled case casts msg.obj to DialogMessage; codes with no case are
    	        // ignored.
    	        switch (msg.what) {
    	            case HANDLER_SHOW_DIALOG:
    	            	try {
    	            		showDialog(((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message, ((DialogMessage)msg.obj).type);
		            	} catch(IOException ex) {
							ex.printStackTrace();
						}
    	            	System.gc();
    	                break;
    	            case HANDLER_SHOW_URL:
    	            	Intent new_intent = new Intent(Intent.ACTION_VIEW);
    	            	// For URL messages only the title field is read, and openWebUrl puts the
    	            	// URL there.
    	            	new_intent.setData(Uri.parse(((DialogMessage)msg.obj).title));
    	            	startActivity(new_intent);
    	            	System.gc();
    	                break;
    	            // Ads and social codes are accepted and do nothing.
    	            case HANDLER_SHOW_ADS:
		            	break;
    	            	
    	            case HANDLER_CONNECT_TO_FACEBOOK:
    	            	break;
    	            	
    	            // Both ids share one branch; their senders pass type 3, which shows a dialog
    	            // with an OK button only.
    	            case DIALOG_CANNOT_CONNECT_ID:
    	            case DIALOG_BILLING_NOT_SUPPORTED_ID:
    	            	try {
    	            		showDialog(((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message, ((DialogMessage)msg.obj).type);
		            	} catch(IOException ex) {
							ex.printStackTrace();
						}
    	            	System.gc();
		                break;
    	        }
    	    }
    	};
    }
	 	
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
	
	/**
	 * Callable from any thread because it only posts a message; throws NullPointerException if
	 * onCreate has not yet set the handler.
	 */
	public static void showMessageBox(String title, String message) {
		Message msg = new Message();
    	msg.what = HANDLER_SHOW_DIALOG;
    	// Type 0 gives a message dialog with a single OK button.
    	msg.obj = new DialogMessage(title, message, 0);
    	handler.sendMessage(msg);
	}
	
	public static void openWebUrl(String open_url) {
		Message msg = new Message();
    	msg.what = HANDLER_SHOW_URL;
    	// The URL fills both fields, but the handler reads only the title.
    	msg.obj = new DialogMessage(open_url, open_url, 0);
    	handler.sendMessage(msg);
	}
	
	public void showInAppPurchase(String purchase_id_string, String developer_string) {
	}
	
	public static void showAds(String show_state) {
	}
	
	public static void openFacebook() {
	}

	public static void postOnWallFacebook(String app_id, String name, String message, String app_link, String picture, String action_link) {
	}
	
	// Rate It
	public static void openWebRateIt() {
		Message msg = new Message();
    	msg.what = HANDLER_SHOW_DIALOG;
    	// Type 1 selects the two-button rate dialog, whose positive button opens the store page.
    	msg.obj = new DialogMessage("Rate It", "If you enjoy using this game, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!", 1);
    	handler.sendMessage(msg);
	}
	
	// Show Cannot Connect
	public static void showCannonConnect() {
		Message msg = new Message();
    	msg.what = DIALOG_CANNOT_CONNECT_ID;
    	// Type 3 shows the text with a single OK button.
    	msg.obj = new DialogMessage("Can't connect to Market", "This app cannot connect to Market. Your version of Market may be out of date. You can continue to use this app but you won't be able to make purchases.", 3);
    	handler.sendMessage(msg);
	}
	
	// Show Unsupported Billing
	public static void showUnsupportedBilling() {
		Message msg = new Message();
    	msg.what = DIALOG_BILLING_NOT_SUPPORTED_ID;
    	msg.obj = new DialogMessage("Can't make purchases", "The Market billing service is not available at this time. You can continue to use this app but you won't be able to make purchases.", 3);
    	handler.sendMessage(msg);
	}

	@Override
    protected void onStart() {
    	super.onStart();
    }
    
	/**
	 * Music is stopped here as well as in onPause.
	 */
	@Override
    protected void onStop() {
    	super.onStop();
    	background_music.stopBackgroundMusic();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	background_music.stopBackgroundMusic();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Resuming calls rewind rather than resumeBackgroundMusic.
    	background_music.rewindBackgroundMusic();
    }
    
    /**
     * Type 2 shows a text field prefilled with the message, and OK passes the edited text to the
     * native player name. Types 0 and 3 show the message with an OK button that only closes the
     * dialog. Type 1 shows the message with a button that opens this app's store page and one that
     * only closes the dialog.
     */
    private void showDialog(String title, String message, int _type) throws IOException {
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setTitle(title);
    	// A type outside 0 to 3 matches no branch, so nothing is shown.
    	if(_type == 2) {
    		// Set an EditText view to get user input 
    		final EditText input = new EditText(this);
    		dialog.setView(input);
    		input.setText(message);
    		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// Runs on the UI thread when OK is tapped; the native side receives whatever
    				// text is in the field, even an empty string.
    				xvEngineGameLib.nativeSetPlayerName(input.getText().toString());
    		  	}
    		});
    		dialog.create();
        	dialog.show();
    	} else if(_type == 0 || _type == 3) {
        	dialog.setMessage(message);
        	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    			}
    		});
    		dialog.create();
        	dialog.show();
        } else if(_type == 1) {
        	dialog.setMessage(message);
        	dialog.setPositiveButton("Rate It", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// With no app to handle the market URI, startActivity throws
    				// ActivityNotFoundException.
    				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
    			}
    		});
        	// A null listener makes this button only dismiss the dialog.
        	dialog.setNegativeButton("No, thanks", null);
    		dialog.create();
        	dialog.show();
        }
    }
    
    public static void playBackgroundMusic(byte[] play_buffer, boolean isLoop) {
    	// A null buffer is ignored; any other buffer is passed on, which needs the player created
    	// in onCreate.
    	if(play_buffer != null)
    		background_music.playBackgroundMusic(play_buffer, isLoop);
    }
    
    public static void stopBackgroundMusic() {
    	background_music.stopBackgroundMusic();
    }
    
    public static void resumeBackgroundMusic() {
    	background_music.resumeBackgroundMusic();
    }
    
    public static void rewindBackgroundMusic() {
    	background_music.rewindBackgroundMusic();
    }
    
    public static boolean isBackgroundMusicPlaying() {
    	return background_music.isBackgroundMusicPlaying();
    }
    
    public static void setBackgroundVolume(float volume) {
    	background_music.setBackgroundVolume(volume);
    }
    
    public static void end() {
    	// Like the other music methods, this acts on the player shared by all instances.
    	background_music.end();
    }
}
