/*
 * Full-screen wallpaper canvas where each touch between the top and bottom strips stamps a
 * randomly chosen crack image, centred on the touch, and plays the matching sound. A bottom strip
 * of image buttons saves the composed picture, clears the cracks, opens a horizontal slider of
 * wallpaper icons, or returns to the main menu. Picking a slider icon swaps the background and
 * hides the slider. Each press goes in turn to the strip buttons, the crack logic, the slider when
 * it is shown, and the midlet's ad area, and every pointer handler ends with a repaint.
 */
package com.cyromex.main;

import com.cyromex.app.AppGenFunction;
import com.cyromex.app.AppProperty;
import com.cyromex.utill.Button;
import com.cyromex.utill.FileStore;
import com.cyromex.utill.HSliderContainer;
import com.cyromex.utill.HSliderItem;
import com.cyromex.utill.PlayAudioFille;
import com.cyromex.utill.SaveImage;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyCanvas extends Canvas implements Button.ButtonCallback, PlayAudioFille.CallBack, HSliderContainer.CallBack, HSliderItem.CallBack {

    private Image mBgImage;
    private final Image mButton_Strip;
    private final Image mUpperStrip;
    private final Image mSliderStrip;
    private final int SLIDER_START_X_POS = 5;
    private int SLIDER_START_Y_POS;
    String[] mStripButtonName = {"save", "delete", "wall", "home"};
    Button[] mStripButton = new Button[mStripButtonName.length];
    private boolean mTouchToCracked = true;
    /**
     * Crack images in touch order. Entry i is drawn at mXPos[i + 1], mYPos[i + 1], because
     * addCrack stores each position at the list size after adding, so slots run from 1 to at most
     * 48 inside the 50-entry arrays.
     */
    private final Vector mCracks = new Vector();
    private final int[] mXPos = new int[50];
    private final int[] mYPos = new int[50];
    boolean mShowSlider = false;
    HSliderContainer mHSliderContainer;
    HSliderItem[] mHSliderItem = new HSliderItem[14];
    PlayAudioFille mPlayAudioFille;
    private final Image[] mCrackImage = new Image[8];
    /**
     * Number of strip buttons actually created, and the bound every button loop uses. On Asha 501
     * it is one less, so the last array slot stays null and must not be reached.
     */
    private int buttonLength;
    Font mFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public MyCanvas() {
        setFullScreenMode(true);
        mBgImage = AppGenFunction.createImage("wall/0.png");
        mButton_Strip = AppGenFunction.createImage("button/lstrip.png");
        mUpperStrip = AppGenFunction.createImage("button/ustrip.png");
        mSliderStrip = AppGenFunction.createImage("button/lstrip1.png");
        mPlayAudioFille = new PlayAudioFille(this);

        buttonLength = mStripButton.length;
        if (MainMidlet.mAsha_501) {
            // On Asha 501 the "home" button is replaced by a Back command
            Command mBack = new Command("Back", Command.BACK, 0);
            addCommand(mBack);
            buttonLength = mStripButton.length - 1;
            System.out.println("length " + buttonLength);
            setCommandListener(new CommandListener() {

                public void commandAction(Command c, Displayable d) {
                    MainMidlet.getMidlet().callMainMenu();
                }
            });
        }

        for (int i = 0; i < buttonLength; i++) {
            mStripButton[i] = new Button(AppGenFunction.createImage("button/" + mStripButtonName[i] + ".png"), 10, 10, i, this);

            // Every button is laid out using the first button's size, which exists from the first
            // iteration on. The leftover width is split into buttonLength + 1 equal gaps: on a
            // 240-pixel screen, four 40-pixel buttons give buttonsWidth 160, gap 16, and x
            // positions 16, 72, 128 and 184.
            int buttonsWidth = mStripButton[0].getWidth() * buttonLength;
            int gap = (AppProperty.Screen_Width - buttonsWidth) / (buttonLength + 1);
            int buttonX = gap + mStripButton[0].getWidth() * i + gap * i;


            int buttonY = AppProperty.Screen_Height - (mStripButton[0].getHeight() + 2);
            mStripButton[i].SetCordinate(buttonX, buttonY);
        }

        // Puts the slider strip directly above the bottom button strip.
        SLIDER_START_Y_POS = AppProperty.Screen_Height - (mButton_Strip.getHeight() + mSliderStrip.getHeight());

        mHSliderContainer = new HSliderContainer(SLIDER_START_X_POS, SLIDER_START_Y_POS, this);

        // Icon i is added as item i, and that number later selects wall/i.png in hItemPressed.
        for (int i = 0; i < mHSliderItem.length; i++) {
            mHSliderItem[i] = new HSliderItem(AppGenFunction.createImage("icon/" + i + ".png"), i, this);
            mHSliderContainer.addItem(mHSliderItem[i]);
        }
        for (int i = 0; i < mCrackImage.length; i++) {
            mCrackImage[i] = AppGenFunction.createImage("cracks/crack" + i + ".png");
        }
        System.out.println("tortal memroy " + Runtime.getRuntime().totalMemory());
        System.out.println("freen memroy " + Runtime.getRuntime().freeMemory());
    }

    protected void showNotify() {
        super.showNotify();

        MainMidlet.mThis.registerForUP(new MainMidlet.Callback() {

            public void callRepaint(int x, int y, int width, int height) {
            }
        });
        MainMidlet.mThis.unregisterDown();
    }

    protected void hideNotify() {
        super.hideNotify();
    }

    protected void paint(Graphics g) {
        g.drawImage(mBgImage, 0, 0, 0);
        g.setColor(0xffff00);
        g.setFont(mFont);
        if (mTouchToCracked) {
            g.drawString("Touch to cracked...", 50, 300, 0);
        }

        for (int i = 0; i < mCracks.size(); i++) {
            g.drawImage((Image) mCracks.elementAt(i), mXPos[i + 1], mYPos[i + 1], 0);
        }

        // The strips are drawn after the cracks, so cracks never cover the top bar or the buttons.
        g.drawImage(mUpperStrip, 0, 0, 0);
        g.drawImage(mButton_Strip, 0, getHeight() - mButton_Strip.getHeight(), 0);


        for (int i = 0; i < buttonLength; i++) {
            mStripButton[i].paint(g);
        }
        if (mShowSlider) {
            g.drawImage(mSliderStrip, 0, SLIDER_START_Y_POS, 0);
            mHSliderContainer.paint(g);
        }
        MainMidlet.mThis.paintAd(g);
    }
    Random mRandom = new Random();
    private int mRandomNumber;

    /**
     * Picks one random index for both the crack image and the sound file raw/<index>.amr. Any
     * playing sound is stopped first, so each tap restarts the audio. Taps beyond 48 cracks are
     * ignored.
     */
    public void addCrack(int x, int y) {
        if (mCracks.size() < mXPos.length - 2) {
            mRandomNumber = mRandom.nextInt(mCrackImage.length);
            Image crack = mCrackImage[mRandomNumber];
            mPlayAudioFille.stopAll();
            mPlayAudioFille.playSample("raw/" + mRandomNumber + ".amr", false, 1, PlayAudioFille.FORMAT_TYPE_AMR);
            mCracks.addElement(crack);
            // The size is read after adding, so the first crack lands in slot 1. For a 60x40 crack
            // touched at (100,200), the slot holds (70,180).
            mXPos[mCracks.size()] = x - crack.getWidth() / 2;
            mYPos[mCracks.size()] = y - crack.getHeight() / 2;
        }
    }

    /**
     * Only the image list is cleared; old positions are overwritten as new cracks are added.
     */
    public void removeCracks() {
        mCracks.removeAllElements();
    }

    /**
     * Strip buttons see every press. A touch in the band between the strips adds a crack only
     * while the slider is hidden; with the slider open, the press goes to the slider instead.
     */
    protected void pointerPressed(int x, int y) {

        for (int i = 0; i < buttonLength; i++) {
            mStripButton[i].pointerPressed(x, y);
        }
        if (y > mUpperStrip.getHeight() && y < getHeight() - mButton_Strip.getHeight() && !mShowSlider) {
            mTouchToCracked = false;
            addCrack(x, y);
        }
        if (mShowSlider) {
            mHSliderContainer.pointerPressed(x, y);
        }
        MainMidlet.mThis.adClicked(x, y);

        repaint();
    }

    protected void pointerDragged(int x, int y) {

        if (mShowSlider) {
            mHSliderContainer.pointerDragged(x, y);
        }

        repaint();

    }

    protected void pointerReleased(int x, int y) {

        if (mShowSlider) {
            mHSliderContainer.pointerReleased(x, y);
        }
        repaint();

    }
    private int mSaveCounter = 0;

    /**
     * Renders the full current frame into an offscreen image of the canvas size. It then crops
     * from the bottom of the top strip, with a height of the canvas height minus twice the bottom
     * strip height.
     */
    private Image getSavingImage() {
        Image screen = Image.createImage(getWidth(), getHeight());
        Graphics g = screen.getGraphics();
        paint(g);
        return Image.createImage(screen, 0, mUpperStrip.getHeight(), getWidth(), getHeight() - mButton_Strip.getHeight() * 2, 0);
    }

    /**
     * The cases follow the index order of mStripButtonName, which each Button gets at
     * construction: save, delete, wall, home.
     */
    public void buttonClicked(int buttonId) {

        switch (buttonId) {

            case 0:
                // Reads the counter stored under "sd1" (default "0"), names the file with it, then
                // stores the counter plus one. The first save is therefore PhotoCracked_0 and
                // leaves "1" stored.
                Runtime.getRuntime().gc();
                String number = FileStore.ReadData("sd1", "0");
                SaveImage.saveImage(getSavingImage(), "PhotoCracked_" + number);
                mSaveCounter = Integer.parseInt(number);
                FileStore.WriteData("sd1", String.valueOf(++mSaveCounter));
                break;

            case 1:
                removeCracks();
                break;
            case 2:
                mShowSlider = true;
                break;
            case 3:
                mPlayAudioFille.stopAll();
                MainMidlet.getMidlet().callMainMenu();
                break;
        }

        repaint();
    }

    public void fileReachedEndOfMedia(int audioFileId) {
    }

    public void callRepaint() {
        repaint();
    }

    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi, ycordi, width, height);
    }

    /**
     * Called from the slider item's worker thread with the icon's number, so icon n shows
     * wall/n.png.
     */
    public void hItemPressed(int itemNo) {
        System.out.println("itemPress " + itemNo);
        mBgImage = AppGenFunction.createImage("wall/" + itemNo + ".png");
        mShowSlider = false;
    }

    
}
