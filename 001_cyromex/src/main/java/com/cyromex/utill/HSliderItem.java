/*
 * A single slider icon holding its image, its number and its screen position, which the container
 * sets and shifts. It reports a hit for presses strictly inside its image bounds. On release it
 * reports its number to the callback from a new thread, then flags itself pressed, repaints its
 * own rectangle, waits 200 ms, and clears the flag with another repaint.
 */
package com.cyromex.utill;

import com.cyromex.app.AppGenFunction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HSliderItem {

    private Image mItemImage;
    private CallBack mCallBack;
    private int mItemXPos, mItemYPos;
    private boolean mItemPressedState;
    private int mItemNO;

    public static interface CallBack {

        public void callRepaint(int x, int y, int width, int height);
        public void hItemPressed(int itemNo);
    }

    public HSliderItem(Image itemImage, int itemNo, CallBack callBack) {
        mItemImage = itemImage;
        mCallBack = callBack;
        mItemNO = itemNo;
    }

    public int getItemNo() {
        return mItemNO;
    }

    public Image getImage() {
        return mItemImage;
    }

    public void setImage(Image newImage) {
        mItemImage = newImage;
    }

    public void setX(int xpos) {
        mItemXPos = xpos;
    }

    public void setY(int ypos) {
        mItemYPos = ypos;
    }

    public int getX() {
        return mItemXPos;
    }

    public int getY() {
        return mItemYPos;
    }

    public void paint(Graphics g) {
        g.drawImage(mItemImage, mItemXPos, mItemYPos, 0);
        if (mItemPressedState) {
        }
    }

    public boolean pointerPressed(int x, int y) {
        // The edges are exclusive, so a touch exactly on the left or top border does not count as
        // a hit.
        return (x > mItemXPos && x < mItemXPos + mItemImage.getWidth() && y > mItemYPos && y < mItemYPos + mItemImage.getHeight());

    }

    /**
     * Receives a drag delta from the container and shifts x by it.
     */
    public void pointerDragged(int xdifference) {
        setX(getX() + xdifference);
    }

    public void pointerReleased(int x, int y) {

        // Runs on its own thread, so the 200 ms wait does not hold up the caller's pointer
        // handling.
        new Thread(new Runnable() {

            public void run() {
                mCallBack.hItemPressed(mItemNO);
                mItemPressedState = true;
                mCallBack.callRepaint(mItemXPos, mItemYPos, mItemImage.getWidth(), mItemImage.getHeight());
                AppGenFunction.sleepThread(200);
                mItemPressedState = false;
                mCallBack.callRepaint(mItemXPos, mItemYPos, mItemImage.getWidth(), mItemImage.getHeight());

            }
        }).start();
    }

    public int getWidth() {
        return mItemImage.getWidth();
    }

    public int getHeight() {
        return mItemImage.getHeight();
    }
}
