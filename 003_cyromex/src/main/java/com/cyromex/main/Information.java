/*
 * Shows a full-screen About or Help picture with a home button in the bottom-right corner, and
 * returns to the main menu when that button is tapped. The pictures and the button are created in
 * showNotify and dropped in hideNotify, so paint and pointerPressed depend on the canvas having
 * been shown first.
 */
package com.cyromex.main;

import com.cyromex.app.AppGenFunction;
import com.cyromex.utill.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * This class is main handle about and help
 */
public class Information extends Canvas implements Button.ButtonCallback{
    Image mAbout;
    Image mHelp;
    Button mBackButton;
    /**
     * The constructor receives one of these; paint treats any value other than ABOUT as HELP.
     */
    static final short ABOUT=1;
    static final short HELP=2;
    private short mSelectType;
    public Information(short selectType) {
        setFullScreenMode(true);
        mSelectType= selectType;
    }
    protected void showNotify() {
        super.showNotify();
        mAbout=AppGenFunction.createImage("menu/about/about.png");
        mHelp=AppGenFunction.createImage("menu/about/help.png");
        mBackButton=new Button(AppGenFunction.createImage("button/home.png"),10,10,0,this);
        // Bottom-right corner with a 5 px margin; e.g. width 240 and button width 40 gives
        // x=240-45=195.
        mBackButton.SetCordinate(getWidth()-(mBackButton.getWidth()+5),getHeight()-(mBackButton.getHeight()+5));
    }
    protected void hideNotify() {
        super.hideNotify();
        // Frees the pictures while the canvas is hidden; the next showNotify loads them again.
        mAbout=null;
        mHelp=null;
        mBackButton=null;
    }
    protected void paint(Graphics g) {
        if(mSelectType==ABOUT)
            g.drawImage(mAbout,0,0,0);
        else
            g.drawImage(mHelp,0,0,0);
        
        mBackButton.paint(g);
    }
    /**
     * Left empty because pointerPressed tests the button's return value directly instead.
     */
    public void buttonClicked(int buttonId) {
    }
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x,y);
        // A true result means the tap hit the home button.
        if(mBackButton.pointerPressed(x,y)){
            MainMidlet.getMidlet().callMainMenu();
        }
        repaint();
    }
    public void callRepaint(int xcordi, int ycordi, int width, int height) {
        repaint(xcordi,ycordi,width,height);
    }
}
