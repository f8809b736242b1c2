/*
 * An image button for a MIDP canvas. A press inside the image swaps in a faded copy and asks the
 * callback to repaint that rectangle. A background thread then waits 300 ms, restores the original
 * image, reports the click by id and repaints again. mImageTemp is written from both the caller's
 * thread and that thread, and paint draws whichever image it currently holds.
 */
package com.cyromex.utill;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button {
	private int mBackgroundFillColor = 0xFF00;
	private Image mImagePressed, mImageTemp;
	private int mButtonXCordi, mButtonYCordi, mButtonId;
	private ButtonCallback mCallBack;
	private boolean mbuttonBGShow = false;

	public interface ButtonCallback {
		void buttonClicked(int buttonID);

		void callRepaint(int x1, int y1, int x2, int y2);
	}

	public Button(Image pressImage, int xCordi, int ycordi, int buttonId,
			ButtonCallback callback) {
		mButtonXCordi = xCordi;
		mButtonYCordi = ycordi;
		mButtonId = buttonId;
		mCallBack = callback;
		mImagePressed = pressImage;
		mImageTemp = mImagePressed;
	}

	public boolean pointerPressed(int xCordi, int yCordi) {
		// Strict comparisons leave the border out: at x 10 with a 40-pixel-wide image, only x 11
		// to 49 count as a hit.
		if (xCordi > mButtonXCordi
				&& xCordi < mButtonXCordi + mImageTemp.getWidth()
				&& yCordi > mButtonYCordi
				&& yCordi < mButtonYCordi + mImageTemp.getHeight()) {
			// Only the shown image is replaced; mImagePressed keeps the original so the delayed
			// thread can put it back.
			mImageTemp = pressingEffect(mImageTemp);
			mCallBack.callRepaint(mButtonXCordi, mButtonYCordi, mButtonXCordi
					+ mImagePressed.getWidth(), mButtonYCordi
					+ mImagePressed.getHeight());

			// Restore the normal image and report the click after a short delay
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(300);
						mImageTemp = mImagePressed;
						mCallBack.buttonClicked(mButtonId);
						mCallBack.callRepaint(mButtonXCordi, mButtonYCordi,
								mButtonXCordi + mImagePressed.getWidth(),
								mButtonYCordi + mImagePressed.getHeight());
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
		// Anchor 0 is treated as TOP|LEFT, so the stored coordinates are the image's top-left
		// corner.
		g.drawImage(mImageTemp, mButtonXCordi, mButtonYCordi, 0);
	}

	public void SetCordinate(int aXCordi, int aYCordi) {
		mButtonXCordi = aXCordi;
		mButtonYCordi = aYCordi;
	}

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

	private Image pressingEffect(Image image) {
		int[] imageArray = new int[image.getWidth() * image.getHeight()];
		image.getRGB(imageArray, 0, image.getWidth(), 0, 0, image.getWidth(),
				image.getHeight());

		for (int i = 0; i < imageArray.length; i++) {
			int temp = (imageArray[i] >> 24 & 0xFF);
			if (temp != 0) { // temp=0 is transparent pixel
				// Keeps the RGB bits and sets alpha to 0x4F, so 0xFF336699 becomes 0x4F336699; a
				// second press before the restore gives the same fade, not a deeper one.
				imageArray[i] = imageArray[i] & 0xFFFFFF | 0x4F000000;
			}
		}
		return Image.createRGBImage(imageArray, image.getWidth(),
				image.getHeight(), true);
	}

}
