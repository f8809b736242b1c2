/*
 * A touchable image button that stores its position and an id. When a press lands inside it, the
 * button asks its owner to repaint that area with a highlight. About 200 ms later, on a new
 * thread, it clears the highlight, repaints again and reports the click through ButtonCallback.
 */
package com.cyromex.utill;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*Class for user defined button to handle user interaction
 * 
 * */
public class Button {

	private Image mImagePressed;
	private Image mImageTemp;
	private int mButtonId;
	private ButtonCallback mCallBack;
	private int mButtonXCordi;
	private int mButtonYCordi;

	/**
	 * Set while the highlight should show. It is written from the timer thread and read from
	 * paint.
	 */
	private boolean mbuttonBGShow = false;
	private int mBackgroundFillColor = 0x00FF00;

	public Button(Image pressImage, int xCordi, int ycordi, int buttonId,
			ButtonCallback callback) {
		
		mButtonXCordi = xCordi;
		mButtonYCordi = ycordi;
		mButtonId = buttonId;
		mCallBack = callback;
		mImagePressed = pressImage;
		mImageTemp = mImagePressed;
	}

	/*  method for handling pointer press*/
	public boolean pointerPressed(int xCordi, int yCordi) {

		// The bounds are strict, so a press on the button's edge pixels does not count.
		if ((xCordi > mButtonXCordi && xCordi < mButtonXCordi
				+ mImageTemp.getWidth())
				&& (yCordi > mButtonYCordi && yCordi < mButtonYCordi
						+ mImageTemp.getHeight())) {

			mbuttonBGShow = true;
			mCallBack.callRepaint(mButtonXCordi, mButtonYCordi, mImageTemp
					.getWidth(), mImageTemp.getHeight());
			// The click is reported from this background thread after the delay, not from the
			// pointer event, so callbacks run off the event thread.
			new Thread(new Runnable() {

				public void run() {

					try {
						Thread.sleep(200);

						mbuttonBGShow = false;
						mCallBack.callRepaint(mButtonXCordi, mButtonYCordi,
								mImageTemp.getWidth(), mImageTemp.getHeight());
						mCallBack.buttonClicked(mButtonId);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}

				}
			}).start();
			return true;
		}
		return false;
	}

	public void paint(Graphics g) {
		if (mbuttonBGShow) {
			g.setColor(mBackgroundFillColor);
			g.fillRect(mButtonXCordi,mButtonYCordi, mImageTemp.getWidth(), mImageTemp.getHeight());
			g.drawImage(mImageTemp, mButtonXCordi, mButtonYCordi, 0);
		} else {
			g.drawImage(mImageTemp, mButtonXCordi, mButtonYCordi, 0);
		}

	}

	public void SetCordinate(int aXCordi, int aYCordi) {
		mButtonXCordi = aXCordi;
		mButtonYCordi = aYCordi;
	}

	/**
	 * Both image fields are replaced, so the size getters and the hit area follow the new image.
	 */
	public void setImage(Image image) {
		mImageTemp = image;
		mImagePressed = image;

	}

	public int getWidth() {
		return mImagePressed.getWidth();
	}

	public int getHeight() {
		return mImagePressed.getHeight();
	}

	public int getX() {
		return mButtonXCordi;
	}

	public int getY() {
		return mButtonYCordi;
	}

	/**
	 * Owners supply a region repaint for highlight changes and receive the id passed to the
	 * constructor.
	 */
	public static interface ButtonCallback {
		void callRepaint(int xCordi, int yCordi, int width, int height);

		void buttonClicked(int buttonId);
	}

}
