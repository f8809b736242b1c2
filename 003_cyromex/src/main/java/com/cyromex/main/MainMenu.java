/*
 * Main menu canvas that first shows a splash image and then five buttons: camera, about, help,
 * privacy and exit. A background thread waits 3 s, builds the buttons, sets mShowMenu and
 * repaints; this thread starts from both the constructor and showNotify. Buttons are picked either
 * by tap, where each Button was given this canvas as its callback, or by the arrow and select keys
 * on devices without pointer events. Both paths end in buttonClicked with the button's index.
 * Keyboard selection also covers the top and bottom ad strips as extra stops. Top and bottom ad
 * banners are registered for repaint on show and drawn last, over the menu.
 */
package com.cyromex.main;

import com.cyromex.app.AppGenFunction;
import com.cyromex.app.AppProperty;
import com.cyromex.utill.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

/*
 * This class is main handle all menu 
 */
public class MainMenu extends Canvas implements Button.ButtonCallback {
    
    
    /**
     * Static, so the background loads once for the class and is shared by every MainMenu instance.
     */
    static Image mBGImage=AppGenFunction.createImage("bg.png");
    Image mSplashImage = AppGenFunction.createImage("menu/splash.png");
     Button mFirstButton=null;
    private final String mButtonString[]={"camera","about","help","privacy","exit"};
    /**
     * A button's id is its index here, and buttonClicked switches on that same index, so the label
     * order and the switch cases must stay in step.
     */
    Button[] mButtonArray= new Button[mButtonString.length];
    private final int mButtonSpacing=15;
    /**
     * Range 0 to length+1: 0 is the top strip, 1..length select button index-1, and length+1 is
     * the bottom strip.
     */
    int mCurrentButtonSelected=1;
    private final int mDelayTime=3000;
    private boolean mShowMenu=false;
    Information mInformation;
    Thread mThread;
    
    public MainMenu() {
        setFullScreenMode(true);
        System.out.println("d,m,.md.sam.,dmasd,,a.smd,.");
        startSplashScreen();
    }
    private void loadMenuImages() {
        for (int i = 0; i < mButtonArray.length; i++) {
            mButtonArray[i]=new Button(AppGenFunction.createImage("menu/"+mButtonString[i]+".png"),10,10,i,this);
            // The vertical block is sized for three buttons and two gaps; e.g. height 400, button
            // 40, spacing 15 gives (400-150)/2=125, and button 2 lands at 125+80+30-30=205.
            int yCordi = (getHeight() - ((mButtonArray[0].getHeight() * 3) + (2 * mButtonSpacing))) / 2;
            int buttonY = yCordi + mButtonArray[0].getHeight() * i + mButtonSpacing * i;
            // Centred on the fixed AppProperty width, not on getWidth().
            int xCordi = (AppProperty.Screen_Width - mButtonArray[0].getWidth()) / 2;
            mButtonArray[i].SetCordinate(xCordi,buttonY-30);
        }
        
    }
    private void startSplashScreen(){
        mThread=new Thread(new Runnable() {
            public void run() {
                // Splash delay; the buttons are built only after it, so paint must not run the
                // menu branch before mShowMenu is set.
                AppGenFunction.sleepThread(mDelayTime);
                loadMenuImages();
                mShowMenu=true;
                // Dropping the splash image also makes paint take the menu branch.
                mSplashImage=null;
                repaint();
            }
        });
        mThread.start();
    }
    protected void showNotify() {
        super.showNotify();
        // The splash thread runs again on every show, so the buttons are rebuilt 3 s after each
        // return to the menu.
        startSplashScreen();
        MainMidlet.mThis.registerForUP(new MainMidlet.Callback() {
            
            public void callRepaint(int xcordi, int ycordi, int width, int height) {
                repaint(xcordi,ycordi,width,height);
            }
        });
        
        MainMidlet.mThis.registerForDown(new MainMidlet.Callback() {
            
            public void callRepaint(int xcordi, int ycordi, int width, int height) {
                repaint(xcordi,ycordi,width,height);
            }
        });
    }
    protected void hideNotify() {
        super.hideNotify();
    }
    protected void paint(Graphics g) {
        
        if(mShowMenu || mSplashImage==null){
            g.drawImage(mBGImage,0,0,0);
            for (int index = 0; index < mButtonArray.length; index++) {
                mButtonArray[index].paint(g);
            }
        }else{
            g.drawImage(mSplashImage,0,0,0);
        }
        
        // The highlight appears only on keypad devices; the two 46 px full-width rectangles mark
        // the ad strips, e.g. at y=352 for height 400.
        if(!this.hasPointerEvents()&& mShowMenu){
            if (mCurrentButtonSelected==mButtonArray.length+1){
                g.setColor(255,0,0);
                g.drawRect(0,this.getHeight()-48,this.getWidth()-2,46);
            }else if (mCurrentButtonSelected==0){
                g.setColor(255,0,0);
                g.drawRect(0,1,this.getWidth()-2,46);
            }else{
                g.setColor(255,0,0);
                // Outlines the selected button 2 px outside its bounds; index-1 maps selection 1
                // to button 0.
                g.drawRect(mButtonArray[mCurrentButtonSelected-1].getX()-2,mButtonArray[mCurrentButtonSelected-1].getY()-2,mButtonArray[mCurrentButtonSelected-1].getWidth()+4,mButtonArray[mCurrentButtonSelected-1].getHeight()+4);}
        }
        
        MainMidlet.mThis.paintAd(g);
        
    }
    protected void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        
        // raw device key codes: -1 up, -2 down, -5 select
        if(mShowMenu){
            // Up from 0 wraps to length+1, and down from length+1 wraps to 0.
            if (keyCode==-1){
                mCurrentButtonSelected=mCurrentButtonSelected-1;
                if (mCurrentButtonSelected<0){
                    mCurrentButtonSelected=mButtonArray.length+1;
                }
            }
            
            if (keyCode==-2){
                mCurrentButtonSelected=mCurrentButtonSelected+1;
                if (mCurrentButtonSelected>mButtonArray.length+1){
                    mCurrentButtonSelected=0;
                }
            }
            
            // Select acts only on button stops, so the ad strips are never activated by key; e.g.
            // selection 1 calls buttonClicked(0), the camera.
            if (keyCode==-5&&(mCurrentButtonSelected<mButtonArray.length+1)&&(mCurrentButtonSelected>0)){
                buttonClicked(mCurrentButtonSelected-1);
            }
        }
        this.repaint();
    }
    
    protected void pointerPressed(int x, int y) {
        // Buttons ignore taps until the menu is shown, but the ad hit test below always runs.
        for (int i=0; i < mButtonArray.length&&mShowMenu;i++) {
            mButtonArray[i].pointerPressed(x,y);
        }
        MainMidlet.mThis.adClicked(x,y);
    }
    
    /**
     * Case numbers are mButtonString indices.
     */
    public void buttonClicked(int aButtonId) {
        switch (aButtonId) {
            case 0:
                MainMidlet.getMidlet().callCamera();
                break;
            case 1:
                mInformation = new Information(Information.ABOUT);
                MainMidlet.getDisplay().setCurrent(mInformation);
                break;
            case 2:
                mInformation =new Information(Information.HELP);
                MainMidlet.getDisplay().setCurrent(mInformation);
                break;
            case 3:
                new PrivacyPolicyForm().displayPrivacyPolicyForm();
                break;
            case 4:
                try {
                    MainMidlet.getMidlet().exitApp();
                } catch (MIDletStateChangeException ex) {
                    ex.printStackTrace();
                }
                break;
        }
        repaint();
    }
    
    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi,ycordi,width,height);
    }
}
