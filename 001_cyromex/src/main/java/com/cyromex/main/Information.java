/*
 * Full-screen canvas that shows the about image when built with ABOUT and the help image for any
 * other value. Its images and home button exist only between showNotify and hideNotify, so
 * painting and touch handling rely on the canvas being visible. Each way out goes to
 * MainMidlet.callMainMenu: the home button, the right soft or select key, or the Back command
 * added on Asha 501.
 */
package com.cyromex.main;

import com.cyromex.app.AppGenFunction;
import com.cyromex.utill.Button;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Information extends Canvas implements Button.ButtonCallback
{
	Image mAbout;
	Image mHelp;
	Button mBackButton;
	static final short ABOUT = 1;
	static final short HELP = 2;
	private short mSelectType;

	public Information(short selectType)
	{
		setFullScreenMode(true);
		mSelectType = selectType;
		// On Asha 501 a system Back command replaces the drawn home button, and paint then skips
		// that button.
		if (MainMidlet.mAsha_501)
		{
			Command mBack = new Command("Back", Command.BACK, 0);
			addCommand(mBack);
			setCommandListener(new CommandListener()
			{
				public void commandAction(Command arg0, Displayable arg1)
				{
					MainMidlet.getMidlet().callMainMenu();
				}
			});
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#showNotify()
	 */
	protected void showNotify()
	{
		super.showNotify();
		mAbout = AppGenFunction.createImage("menu/about/about.png");
		mHelp = AppGenFunction.createImage("menu/about/help.png");
		// Anchors the home button 5 pixels in from the bottom-right corner; a 40x30 button on a
		// 240x320 screen sits at 240 - 45 = 195, 320 - 35 = 285.
		mBackButton = new Button(AppGenFunction.createImage("button/home.png"), 10, 10, 0, this);
		mBackButton.SetCordinate(getWidth() - (mBackButton.getWidth() + 5), getHeight()
				- (mBackButton.getHeight() + 5));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	protected void hideNotify()
	{
		super.hideNotify();
		// Dropping the references lets the images be reclaimed while another screen is shown;
		// showNotify loads them again.
		mAbout = null;
		mHelp = null;
		mBackButton = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
	 */
	protected void paint(Graphics g)
	{
		if (mSelectType == ABOUT)
			g.drawImage(mAbout, 0, 0, 0);
		else
			g.drawImage(mHelp, 0, 0, 0);
		if (!hasPointerEvents())
		{
			// Without a touch screen the home button is the only target, so it always carries a
			// green focus frame 2 pixels outside its bounds.
			g.setColor(0xFF00);
			g.drawRect(mBackButton.getX() - 2, mBackButton.getY() - 2, mBackButton.getWidth() + 4,
					mBackButton.getHeight() + 4);
		}
		if (!MainMidlet.mAsha_501)
			mBackButton.paint(g);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
	 */
	protected void pointerPressed(int x, int y)
	{
		super.pointerPressed(x, y);
		// Navigation here follows the boolean returned by the button's hit test, not
		// buttonClicked, which stays empty.
		if (mBackButton.pointerPressed(x, y))
		{
			MainMidlet.getMidlet().callMainMenu();
		}
		repaint();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.microedition.lcdui.Canvas#keyPressed(int)
	 */
	protected void keyPressed(int keyCode)
	{
		// right soft key or select key
		if (keyCode == -7 || keyCode == -5)
		{
			MainMidlet.getMidlet().callMainMenu();
		}
		repaint();
	}
	
	public void callRepaint(int xcordi, int ycordi, int width, int height)
	{
		repaint(xcordi, ycordi, width, height);
	}

	public void buttonClicked(int buttonId)
	{
	}
}
