/*
 * Shows the splash image full screen while a thread started in the constructor waits 3 s and then
 * asks MainMidlet to show the main canvas. The loop runs only once because ThreadStatus is cleared
 * before the switch.
 */
package com.cyromex.main;

import com.cyromex.general.AppFun;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends Canvas implements Runnable {

    private Image mImage;
    private Thread mThread;
    private boolean ThreadStatus = true;

    public Splash() {
        super();
        setFullScreenMode(true);
        mImage = AppFun.createImage("main/splash.png");
        mThread = new Thread(this);
        mThread.start();
    }

    protected void paint(Graphics g) {
        g.drawImage(mImage, 0, 0, 0);
    }

    protected void hideNotify() {
        super.hideNotify();
        if (mThread != null) {
            mThread = null;
        }
    }

    public void run() {
        while (ThreadStatus) {
            AppFun.sleepThread(3000);
            ThreadStatus = false;
            MainMidlet.mMidlet.startMyCanvas();
            repaint();
        }
    }
}
