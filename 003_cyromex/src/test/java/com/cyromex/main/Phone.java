package com.cyromex.main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import com.cyromex.general.AppFun;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.CommandUI;

/*
 * Test helper shared by the three apps' tests (their test -sourcepath names this folder): runs the
 * app's MIDlet headless in MicroEmulator, once per test JVM, and reads what the device shows.
 */
class Phone {
	/* what the app printed on standard output */
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static boolean mStarted;

	/**
	 * Only the first call launches the app; later calls return at once, whichever test runs first.
	 */
	static synchronized void start() {
		if (!mStarted) {
			mStarted = true;
			// Standard output is captured before launch, so the ad prints ("clicked", "ad at mid")
			// can be checked.
			System.setOut(new PrintStream(OUT, true));
			// 240 by 400 matches the images the tests paint and the pixel coordinates they use.
			Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "400",
					"--propertiesjad", "target/jad/midlet.jad", "com.cyromex.main.MainMidlet" });
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	/* waits up to 20 s for the condition to hold (and throw nothing) */
	static void await(Callable condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		Throwable last = null;
		while (true) {
			try {
				// Anything but TRUE, null included, counts as not yet. The last exception becomes
				// the cause if time runs out.
				if (Boolean.TRUE.equals(condition.call()))
					return;
			} catch (Exception e) {
				last = e;
			}
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting", last);
			Thread.sleep(20);
		}
	}

	/* starts the app if need be and waits for a screen of the given type whose flag field is true */
	static Object shown(final Class type, final String flag) throws Exception {
		start();
		// The flag is read by reflection, so it may be a private field of the screen or of a
		// superclass.
		await(() -> type.isInstance(current()) && (flag == null || Boolean.TRUE.equals(field(current(), flag))));
		return current();
	}

	static Object field(Object object, String name) throws Exception {
		return find(object.getClass(), name).get(object);
	}

	static void set(Object object, String name, Object value) throws Exception {
		find(object.getClass(), name).set(object, value);
	}

	private static Field find(Class type, String name) throws Exception {
		try {
			// getDeclaredField sees only this class's own fields. Superclasses are searched in
			// turn up to Object, whose miss is rethrown.
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			if (type == Object.class)
				throw e;
			return find(type.getSuperclass(), name);
		}
	}

	/* the device reports pointer events or not, as a touch or a keypad phone */
	static void pointer(boolean touch) throws Exception {
		set(DeviceFactory.getDevice(), "hasPointerEvents", Boolean.valueOf(touch));
	}

	/* the colour (0xRRGGBB) the current screen shows at x, y */
	static int pixel(int x, int y) {
		return colour(screen(), x, y);
	}

	/* what the current screen shows */
	static Image screen() {
		Image image = Image.createImage(240, 400);
		// Paints into a fresh image on each call, so a pixel shows what the display draws now.
		display().paint(image.getGraphics());
		return image;
	}

	/* the colour of a resource image, such as "wall/2.png" */
	static int colour(String path) {
		// Reads only the image's top-left pixel.
		return colour(AppFun.createImage(path), 0, 0);
	}

	static int colour(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is masked off, so results compare with 0xRRGGBB constants.
		return rgb[0] & 0xFFFFFF;
	}

	/* the blank banner stand-in fills the top tenth of the screen over the background, and only a tap
	 * inside it reaches the ad client */
	static void assertTopBanner(int background) throws Exception {
		// The banner is white across the full width from y 0 to at least 39, and y 41 below it
		// shows the background.
		await(() -> pixel(0, 0) == 0xFFFFFF && pixel(239, 39) == 0xFFFFFF);
		Assert.assertEquals(background, pixel(120, 41));
		// pointerPressed is protected in Canvas, so it is called by reflection on whatever screen
		// is current.
		Method press = Canvas.class.getDeclaredMethod("pointerPressed", int.class, int.class);
		press.setAccessible(true);
		// y 50 lies below the banner, so nothing may be printed yet.
		press.invoke(current(), 120, 50);
		Assert.assertFalse(OUT.toString().contains("clicked"));
		press.invoke(current(), 120, 20);
		Assert.assertTrue(OUT.toString().contains("clicked"));
	}

	static void command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			// Every command with this label is fired, not only the first.
			if (c.getLabel().equals(label))
				display().commandAction(c, current());
		}
	}

	/* the app has ended: the emulator shows its launcher */
	static boolean ended() {
		return !(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
	}
}
