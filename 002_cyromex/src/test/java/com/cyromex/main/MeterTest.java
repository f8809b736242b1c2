/*
 * Drives app 002's battery meter in one emulator session. The level comes from the
 * com.nokia.mid.batterylevel property, which the tests change while the app runs. The tests check
 * that the level is drawn as tenths bars with a low-level colour, that the top banner appears,
 * that the info, about and privacy pages open and close with Back, and that Back on the meter
 * exits through the end ad. meter() reopens the canvas through the MIDlet whenever another screen
 * is current.
 */
package com.cyromex.main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/*
 * One app session runs the tests in name order: the start first, the exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MeterTest {
	/* the centre of bar i: bars of 20 and a gap of 1 up from 30 above the battery's foot (70 + 260) */
	static int bar(int i) {
		// Worked values: bar(0) = 310, bar(6) = 184 and bar(7) = 163.
		return 310 - 21 * i;
	}

	static MyCanvas meter() throws Exception {
		Phone.start();
		// startMyCanvas is called only when the meter is not already showing, so later tests reuse
		// the screen they find.
		if (Phone.current() instanceof MyCanvas == false)
			MainMidlet.mMidlet.startMyCanvas();
		return (MyCanvas) Phone.shown(MyCanvas.class, null);
	}

	@Test
	public void aStartShowsTheSplashThenTheMeterWithLevelTenthsBarsAndOnlyTheLowBarBelow20() throws Exception {
		System.setProperty("com.nokia.mid.batterylevel", "76%");
		Phone.start();
		Phone.shown(Splash.class, null);
		assertEquals(Phone.colour("main/splash.png"), Phone.pixel(120, 200));
		meter();
		// The point (120, 100) is treated as unfilled, and its colour is the reference for empty
		// bars.
		int empty = Phone.pixel(120, 100);
		Phone.await(() -> Phone.pixel(120, bar(0)) != empty);
		int fill = Phone.pixel(120, bar(0));
		for (int i = 1; i < 7; i++)
			assertEquals(fill, Phone.pixel(120, bar(i)));
		// At 76% there are 7 filled bars (indices 0 to 6), so bar 7 stays empty. The level is
		// counted in whole tenths.
		assertEquals(empty, Phone.pixel(120, bar(7)));
		Image screen = Phone.screen();
		boolean text = false;
		for (int x = 100; x < 140; x++)
			for (int y = 330; y < 350; y++)
				text |= Phone.colour(screen, x, y) == 0xFFFFFF;
		// At least one white pixel in x 100 to 139, y 330 to 349 (below the battery's foot) shows
		// that the level text is drawn.
		assertTrue(text);
		// the meter reads the level again within 10 s
		System.setProperty("com.nokia.mid.batterylevel", "15%");
		Phone.await(() -> Phone.pixel(120, bar(0)) != fill);
		assertNotEquals(empty, Phone.pixel(120, bar(0)));
		// At 15% only bar 0 is filled, and its colour differs from the normal fill because the
		// level is below 20.
		assertEquals(empty, Phone.pixel(120, bar(1)));
	}

	@Test
	public void bBannerIsDrawnAtTheTopAndOnlyATapInsideItReachesTheAdClient() throws Exception {
		meter();
		Phone.assertTopBanner(Phone.colour("main/bg.png"));
	}

	@Test
	public void cInfoOpensAboutWhosePrivacyOpensThePolicyAndBackReturnsEachTime() throws Exception {
		// Point (6, 356) opens the information screen.
		meter().pointerPressed(6, 356);
		Information about = (Information) Phone.shown(Information.class, null);
		Phone.await(() -> Phone.pixel(120, 200) == Phone.colour("main/about.png"));
		// Point (6, 361) on the about page opens the privacy policy form.
		about.pointerPressed(6, 361);
		Form form = (Form) Phone.shown(Form.class, null);
		assertTrue(((StringItem) form.get(0)).getText().startsWith("Privacy policy"));
		Phone.command("Back");
		Phone.shown(Information.class, null);
		Phone.command("Back");
		// Each Back returns one screen: from the form to the about page, then to the meter.
		Phone.shown(MyCanvas.class, null);
	}

	@Test
	public void dBackOnTheMeterEndsTheAppAfterTheEndAd() throws Exception {
		meter();
		Phone.command("Back");
		// This waits because the end ad runs before the MIDlet is destroyed.
		Phone.await(() -> Phone.ended());
	}
}
