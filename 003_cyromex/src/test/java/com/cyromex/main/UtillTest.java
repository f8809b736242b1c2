/*
 * Tests three helpers on their own. The PNG encoder must keep exact ARGB pixels and write correct
 * chunk CRCs. FileStore must return the default until a value is written, then the last value
 * written. A Button must count a press as a hit only strictly inside its edges and then report its
 * id.
 */
package com.cyromex.main;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Random;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.cyromex.utill.Button;
import com.cyromex.utill.FileStore;
import com.cyromex.utill.PNG;

public class UtillTest {
	@Test
	public void pngHoldsThePixelsWithTheirTransparencyAndValidChunks() throws Exception {
		// Worked size: 100 rows × (1 filter byte + 200 × 4) = 80100 bytes. That exceeds one stored
		// deflate block's limit of 65535.
		int width = 200, height = 100; // 80100 bytes of scanlines: two stored blocks
		int[] argb = new int[width * height];
		// The fixed seed makes the random pixels the same on every run.
		Random random = new Random(7);
		for (int i = 0; i < argb.length; i++)
			argb[i] = random.nextInt();
		// A pixel with zero alpha must still keep its RGB bits through the encoding.
		argb[0] = 0x00123456; // fully transparent
		byte[] png = PNG.toPNG(width, height, argb);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		for (int i = 0; i < argb.length; i++)
			assertEquals(argb[i], image.getRGB(i % width, i / width));
		// each chunk's CRC-32, as an image viewer checks it
		for (int pos = 8; pos < png.length;) {
			// This is the chunk's big-endian 4-byte data length. Scanning starts at byte 8, after
			// the PNG signature.
			int length = (png[pos] & 0xFF) << 24 | (png[pos + 1] & 0xFF) << 16 | (png[pos + 2] & 0xFF) << 8 | png[pos + 3] & 0xFF;
			CRC32 crc = new CRC32();
			// The CRC covers the 4-byte chunk type and the data, but not the length field.
			crc.update(png, pos + 4, length + 4);
			int end = pos + 8 + length;
			assertEquals((int) crc.getValue(), (png[end] & 0xFF) << 24 | (png[end + 1] & 0xFF) << 16 | (png[end + 2] & 0xFF) << 8 | png[end + 3] & 0xFF);
			// The next chunk begins after the 4-byte CRC, which ends the loop exactly at the
			// file's end.
			pos = end + 4;
		}
	}

	@Test
	public void fileStoreReadsTheDefaultUntilAWriteThenTheLastValueWritten() throws Exception {
		Phone.start();
		// The store named counter must hold no record yet, so the default comes back.
		assertEquals("0", FileStore.ReadData("counter", "0"));
		FileStore.WriteData("counter", "1");
		FileStore.WriteData("counter", "2");
		// The second write replaces the first record rather than adding another, so the read
		// returns 2.
		assertEquals("2", FileStore.ReadData("counter", "0"));
	}

	@Test
	public void buttonIsHitInsideItsEdgesOnlyAndThenReportsTheClick() throws Exception {
		Phone.start();
		int[] clicked = { -1 };
		Button button = new Button(Image.createImage(48, 40), 0, 0, 7, new Button.ButtonCallback() {
			public void callRepaint(int x, int y, int width, int height) {
			}

			public void buttonClicked(int id) {
				clicked[0] = id;
			}
		});
		// Placed at (10, 20), the 48x40 button spans x 10 to 58 and y 20 to 60.
		button.SetCordinate(10, 20);
		assertFalse(button.pointerPressed(10, 30));
		assertFalse(button.pointerPressed(58, 30));
		assertFalse(button.pointerPressed(30, 20));
		// Presses on each of the four edges all miss, and no click is reported.
		assertFalse(button.pointerPressed(30, 60));
		assertEquals(-1, clicked[0]);
		assertTrue(button.pointerPressed(11, 21));
		// The points just inside opposite corners, (11, 21) and (57, 59), both count as hits.
		assertTrue(button.pointerPressed(57, 59));
		// This waits because the click callback may arrive after pointerPressed returns.
		Phone.await(() -> clicked[0] == 7);
	}
}
