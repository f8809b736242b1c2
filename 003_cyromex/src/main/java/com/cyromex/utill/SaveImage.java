/*
 * Saves an Image as a PNG in the device's photo directory. saveImage reads the image's ARGB
 * pixels, encodes them with PNG.toPNG and hands the bytes to writeToFile.
 */
package com.cyromex.utill;

import com.cyromex.main.MainMidlet;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

/*
 *  Helper class for saving image 
 * */

public class SaveImage {


	/**
	 * The path is the value of the fileconn.dir.photos system property followed by the name and
	 * ".png". An existing file is deleted and recreated, so saving under the same name overwrites
	 * it. On success an info alert shows the path. Errors are only printed.
	 */
	private static void writeToFile(byte[] rawImg, String imageName) {

		try {
			
			String photosDir=System.getProperty("fileconn.dir.photos");
			FileConnection fcFile = (FileConnection) Connector.open(
					photosDir+imageName+".png",
					Connector.READ_WRITE);

			if (fcFile.exists()) {

				fcFile.delete();
			}

			fcFile.create();
			DataOutputStream os = fcFile.openDataOutputStream();

			os.write(rawImg);
			os.flush();
			os.close();
			fcFile.close();

			MainMidlet
					.getDisplay()
					.setCurrent(
							new Alert("",
									"Image saved!   "+photosDir+imageName+".png", null, AlertType.INFO));
		} catch (Exception e) {

			System.err.println("error " + e);
		}

	}
	    /**
	     * Returns the encoded bytes even when writing fails, because writeToFile handles its own
	     * errors. If encoding throws, it returns null.
	     */
	    public static byte[] saveImage(Image image,String imagename) {

        byte byteArray[] = null;

        int width, height;
        int[] pixel;
        width = image.getWidth();
        height = image.getHeight();
        pixel = new int[width * height];
        image.getRGB(pixel, 0, width, 0, 0, width, height);

        try {
        	byteArray= PNG.toPNG(width,height,pixel);

        	writeToFile(byteArray,imagename);
        } catch (Exception ex) {
            System.out.println("Exception "+ex.getMessage());
        }
        return byteArray;
    }
}
