/*
 * Main menu canvas that shows a splash image for three seconds and then a column of image buttons
 * over a shared background. MainMidlet's top and bottom ad banners are painted on top of it.
 * Touches go both to the buttons and to MainMidlet.adClicked, while keys move one selection across
 * the two banner strips and the buttons. buttonClicked maps a button index to the next screen or
 * to exit. On Asha 501 the last button is left out and a Back command exits instead.
 */
package com.cyromex.main;

import com.cyromex.app.AppGenFunction;
import com.cyromex.app.AppProperty;
import com.cyromex.utill.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMenu extends Canvas implements Button.ButtonCallback
{

	static Image mBGImage = AppGenFunction.createImage("bg.png");
	Image mSplashImage = AppGenFunction.createImage("menu/splash.png");
	Button mFirstButton = null;
	/**
	 * Each name is also the image file, loaded as menu/<name>.png, and its position is the button
	 * id passed to buttonClicked.
	 */
	private final String[] mButtonString =
	{ "crack", "about", "help", "privacy", "exit" };
	Button[] mButtonArray = new Button[mButtonString.length];
	int buttonLength;
	private final int mButtonSpacing = 15;
	/**
	 * Selection index: 0 is the top ad strip and mButtonArray.length + 1 is the bottom ad strip.
	 * Values in between are the button index plus one, so the starting value 1 is the first
	 * button.
	 */
	int mCurrentButtonSelected = 1;
	private final int mDelayTime = 3000;
	private boolean mShowMenu = false;
	Information mInformation;

	public MainMenu()
	{
		setFullScreenMode(true);
		if (MainMidlet.mAsha_501)
		{
			Command mBack = new Command("Back", Command.BACK, 0);
			addCommand(mBack);
			// Leaves out the last entry, exit, whose job the Back command takes.
			buttonLength = mButtonArray.length - 1;
			setCommandListener(new CommandListener()
			{
				public void commandAction(Command arg0, Displayable arg1)
				{
					try
					{
						MainMidlet.getMidlet().exitApp();
					}
					catch (MIDletStateChangeException ex)
					{
						ex.printStackTrace();
					}
				}
			});
		}
		else
		{
			buttonLength = mButtonArray.length;
		}
	}

	// This method create button image and also set Coordination for Drawing on in Canvas.
	private void loadMenuImages()
	{
		for (int i = 0; i < buttonLength; i++)
		{
			mButtonArray[i] = new Button(AppGenFunction.createImage("menu/" + mButtonString[i] + ".png"), 10, 10, i, this);
			// Centres a block three buttons tall with two gaps, then steps down by button height
			// plus spacing and lifts everything 30 pixels. With height 320 and 40-pixel buttons,
			// yCordi is (320 - 150) / 2 = 85 and button 2 lands at 85 + 80 + 30 - 30 = 165. Button
			// 0 is created on the first pass, so every pass can measure it.
			int yCordi = (getHeight() - (((mButtonArray[0].getHeight() * 3) + (mButtonSpacing * 2)))) / 2;
			int buttonY = yCordi + (mButtonArray[0].getHeight() * i) + (mButtonSpacing * i);
			int xCordi = (AppProperty.Screen_Width - mButtonArray[0].getWidth()) / 2;
			mButtonArray[i].SetCordinate(xCordi, (buttonY - 30));
		}

	}

	// This method create Splash screen on Canvalui after Delay time.
	Thread mThread;

	private void startSplashScreen()
	{
		mThread = new Thread(new Runnable()
		{

			public void run()
			{
				// Runs off the UI thread so the splash stays up during the delay; the buttons are
				// built before mShowMenu is set, and the splash is dropped only after that.
				AppGenFunction.sleepThread(mDelayTime);
				loadMenuImages();
				mShowMenu = true;
				mSplashImage = null;
				repaint();
			}
		});
		mThread.start();
	}

	protected void showNotify()
	{
		super.showNotify();
		startSplashScreen();
		// Both banner slots repaint this canvas; the midlet keeps a single callback, so the second
		// registration replaces the first with an equivalent one.
		MainMidlet.mThis.registerForUP(new MainMidlet.Callback()
		{
			public void callRepaint(int x, int y, int width, int height)
			{
				repaint(x, y, width, height);
			}

		});
		MainMidlet.mThis.registerForDown(new MainMidlet.Callback()
		{
			public void callRepaint(int x, int y, int width, int height)
			{
				repaint(x, y, width, height);
			}

		});
	}

	protected void hideNotify()
	{
		super.hideNotify();
	}

	protected void paint(Graphics g)
	{
		if (!mShowMenu && (mSplashImage != null))
		{
			g.drawImage(mSplashImage, 0, 0, 0);
		}
		else
		{
			g.drawImage(mBGImage, 0, 0, 0);
			for (int i = 0; i < buttonLength; i++)
				mButtonArray[i].paint(g);
		}
		if (!hasPointerEvents() && mShowMenu)
		{
			// Frames the full-width 46-pixel strip of the bottom or top ad for those positions,
			// and otherwise the selected button with a 2-pixel margin.
			if (mCurrentButtonSelected == mButtonArray.length + 1)
			{
				g.setColor(0xFF0000);
				g.drawRect(0, getHeight() - 48, getWidth() - 2, 46);
			}
			else if (mCurrentButtonSelected == 0)
			{
				g.setColor(0xFF0000);
				g.drawRect(0, 1, getWidth() - 2, 46);
			}

			else
			{
				g.setColor(0xFF0000);
				g.drawRect(mButtonArray[mCurrentButtonSelected - 1].getX() - 2,
						mButtonArray[mCurrentButtonSelected - 1].getY() - 2,
						mButtonArray[mCurrentButtonSelected - 1].getWidth() + 4,
						mButtonArray[mCurrentButtonSelected - 1].getHeight() + 4);
			}
		}
			
		MainMidlet.mThis.paintAd(g);
	}

	protected void keyPressed(int keyCode)
	{
		super.keyPressed(keyCode);
		if (mShowMenu)
		{
			// up key
			if (keyCode == -1)
			{
				mCurrentButtonSelected--;
				// Wraps in both directions over length + 2 positions; with five buttons, going up
				// from 0 lands on 6, the bottom ad.
				if (mCurrentButtonSelected < 0)
					mCurrentButtonSelected = mButtonArray.length + 1;
			}
			// down key
			if (keyCode == -2)
			{
				mCurrentButtonSelected++;
				if (mCurrentButtonSelected > mButtonArray.length + 1)
					mCurrentButtonSelected = 0;
			}

			// select key
			if (keyCode == -5)
			{
				if (mCurrentButtonSelected == 0)
					MainMidlet.mThis.adUpClicked();
				if (mCurrentButtonSelected == mButtonArray.length + 1)
					MainMidlet.mThis.adDownClicked();
				else
					buttonClicked(mCurrentButtonSelected - 1);
			}
		}
		repaint();
	}

	protected void pointerPressed(int x, int y)
	{
		// Buttons respond only once the menu is showing; ad hit testing runs on every touch,
		// splash included.
		for (int i = 0; i < buttonLength && mShowMenu; i++)
		{
			mButtonArray[i].pointerPressed(x, y);
		}
		MainMidlet.mThis.adClicked(x, y);
	}

	public void buttonClicked(int aButtonId)
	{
		switch (aButtonId)
		{
			case 0:
				// Call Main Application
				MainMidlet.getMidlet().callMainCanvas();
				break;
			case 1:
				// Display About
				mInformation = new Information(Information.ABOUT);
				MainMidlet.getDisplay().setCurrent(mInformation);
				break;
			case 2:
				// Display Help
				mInformation = new Information(Information.HELP);
				MainMidlet.getDisplay().setCurrent(mInformation);
				break;
			case 3:
				// Display Privacy screen
				PrivacyPolicyForm mPolicyForm = new PrivacyPolicyForm();
				mPolicyForm.displayPrivacyPolicyForm();
				break;
			case 4:
				// Exit application
				try
				{
					MainMidlet.getMidlet().exitApp();
				}
				catch (MIDletStateChangeException ex)
				{
					ex.printStackTrace();
				}
		}
		repaint();
	}

	
	public void callRepaint(int xcordi, int ycordi, int width, int height)
	{
		repaint(xcordi, ycordi, width, height);
	}
	
}
