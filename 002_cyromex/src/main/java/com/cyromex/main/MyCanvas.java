/*
 * Main screen that shows the battery charge as a gauge. A thread started in the constructor reads
 * the battery-level system property every 10 s, turns the percentage into a bar count and
 * repaints. paint draws the background, the bars or a low marker inside the battery outline, the
 * percentage, the buttons and finally MainMidlet's banners. Each time the screen appears it takes
 * the top banner slot and drops the bottom one. The info button opens the about screen, and the
 * back button or soft Back command goes to MainMidlet.Close.
 */
package com.cyromex.main;

import com.cyromex.general.AppFun;
import com.cyromex.utill.Button;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyCanvas extends Canvas implements Runnable, Button.ButtonCallback, MainMidlet.Callback {
    private Image img_Empty = null;
    private Image img_Low = null;
    private Image img_Fill = null;
    private Image img_Bg = null;
    private int mBatteryX,
            mBatteryY;
    private int mBarCount;
    private Thread thread = null;
    String mBatteryLevel;
    private Button btn_About;
    private Button mBackButton;
    Font mFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public MyCanvas() {
        super();
        setFullScreenMode(true);
        try {
            img_Empty = Image.createImage("/res/blank.png");
            img_Low = Image.createImage("/res/low.png");
            img_Fill = Image.createImage("/res/fill.png");
            img_Bg = Image.createImage("/res/main/bg.png");
            // Centres the battery outline; the bars and text are placed relative to it.
            mBatteryX = (getWidth() - img_Empty.getWidth()) / 2;
            mBatteryY = (getHeight() - img_Empty.getHeight()) / 2;

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        btn_About = new Button(AppFun.createImage("button/info.png"), 5, 10, 0, this);
        btn_About.SetCordinate(5, getHeight() - btn_About.getHeight() - 5);
        mBackButton = new Button(AppFun.createImage("button/back.png"), 10, 10, 1, this);
        mBackButton.SetCordinate(getWidth() - (mBackButton.getWidth() + 5),
                getHeight() - (mBackButton.getHeight() + 5));

        thread = new Thread(this);
        thread.start();

        if (MainMidlet.ASHA_501)
            AddBackButton();
    }

    private void AddBackButton() {
        Command mBack = new Command("Back", Command.BACK, 0);
        addCommand(mBack);
        setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                MainMidlet.mMidlet.Close();
            }
        });
    }

    protected void showNotify() {
        super.showNotify();
        MainMidlet.mMidlet.registerForUP(this);
        MainMidlet.mMidlet.unregisterDown();
    }

    protected void paint(Graphics g) {
        g.drawImage(img_Bg, 0, 0, 0);
        // With one bar or none, the low marker sits 10 px above the outline's bottom. Otherwise
        // bars stack upward from 30 px above that bottom, each a fill height + 1 apart; 7 bars use
        // i = 0..6. Drawing them before the outline keeps the outline on top.
        if (mBarCount <= 1)
            g.drawImage(img_Low, (getWidth() - img_Low.getWidth()) / 2, mBatteryY
                    + img_Empty.getHeight() - 10 - img_Low.getHeight(),
                    0);

        else {
            for (int i = 0; i < mBarCount; i++) {

                g.drawImage(img_Fill, (getWidth() - img_Fill.getWidth()) / 2, mBatteryY
                        + img_Empty.getHeight() - 30 - (img_Fill.getHeight() + 1)
                        * i, 0);

            }
        }
        g.drawImage(img_Empty, mBatteryX, mBatteryY, 0);
        btn_About.paint(g);
        if (!MainMidlet.ASHA_501)
            mBackButton.paint(g);
        g.setColor(0xffffff);
        g.setFont(mFont);

        // The text is centred horizontally just below the outline.
        if (mBatteryLevel != null)
            g.drawString(mBatteryLevel, (getWidth() - g.getFont().stringWidth(mBatteryLevel)) / 2,
                    mBatteryY + img_Empty.getHeight(), 0);
        // Banners are painted last so they cover the gauge.
        MainMidlet.mMidlet.paintAd(g);
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        btn_About.pointerPressed(x, y);
        if (!MainMidlet.ASHA_501)
            mBackButton.pointerPressed(x, y);
        MainMidlet.mMidlet.adClicked(x, y);
    }

    public void run() {
        while (true) {
            mBatteryLevel = System.getProperty("com.nokia.mid.batterylevel");
            // For example, "73%" becomes "73 ", trims to 73 and gives 73 / 10 = 7 bars.
            String str = mBatteryLevel.replace('%', ' ');
            int level = Integer.parseInt(str.trim());

            mBarCount = Math.abs((level / 10));
            repaint();
            System.out.println("Hello World");
            try {
                Thread.sleep(10000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            repaint();
        }
    }

    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi, ycordi, width, height);

    }

    public void buttonClicked(int buttonId) {

        // The ids match the constructor: 0 is the info button and 1 the back button.
        switch (buttonId) {
            case 0:
                MainMidlet.mMidlet.startAbout();
                break;
            case 1:
                MainMidlet.mMidlet.Close();
                break;
        }


    }
}
