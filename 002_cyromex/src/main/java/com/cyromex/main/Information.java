/*
 * Full-screen canvas that draws the about picture when built with ABOUT, a privacy button at the
 * bottom left and, unless ASHA_501 is set, a drawn back button at the bottom right. Images and
 * buttons are created in showNotify each time the screen appears, so paint and pointerPressed
 * depend on it having run. Back returns to the main canvas through MainMidlet.startMyCanvas, and
 * the privacy button replaces this screen with the policy form.
 */
package com.cyromex.main;

import com.cyromex.general.AppFun;
import com.cyromex.utill.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Information extends Canvas implements Button.ButtonCallback {

    Image mAbout;
    private Button mBackButton;
    private Button mPrivacyButton;
    static final short ABOUT = 1;
    static final short HELP = 2;
    private short mSelectType;
    private int mCurrentButtonSelected = 1;

    public Information(short selectType) {
        setFullScreenMode(true);
        mSelectType = selectType;
        // With ASHA_501 a soft Back command takes the place of the drawn back button.
        if (MainMidlet.ASHA_501)
            AddBackButton();
    }

    private void AddBackButton() {
        Command mBack = new Command("Back", Command.BACK, 0);
        addCommand(mBack);
        setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                MainMidlet.mMidlet.startMyCanvas();
            }
        });
    }

    protected void showNotify() {
        mAbout = AppFun.createImage("main/about.png");
        mBackButton = new Button(AppFun.createImage("button/back.png"), 10, 10, 0, this);
        // Both buttons sit flush with the bottom edge: back inset 5 px from the right, privacy 5
        // px from the left.
        mBackButton.SetCordinate(getWidth() - (mBackButton.getWidth() + 5),
                getHeight() - (mBackButton.getHeight()));
        mPrivacyButton = new Button(AppFun.createImage("button/privacy.png"), 10, 10, 1, this);
        mPrivacyButton.SetCordinate(5, getHeight() - (mPrivacyButton.getHeight()));

    }

    protected void hideNotify() {
        super.hideNotify();
        // Releases the picture and back button while hidden; showNotify builds them again.
        mAbout = null;
        mBackButton = null;
    }

    protected void paint(Graphics g) {
        // Any selection other than ABOUT, such as HELP, draws only the buttons.
        if (mSelectType == ABOUT) {
            g.drawImage(mAbout, 0, 0, 0);
        }
        if (!MainMidlet.ASHA_501)
            mBackButton.paint(g);
        mPrivacyButton.paint(g);
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // The back button is hit-tested in both modes, but it only navigates when ASHA_501 is off,
        // which is also when it is drawn.
        if (mBackButton.pointerPressed(x, y)) {
            if (!MainMidlet.ASHA_501)
                MainMidlet.mMidlet.startMyCanvas();
        }
        if (mPrivacyButton.pointerPressed(x, y)) {
            new PrivacyPolicyForm().displayPrivacyPolicyForm();
        }
        repaint();
    }

    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi, ycordi, width, height);
    }

    public void buttonClicked(int buttonId) {


    }
}
