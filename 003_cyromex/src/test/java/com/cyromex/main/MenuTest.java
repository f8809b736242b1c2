package com.cyromex.main;

import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cyromex.utill.Button;

/*
 * The menu of 003 and of 001, whose tests run it too: they take it by name.
 * One app session runs the tests in name order: the start first, the exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	/* the menu, after its splash; from another screen through the app's own way back */
	static MainMenu menu() throws Exception {
		Phone.start();
		// Tests share one session and may leave another screen showing. callMainMenu returns to
		// the menu without starting again.
		if (Phone.current() instanceof MainMenu == false)
			MainMidlet.getMidlet().callMainMenu();
		// mShowMenu is true once the splash has passed.
		return (MainMenu) Phone.shown(MainMenu.class, "mShowMenu");
	}

	static void tap(MainMenu menu, int button) {
		// Presses at x + 1, y + 1, because a press on the left or top edge misses.
		Button b = menu.mButtonArray[button];
		menu.pointerPressed(b.getX() + 1, b.getY() + 1);
	}

	@Test
	public void aStartShowsTheSplashThenTheMenuWithItsButtons() throws Exception {
		Phone.start();
		Phone.shown(MainMenu.class, null);
		assertEquals(Phone.colour("menu/splash.png"), Phone.pixel(120, 200));
		// started once, through the start ad: no second start asking for a mid ad over the menu
		assertFalse(Phone.OUT.toString().contains("ad at mid"));
		// a phone that names no platform makes the MIDlet too (on a thread of its own: the running app's context stays)
		String platform = System.clearProperty("microedition.platform");
		FutureTask made = new FutureTask(() -> new MainMidlet());
		new Thread(made).start();
		try {
			assertNotNull(made.get());
		} finally {
			// Restores the platform for the later tests of this session.
			System.setProperty("microedition.platform", platform);
		}
		MainMenu menu = menu();
		String[] names = (String[]) Phone.field(menu, "mButtonString");
		for (int i = 0; i < names.length; i++) {
			Button b = menu.mButtonArray[i];
			assertEquals(Phone.colour("menu/" + names[i] + ".png"), Phone.pixel(b.getX() + 5, b.getY() + 5));
		}
	}

	@Test
	public void bKeysMoveTheHighlightOverAdsAndButtonsAndSelectOpensIt() throws Exception {
		MainMenu menu = menu();
		Phone.pointer(false);
		try {
			// down through every entry, past the bottom ad and round to the top ad: each paints its highlight
			for (int i = 0; i < 7; i++) {
				menu.keyPressed(-2);
				// Painting after each step draws that entry's highlight, so every entry's
				// highlight is drawn once.
				menu.paint(Image.createImage(240, 400).getGraphics());
			}
			// What each button opens, as a regex on the simple class name. The first button opens
			// either canvas.
			String[] opens = { "MyCanvas|CameraCanvas", "Information", "Information", "Form" };
			String[] pages = { null, "menu/about/about.png", "menu/about/help.png", null };
			for (int j = 0; j < 4; j++) {
				final int i = j;
				menu = menu();
				// Entry i + 1 is button i, since entry 0 is the top ad.
				while (menu.mCurrentButtonSelected != i + 1)
					menu.keyPressed(-2);
				Button b = menu.mButtonArray[i];
				// The red highlight frame lies 2 pixels up and to the left of the selected button.
				assertEquals(0xFF0000, Phone.pixel(b.getX() - 2, b.getY() - 2));
				menu.keyPressed(-5);
				Phone.await(() -> Phone.current().getClass().getSimpleName().matches(opens[i])
						&& (pages[i] == null || Phone.colour(pages[i]) == Phone.pixel(120, 200)));
			}
		} finally {
			// Turns pointer events back on, so the later tests in the session can tap.
			Phone.pointer(true);
		}
	}

	@Test
	public void cAboutAndHelpShowTheirPageAndHomeReturnsToTheMenu() throws Exception {
		String[] pages = { "menu/about/about.png", "menu/about/help.png" };
		for (int i = 0; i < 2; i++) {
			tap(menu(), i + 1);
			final Information info = (Information) Phone.shown(Information.class, null);
			// Waits for mBackButton to be set before tapping it.
			Phone.await(() -> info.mBackButton != null);
			assertEquals(Phone.colour(pages[i]), Phone.pixel(120, 200));
			info.pointerPressed(info.mBackButton.getX() + 1, info.mBackButton.getY() + 1);
			Phone.shown(MainMenu.class, null);
		}
	}

	@Test
	public void dPrivacyShowsThePolicyAndBackReturnsToTheMenu() throws Exception {
		tap(menu(), 3);
		Form form = (Form) Phone.shown(Form.class, null);
		assertTrue(((StringItem) form.get(0)).getText().startsWith("Privacy policy"));
		Phone.command("Back");
		Phone.shown(MainMenu.class, null);
	}

	@Test
	public void eExitEndsTheAppAfterTheEndAd() throws Exception {
		// Button 4 is exit.
		tap(menu(), 4);
		Phone.await(() -> Phone.ended());
	}
}
