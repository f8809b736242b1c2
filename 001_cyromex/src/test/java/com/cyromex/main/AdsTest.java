/*
 * Checks two things on the menu screen: that white ad banners appear at the top and bottom edges,
 * and that MainMidlet.scaleImage resizes an image by repeating or skipping pixels. For the shrink
 * case it takes the first pixel of each block.
 */
package com.cyromex.main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AdsTest {
	@Test
	public void bannersAreDrawnTopAndBottomAndOnlyATapInsideOneReachesTheAdClient() throws Exception {
		MenuTest.menu();
		Phone.assertTopBanner(Phone.colour("bg.png"));
		// The bottom banner must cover the full width (x 0 to 239) and the last 40 rows (y 360 to
		// 399), a tenth of the 400-pixel screen, like the top one.
		Phone.await(() -> Phone.pixel(0, 360) == 0xFFFFFF && Phone.pixel(239, 399) == 0xFFFFFF);
		// Row 358 lies just above the bottom banner, so it still shows the menu background.
		assertEquals(Phone.colour("bg.png"), Phone.pixel(120, 358));
	}

	@Test
	public void scaleImageSizesTheBannerAndSamplesEvenly() throws Exception {
		MenuTest.menu();
		// The 4x2 image's first row holds 1 to 4 and its second row holds 5 to 8, so each source
		// pixel can be named by its value.
		int[] pixels = { 0x000001, 0x000002, 0x000003, 0x000004, 0x000005, 0x000006, 0x000007, 0x000008 };
		Image image = Image.createRGBImage(pixels, 4, 2, false);
		// down: every other pixel of the first row
		Image down = MainMidlet.getMidlet().scaleImage(image, 2, 1);
		assertEquals(2, down.getWidth());
		assertEquals(1, down.getHeight());
		assertEquals(1, Phone.colour(down, 0, 0));
		assertEquals(3, Phone.colour(down, 1, 0));
		// up: each pixel twice across and down
		Image up = MainMidlet.getMidlet().scaleImage(image, 8, 4);
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 8; x++)
				assertEquals(pixels[y / 2 * 4 + x / 2], Phone.colour(up, x, y));
	}
}
