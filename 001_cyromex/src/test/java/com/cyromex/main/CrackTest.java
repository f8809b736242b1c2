/*
 * Drives app 001's crack screen, reached through the first menu button. One test checks that taps
 * add 80x80 cracks with matching sounds, capped at 48, and that delete clears them. Another checks
 * that the wallpaper slider stays within its ends and that tapping an icon sets that wallpaper.
 * The last checks that save writes numbered PNGs of the screen. Each test gets the canvas from
 * canvas() and presses buttons through tap().
 */
package com.cyromex.main;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.cyromex.utill.Button;
import com.cyromex.utill.HSliderContainer;
import com.cyromex.utill.PlayAudioFille;

public class CrackTest {
	static MyCanvas canvas() throws Exception {
		MenuTest.tap(MenuTest.menu(), 0);
		return (MyCanvas) Phone.shown(MyCanvas.class, null);
	}

	static void tap(MyCanvas canvas, Button b) {
		// The +1 moves the press inside the button. A press exactly on its left or top edge does
		// not count as a hit, as UtillTest shows.
		canvas.pointerPressed(b.getX() + 1, b.getY() + 1);
	}

	@Test
	public void tapAddsACentredCrackWithItsSoundAtMost48AndDeleteClearsThem() throws Exception {
		MyCanvas canvas = canvas();
		Vector cracks = (Vector) Phone.field(canvas, "mCracks");
		// The background is read before any crack exists. Point (59, 150) lies just left of where
		// an 80-wide crack centred at x 100 starts (x 60).
		int background = Phone.pixel(59, 150), before = cracks.size();
		String[] heard = { null };
		Phone.set(canvas.mPlayAudioFille, "mCallBack", (PlayAudioFille.CallBack) id -> heard[0] = "end");
		canvas.pointerPressed(100, 150);
		assertEquals(before + 1, cracks.size());
		int crack = Phone.pixel(100, 150);
		int n = 0;
		// This finds the crack's number by matching the tapped pixel against each crack image's
		// top-left colour.
		while (Phone.colour("cracks/crack" + n + ".png") != crack)
			n++;
		// the 80x80 crack is centred on the tap, and its sound is the one of the same number
		assertEquals(crack, Phone.pixel(61, 111));
		assertEquals(crack, Phone.pixel(139, 189));
		// With the crack covering x 60 to 139, column 59 is one pixel outside it.
		assertEquals(background, Phone.pixel(59, 150));
		assertEquals("raw/" + n + ".amr", Phone.field(canvas.mPlayAudioFille, "mFile_Resource_Path"));
		assertEquals("end", heard[0]);
		for (int i = 0; i < 60; i++)
			canvas.pointerPressed(30 + i, 200);
		assertEquals(48, cracks.size());
		tap(canvas, canvas.mStripButton[1]);
		// This waits because clearing the cracks and repainting may finish after the tap returns.
		Phone.await(() -> cracks.isEmpty() && Phone.pixel(100, 150) == background);
	}

	@Test
	public void wallSliderScrollsNoFurtherThanItsEndsAndATapSetsThatWallpaper() throws Exception {
		MyCanvas canvas = canvas();
		tap(canvas, canvas.mStripButton[2]);
		Phone.await(() -> canvas.mShowSlider && Phone.pixel(35, 300) == Phone.colour("icon/0.png"));
		canvas.pointerPressed(200, 300);
		// The drag is at y 200, outside the slider's row, so the slider stays at its starting x of
		// 5.
		canvas.pointerDragged(100, 200); // above the slider: no scroll
		assertEquals(5, canvas.mHSliderContainer.getX());
		for (int x = 200; x > -2000; x -= 10)
			canvas.pointerDragged(x, 300);
		canvas.pointerReleased(-2000, 300);
		// it stops once its end (the last icon and its margin) is in: 14 icons of 60 + 5 from x 5
		assertEquals(235, HSliderContainer.mEndX);
		canvas.pointerPressed(10, 300);
		for (int x = 10; x < 3000; x += 10)
			canvas.pointerDragged(x, 300);
		canvas.pointerReleased(3000, 300);
		// Dragging far right brings the slider back only to its left limit, x 5.
		assertEquals(5, canvas.mHSliderContainer.getX());
		canvas.pointerPressed(165, 300); // icon 2: 135 to 195
		// A press and release at the same point counts as a tap on the icon under it.
		canvas.pointerReleased(165, 300);
		Phone.await(() -> !canvas.mShowSlider && Phone.pixel(120, 200) == Phone.colour("wall/2.png"));
	}

	@Test
	public void saveWritesTheScreenPictureAsPhotoCrackedNumberedUp() throws Exception {
		File photos = new File(System.getProperty("user.home"), ".microemulator/filesystem/e");
		// The folder is emptied first so that the save numbering starts at PhotoCracked_0.
		for (File f : photos.listFiles() == null ? new File[0] : photos.listFiles())
			f.delete();
		MyCanvas canvas = canvas();
		canvas.pointerPressed(180, 250);
		Image screen = Image.createImage(240, 400);
		// The canvas is painted into an off-screen 240x400 image, which serves as the reference
		// for the saved file.
		canvas.paint(screen.getGraphics());
		for (int n = 0; n < 2; n++) {
			tap(canvas, canvas.mStripButton[0]);
			Phone.shown(Alert.class, null);
			// Each save must appear as its own file: _0 on the first loop, _1 on the second.
			BufferedImage saved = ImageIO.read(new File(photos, "PhotoCracked_" + n + ".png"));
			// the screen between the upper strip (40) and twice the lower strip's height (50) from the bottom
			assertEquals(240, saved.getWidth());
			assertEquals(300, saved.getHeight());
			for (int y = 0; y < 300; y += 3)
				for (int x = 0; x < 240; x += 3)
					assertEquals(Phone.colour(screen, x, y + 40), saved.getRGB(x, y) & 0xFFFFFF);
			// OK dismisses the confirmation alert. This has to happen before the canvas's buttons
			// can take the next tap.
			Phone.command("OK");
			Phone.shown(MyCanvas.class, null);
		}
	}
}
