/*
 * Lays out numbered icon items in a horizontal row and lets the user drag the row sideways and tap
 * an icon. Items are placed from the container's x by item number, and a drag shifts the container
 * and every item by the same pixel difference. A tap (press and release within 5 pixels, on an
 * item) forwards the release to that item and plays a short push-down animation. The press state
 * blocks new presses until that animation's thread ends. The press coordinates and the row's start
 * and end x are static, so all instances share them.
 */
package com.cyromex.utill;

import com.cyromex.app.AppGenFunction;
import com.cyromex.app.AppProperty;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class HSliderContainer {

    private int mContainerXPos, mContainerYPos;
    private Vector mItemVector;
    public static int POINTER_PRESSED_X = -10;
    public static int POINTER_PRESSED_Y = -10;
    public static int mStartX = 0;
    public static int mEndX = 0;
    private CallBack mCallBack;
    public HSliderItem mItemPressed;
    private int mLastX = -10;
    private boolean mPressedState;
    private int mFinalX;

    public static interface CallBack {

        public void callRepaint();
    }
    public static int SLIDER_START_X_POS = 9;
    public static int SLIDER_START_Y_POS = 240;

    public HSliderContainer(int xpos, int ypos, CallBack callBack) {

        mContainerXPos = xpos;
        mContainerYPos = ypos;
        mItemVector = new Vector();
        mCallBack = callBack;
        mStartX = mContainerXPos;
    }

    public void addItem(HSliderItem sliderItem) {
        // Each item's slot is its number times its width plus a 5-pixel gap, so items are assumed
        // equally wide. For example, item 3 with 50-pixel icons and a container x of 5 sits at
        // 170.
        sliderItem.setX(mContainerXPos + sliderItem.getItemNo() * (sliderItem.getImage().getWidth() + 5));
        sliderItem.setY(mContainerYPos);
        mItemVector.addElement(sliderItem);
        // Right edge of the row after this item; fourteen 50-pixel items give 5 + 14 * 55 = 775.
        mEndX = (mContainerXPos + mItemVector.size() * (sliderItem.getImage().getWidth() + 5));
        // Container x used by resetToFinal. With fourteen 50-pixel items, a start of 5 and a
        // 240-pixel screen, it is 5 - 700 - 70 + 235 = -530.
        mFinalX = mContainerXPos - mItemVector.size() * sliderItem.getImage().getWidth() - 70 + (AppProperty.Screen_Width - mStartX);
    }

    /**
     * Takes a delta, not a position, and moves the row's end and every item by it.
     */
    public void setX(int diff) {
        mContainerXPos += diff;
        mEndX += diff;
        HSliderItem sliderItem = null;
        for (int i = 0; i < mItemVector.size(); i++) {
            sliderItem = (HSliderItem) mItemVector.elementAt(i);
            sliderItem.pointerDragged(diff);
        }
    }

    public void resetToInitial() {
        mContainerXPos = SLIDER_START_X_POS;
        HSliderItem sliderItem = null;
        for (int i = 0; i < mItemVector.size(); i++) {
            sliderItem = (HSliderItem) mItemVector.elementAt(i);
            sliderItem.setX(mContainerXPos + sliderItem.getItemNo() * (sliderItem.getImage().getWidth() + 5));
        }
    }

    public HSliderItem getItem(int index) {
        return (HSliderItem) mItemVector.elementAt(index);
    }

    public void resetToFinal() {
        mContainerXPos = mFinalX;
        for (int i = 0; i < mItemVector.size(); i++) {
            getItem(i).setX(mContainerXPos + getItem(i).getItemNo() * (getItem(i).getWidth() + 5));
        }
    }

    public void paint(Graphics g) {

        HSliderItem sliderItem = null;

        for (int i = 0; i < mItemVector.size(); i++) {

            sliderItem = (HSliderItem) mItemVector.elementAt(i);
            sliderItem.paint(g);
        }
    }

    public int getX() {
        return mContainerXPos;
    }

    public void pointerPressed(int x, int y) {

        // A press counts only inside the 79-pixel band below the container's y, and only when no
        // press or tap animation is pending. The first item hit becomes mItemPressed; if none is
        // hit, mItemPressed ends as null.
        if (!mPressedState && y > mContainerYPos && y < mContainerYPos + 79) {

            POINTER_PRESSED_X = x;
            POINTER_PRESSED_Y = y;
            mLastX = POINTER_PRESSED_X;
            mPressedState = true;
            HSliderItem sliderItem = null;

            for (int i = 0; i < mItemVector.size(); i++) {

                sliderItem = (HSliderItem) mItemVector.elementAt(i);

                if (sliderItem.pointerPressed(x, y)) {

                    mItemPressed = sliderItem;
                    return;
                } else {

                    mItemPressed = null;
                    
                }
            }
        }
    }

    public void pointerDragged(int x, int y) {
        if (mPressedState && y > mContainerYPos && y < mContainerYPos + 79) {
            int diff = x - mLastX;
            mLastX = x;

            // A leftward drag moves the row only while its right end is still past the screen
            // width and the row is not right of its start.
            if (mEndX > AppProperty.Screen_Width && diff < 0 && mContainerXPos <= mStartX) {
                setX(diff);
            }
            // A rightward drag moves freely while the result stays at or below 0; otherwise the
            // row snaps to mStartX. For example, from -3 with a drag of 10 it moves by 8, to 5.
            if (mContainerXPos <= mStartX && diff > 0) {
                if (mContainerXPos + diff <= 0) {
                    setX(diff);
                } else {
                    setX(mStartX - mContainerXPos);
                }
            }
            mCallBack.callRepaint();
        }
    }

    public synchronized void pointerReleased(int x, int y) {
        // A release within 5 pixels of the press on each axis counts as a tap on the pressed item.
        if (Math.abs(x - POINTER_PRESSED_X) < 5 && Math.abs(y - POINTER_PRESSED_Y) < 5 && mItemPressed != null) {

            mItemPressed.pointerReleased(x, y);
            // Briefly push the pressed item down, then restore it
            new Thread(new Runnable() {

                public void run() {
                    mItemPressed.setY(mItemPressed.getY() + 15);
                    mCallBack.callRepaint();
                    AppGenFunction.sleepThread(300);
                    mItemPressed.setY(mItemPressed.getY() - 15);
                    mCallBack.callRepaint();
                    // Clearing the state only here keeps further presses ignored for the 300 ms of
                    // the animation.
                    mPressedState = false;
                }

                private void setY(int y) {
                    HSliderItem sliderItem = null;
                    for (int i = 0; i < mItemVector.size(); i++) {
                        sliderItem = (HSliderItem) mItemVector.elementAt(i);
                        sliderItem.setY(y);
                    }
                }
            }).start();
        } else {
            mPressedState = false;
        }
        // Reset to an off-screen position until the next press records a real one.
        POINTER_PRESSED_X = -10;
        POINTER_PRESSED_Y = -10;
    }
}
