/*
 * Holds a dialog's title, message and integer type, all set once by the constructor.
 */
package com.ZalsaLor.libs;

public class DialogMessage {
	public String title;
	public String message;
	public int type;
	
	public DialogMessage(String title, String message, int type) {
		this.title = title;
		this.message = message;
		this.type = type;
	}
}
