/*
 * Drives app 003's photo flow. The camera canvas takes its snapshot from the file named by the
 * camera.picture property, and photo() draws a known picture there once per JVM. The tests check
 * that the captured photo appears under the upper strip, that a failing snapshot is retried at a
 * slow pace until back frees the camera, that cracks and sounds work, and that delete restores the
 * photo. They also check retaking and home, and that save writes a PNG of the cracked photo.
 */
package com.cyromex.main;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

import com.cyromex.utill.Button;
import com.cyromex.utill.PlayAudioFille;

public class PhotoTest {
	/* the camera stand-in's picture: red across, green down */
	static int picture(int x, int y) {
		// Red follows x and green follows y/2, so every value stays below 256 for the 240x300
		// picture, and blue is fixed at 77. Example: picture(30, 60) = 0x1E1E4D.
		return x << 16 | y / 2 << 8 | 77;
	}

	/* the crack screen over a photo just taken */
	static MyCanvas photo() throws Exception {
		// The property is set only once, so later calls reuse the same file.
		if (System.getProperty("camera.picture") == null) {
			BufferedImage image = new BufferedImage(240, 300, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 300; y++)
				for (int x = 0; x < 240; x++)
					image.setRGB(x, y, picture(x, y));
			File file = File.createTempFile("camera", ".png");
			ImageIO.write(image, "png", file);
			System.setProperty("camera.picture", file.getPath());
		}
		MenuTest.tap(MenuTest.menu(), 0);
		Phone.shown(CameraCanvas.class, null);
		// The capture command makes the canvas take the snapshot and hand over to the crack
		// screen.
		Phone.command("capture");
		return (MyCanvas) Phone.shown(MyCanvas.class, null);
	}

	static void tap(MyCanvas canvas, Button b) {
		canvas.pointerPressed(b.getX() + 1, b.getY() + 1);
	}

	@Test
	public void captureShowsThePhotoUnderTheUpperStripAndBackLeavesTheCamera() throws Exception {
		photo();
		CameraCanvas camera = (CameraCanvas) Phone.field(MainMidlet.getMidlet(), "mCameraCanvas");
		// After a capture, the camera player must be closed.
		assertEquals(Player.CLOSED, camera.mPlayer.getState());
		int[] xs = { 0, 30, 210, 239 }, ys = { 0, 60, 160, 299 };
		for (int x : xs)
			for (int y : ys)
				assertEquals(picture(x, y), Phone.pixel(x, 40 + y));
		MenuTest.tap(MenuTest.menu(), 0);
		Phone.shown(CameraCanvas.class, null);
		// a snapshot that fails is tried again after a pause, not at once, until back releases the camera
		String picture = System.setProperty("camera.picture", "missing.png");
		PrintStream err = System.err;
		ByteArrayOutputStream tries = new ByteArrayOutputStream();
		// Standard error is captured so that the retry reports can be counted.
		System.setErr(new PrintStream(tries, true));
		try {
			Phone.command("capture");
			Thread.sleep(1000);
			Phone.command("back");
			Phone.shown(MainMenu.class, null);
			// The capture thread must end once back has released the camera.
			Phone.await(() -> !camera.mThread.isAlive());
		} finally {
			System.setErr(err);
			System.setProperty("camera.picture", picture);
		}
		// There must be fewer than 30 occurrences of MediaException over about a second of
		// retrying.
		assertTrue(tries.toString().split("MediaException").length < 30);
		assertEquals(Player.CLOSED, camera.mPlayer.getState());
	}

	@Test
	public void tapsCrackThePhotoDeleteClearsCameraRetakesAndHomeGoesToTheMenu() throws Exception {
		MyCanvas canvas = photo();
		canvas.pointerPressed(100, 150);
		int n = 0;
		while (Phone.colour("cracks/crack" + n + ".png") != Phone.pixel(100, 150))
			n++;
		// Point (139, 189) is the far corner of the 80x80 crack centred on (100, 150).
		assertEquals(Phone.pixel(100, 150), Phone.pixel(139, 189));
		assertEquals("raw/" + n + ".amr", Phone.field(canvas.mPlayAudioFille, "mFile_Resource_Path"));
		// the player a sound starts is handed back, for its caller to stop
		Player player = canvas.mPlayAudioFille.playSample("raw/" + (n + 1) % 8 + ".amr", false, 1, PlayAudioFille.FORMAT_TYPE_AMR);
		canvas.mPlayAudioFille.stopPlayer(player);
		assertEquals(Player.CLOSED, player.getState());
		tap(canvas, canvas.mStripButton[1]);
		// Once the cracks are cleared, screen point (100, 150) shows the photo's pixel (100, 110),
		// because of the 40-pixel offset.
		Phone.await(() -> Phone.pixel(100, 150) == picture(100, 110));
		tap(canvas, canvas.mStripButton[2]);
		Phone.shown(CameraCanvas.class, null);
		Phone.command("capture");
		MyCanvas retaken = (MyCanvas) Phone.shown(MyCanvas.class, null);
		// Strip button 3 returns from the retaken photo to the menu.
		tap(retaken, retaken.mStripButton[3]);
		Phone.shown(MainMenu.class, null);
	}

	@Test
	public void saveWritesTheCrackedPhotoAsPhotoCracked() throws Exception {
		File photos = new File(System.getProperty("user.home"), ".microemulator/filesystem/e");
		// Only _0 is removed, so the file read below must have been written by this save.
		new File(photos, "PhotoCracked_0.png").delete();
		MyCanvas canvas = photo();
		canvas.pointerPressed(180, 250);
		Image screen = Image.createImage(240, 400);
		canvas.paint(screen.getGraphics());
		tap(canvas, canvas.mStripButton[0]);
		Phone.shown(Alert.class, null);
		BufferedImage saved = ImageIO.read(new File(photos, "PhotoCracked_0.png"));
		// The height of 300 matches the photo area between the strips.
		assertEquals(300, saved.getHeight());
		for (int y = 0; y < 300; y += 3)
			for (int x = 0; x < 240; x += 3)
				assertEquals(Phone.colour(screen, x, y + 40), saved.getRGB(x, y) & 0xFFFFFF);
	}
}
