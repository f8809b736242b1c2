/*
 * Builds a form that shows the text of a bundled privacy-policy resource, with a Back command that
 * returns to the main menu through MainMidlet.
 */
package com.cyromex.main;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form showing the application's privacy policy
 */
public class PrivacyPolicyForm {

	public void displayPrivacyPolicyForm() {
		Form form = new Form("Privacy Policy");
		form.append(readPrivacyPolicy());
		Command mback = new Command("Back", Command.BACK, 1);
		form.addCommand(mback);
		form.setCommandListener(new CommandListener() {

			public void commandAction(Command c, Displayable d) {
				MainMidlet.getMidlet().callMainMenu();

			}
		});
		MainMidlet.getDisplay().setCurrent(form);

	}

	/**
	 * Reads the resource one byte at a time and turns each byte into one char. Any exception is
	 * swallowed, and then the result is null.
	 */
	private String readPrivacyPolicy() {
		String mPPString = null;
		System.err.println("yes");
		InputStream mInputStream = this.getClass().getResourceAsStream(
				"/res/cyromex.txt");
		try {
			StringBuffer sb = new StringBuffer();
			int i;
			while ((i = mInputStream.read()) != -1) {
				sb.append((char) i);
			}
			mPPString = sb.toString();
		} catch (Exception e) {
		}
		return mPPString;
	}

}
