package com.cyromex.main;

import com.cyromex.app.AppGenFunction;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

 /*
 * This class is main which handle all camera functionality
 */
public class CameraCanvas extends Canvas implements CommandListener{
    
    /**
     * commandAction matches on these label strings, so renaming a label silently breaks its
     * action.
     */
    Command mCapture = new Command("capture", Command.OK,0);
    Command mCancel = new Command("back", Command.CANCEL,1);
    
    Player mPlayer;
    VideoControl  mVideoControl;
    byte[] mImageByte;
    /**
     * Static so the captured picture outlives this canvas once the display switches to MyCanvas.
     */
    static Image mCapture_Image;
    Thread mThread;
    Thread  mCameraThread = null;
    /**
     * Loop condition for the capture thread; stopCamera clears it, which ends the loop after the
     * current pass.
     */
    private boolean mCameraStarted;
    
    public CameraCanvas( String title) {
        addCommand(mCapture);
        addCommand(mCancel);
        setCommandListener(this);
    }
    protected void showNotify() {
        super.showNotify();
        // Gives the shared ad thread a way to repaint only the banner rectangle on this canvas;
        // each canvas registers its own callback on show.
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
    public void commandAction(Command c, Displayable d) {
        if(c.getLabel().equals("capture")){
            captureImage();
        }
        if(c.getLabel().equals("back")){
            stopCamera();
            MainMidlet.getMidlet().callMainMenu();
        }
    }
    
    /**
     * This method used to call to show live video
     * this call inside the startcamera()
     */
    public void showCamera(){
        try {
            mPlayer = Manager.createPlayer("capture://video");
            mPlayer.realize();
            mPlayer.prefetch();
            mVideoControl = (VideoControl)mPlayer.getControl("VideoControl");
            
            // USE_DIRECT_VIDEO renders frames straight onto this canvas, so paint never draws the
            // video itself.
            mVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            
            int height = mVideoControl.getDisplayHeight();
            // Centres the video in the canvas height minus 100 pixels, then shifts it down 50;
            // e.g. canvas 400 and video 200 gives y=(400-300)/2=50, so the video sits at y=100.
            int y = (getHeight() - (height + 100))/2;
            
            
            mVideoControl.setDisplayLocation(0,(50 + y));
            mVideoControl.setVisible(true);
            mPlayer.start();
            
        } catch (IOException ex) {
        } catch (MediaException ex) {
        }
    }
    
    
    public void startCamera(){
        // Set before the player is built so that a capture started right away can enter its loop.
        mCameraStarted = true;
        showCamera();
    }
    private void stopCamera(){
        mCameraStarted = false;
        // mPlayer stays null if createPlayer threw, so back can be pressed with no player to
        // close.
        if(mPlayer!=null){
            mPlayer.close();
        }
    }
    private void captureImage(){
        mThread =new Thread(new Runnable() {
            public void run() {
                // A failed snapshot (MediaException or null) sleeps 100 ms and retries; success
                // calls stopCamera, which clears the flag and ends the loop.
                while(mCameraStarted){
                    try{
                        // Passing null asks for the device's default snapshot encoding.
                        mImageByte=mVideoControl.getSnapshot(null);
                        mCapture_Image = Image.createImage(mImageByte, 0, mImageByte.length);
                        AppGenFunction.sleepThread(100);
                        // The player is closed before the screen changes, so the camera is
                        // released before MyCanvas appears.
                        stopCamera();
                        MainMidlet.getDisplay().setCurrent(new MyCanvas());
                        
                        
                    }catch(MediaException ex){
                        System.err.println("MediaException "+ex.getMessage());
                        AppGenFunction.sleepThread(100);
                    }catch(SecurityException sException){
                        System.err.println("SecurityException "+sException.getMessage());
                        // A denied snapshot permission ends the loop through stopCamera and falls
                        // back to the main menu.
                        stopCamera();
                        MainMidlet.getMidlet().callMainMenu();
                    }catch(NullPointerException nullException){
                        System.err.println("NullPointerException "+nullException.getMessage());
                        AppGenFunction.sleepThread(100);
                    }
                }
            }
        });
        mThread.start();
    }
    protected void paint(Graphics g) {
        // Only the ad banners are painted here; the video area is handled by the VideoControl.
        MainMidlet.mThis.paintAd(g);
    }
    protected void pointerPressed(int x, int y) {
        // Every tap goes to the ad hit test, because this canvas uses commands rather than
        // on-screen buttons.
        MainMidlet.mThis.adClicked(x,y);
    }
    
    
}
