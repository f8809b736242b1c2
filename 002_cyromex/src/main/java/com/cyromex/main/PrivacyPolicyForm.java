/*
 * Shows the bundled privacy text in a Form whose Back command returns to the about screen through
 * MainMidlet.startAbout.
 */
package com.cyromex.main;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class PrivacyPolicyForm {

    public void displayPrivacyPolicyForm() {
        Form form = new Form("Privacy Policy");
        form.append(readPrivacyPolicy());
        Command mback = new Command("Back", Command.BACK, 1);
        form.addCommand(mback);
        form.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                MainMidlet.mMidlet.startAbout();
            }
        });
        MainMidlet.mDisplay.setCurrent(form);
    }

    private String readPrivacyPolicy() {
        String mPPString = null;
        System.err.println("yes");
        InputStream mInputStream = getClass().getResourceAsStream("/res/privacy.txt");
        try {
            StringBuffer sb = new StringBuffer();
            int chr;
            // Each byte becomes one char, so only single-byte text maps one to one. Any exception,
            // a missing resource included, leaves the result null.
            while ((chr = mInputStream.read()) != -1) {
                sb.append((char) chr);
            }
            mPPString = sb.toString();
        } catch (Exception e) {
        }
        return mPPString;
    }
}
