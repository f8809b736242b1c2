/*
 * Turns a packed ARGB pixel array into the bytes of a PNG file. toPNG lays the pixels out as
 * scanlines in RGBA order and wraps them in a zlib stream made of uncompressed deflate blocks. It
 * then frames the header, the image data and the end marker as chunks, each with its own CRC,
 * behind the fixed signature. The CRC table is built on the first call and kept in a static field
 * that all later calls share.
 */
package com.cyromex.utill;

/*Helper class for encoding pixels as a PNG file (8-bit RGBA, zlib stored blocks)
 * 
 * */
public class PNG {

	private static int[] mCrcTable;

	public static byte[] toPNG(int width, int height, int[] argb) {
		// raw scanlines: filter byte 0, then R G B A for each pixel
		byte[] raw = new byte[height * (width * 4 + 1)];
		int pos = 0;
		for (int y = 0; y < height; y++) {
			raw[pos++] = 0;
			for (int x = 0; x < width; x++) {
				int pixel = argb[y * width + x];
				raw[pos++] = (byte) (pixel >> 16);
				raw[pos++] = (byte) (pixel >> 8);
				raw[pos++] = (byte) pixel;
				// Alpha sits in the top byte of the int but comes last in an RGBA pixel.
				raw[pos++] = (byte) (pixel >>> 24);
			}
		}
		byte[] header = new byte[13];
		putInt(header, 0, width);
		putInt(header, 4, height);
		header[8] = 8; // bit depth
		header[9] = 6; // colour type RGBA
		byte[] ihdr = chunk("IHDR", header);
		byte[] idat = chunk("IDAT", zlib(raw));
		byte[] iend = chunk("IEND", new byte[0]);
		byte[] png = new byte[8 + ihdr.length + idat.length + iend.length];
		byte[] signature = { (byte) 137, 80, 78, 71, 13, 10, 26, 10 };
		System.arraycopy(signature, 0, png, 0, 8);
		System.arraycopy(ihdr, 0, png, 8, ihdr.length);
		System.arraycopy(idat, 0, png, 8 + ihdr.length, idat.length);
		System.arraycopy(iend, 0, png, 8 + ihdr.length + idat.length, iend.length);
		return png;
	}

	/* zlib stream of stored (uncompressed) deflate blocks */
	private static byte[] zlib(byte[] data) {
		// Rounds up to whole blocks of 65535 bytes, the most one stored block can hold, so 70000
		// bytes gives 2 blocks; empty input still gets one empty block.
		int blocks = Math.max(1, (data.length + 65534) / 65535);
		byte[] out = new byte[2 + blocks * 5 + data.length + 4];
		out[0] = 0x78;
		out[1] = 0x01;
		int pos = 2;
		int offset = 0;
		for (int i = 0; i < blocks; i++) {
			int length = Math.min(65535, data.length - offset);
			// The BFINAL bit is set only on the last block, and the block-type bits stay 00, which
			// marks a stored block.
			out[pos++] = (byte) (i == blocks - 1 ? 1 : 0);
			out[pos++] = (byte) length;
			out[pos++] = (byte) (length >> 8);
			// The length, then its ones' complement, each written low byte first, as deflate
			// requires.
			out[pos++] = (byte) ~length;
			out[pos++] = (byte) (~length >> 8);
			System.arraycopy(data, offset, out, pos, length);
			pos += length;
			offset += length;
		}
		// Adler-32 of the uncompressed data, written high byte first after the last block.
		int a = 1, b = 0;
		for (int i = 0; i < data.length; i++) {
			a = (a + (data[i] & 0xFF)) % 65521;
			b = (b + a) % 65521;
		}
		putInt(out, pos, (b << 16) | a);
		return out;
	}

	private static byte[] chunk(String type, byte[] data) {
		byte[] out = new byte[data.length + 12];
		putInt(out, 0, data.length);
		for (int i = 0; i < 4; i++) {
			out[4 + i] = (byte) type.charAt(i);
		}
		System.arraycopy(data, 0, out, 8, data.length);
		// The CRC covers the type and the data but not the length field.
		putInt(out, data.length + 8, crc(out, 4, data.length + 4));
		return out;
	}

	private static int crc(byte[] data, int offset, int length) {
		if (mCrcTable == null) {
			int[] table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
				}
				table[n] = c;
			}
			mCrcTable = table;
		}
		int c = 0xFFFFFFFF;
		for (int i = offset; i < offset + length; i++) {
			c = mCrcTable[(c ^ data[i]) & 0xFF] ^ (c >>> 8);
		}
		return ~c;
	}

	private static void putInt(byte[] out, int pos, int value) {
		out[pos] = (byte) (value >>> 24);
		out[pos + 1] = (byte) (value >>> 16);
		out[pos + 2] = (byte) (value >>> 8);
		out[pos + 3] = (byte) value;
	}
}
