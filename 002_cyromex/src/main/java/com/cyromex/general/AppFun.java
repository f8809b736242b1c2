/*
 * Static helpers shared by the screens: loading images from the bundled /res/ folder, sleeping the
 * current thread, and breaking text into lines that fit a pixel width, plus the screen size
 * MainMidlet uses for its default banner areas.
 */
package com.cyromex.general;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AppFun {
    public static int Screen_Width = 240;
    public static int Screen_Height = 400;

    static public Image createImage(String path) {
        Image tempImage = null;
        try {
            // The path is relative to /res/, so "main/about.png" loads /res/main/about.png; an
            // IOException is printed and null is returned.
            tempImage = Image.createImage("/res/" + path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return tempImage;
    }

    static public void sleepThread(int millisecond) {
        try {
            // An interrupt is printed and simply ends the wait early.
            Thread.sleep(millisecond);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    public static void SetColor(Graphics g) {
        g.setColor(0xffffff);
    }

    // Breaks the text at spaces into lines no wider than aTextWidth.
    public static String[] drawStringVector(
            String aStringToDraw, Font aFont, int aTextWidth) {
        int loopFirstSpace = 0;
        int loopFirst = 0;
        int loopSecond = aStringToDraw.indexOf(' ');
        Vector vec = new Vector();
        StringBuffer loopTestString = new StringBuffer();
        String loopString = "";
        String loopWord;
        // Each pass takes the text between loopFirst and the next space, or up to the end, then
        // moves both indices on. The loop stops once loopFirstSpace becomes -1 after the last
        // word, and empty words from consecutive spaces are skipped.
        while (loopFirstSpace != -1) {
            if (loopFirst != 0) {
                loopFirst += 1;
            }
            if (loopSecond != -1) {
                loopWord = aStringToDraw.substring(loopFirst, loopSecond);
            } else {
                loopWord = aStringToDraw.substring(loopFirst);
            }
            loopFirstSpace = loopSecond;
            loopSecond = aStringToDraw.indexOf(' ', loopFirstSpace + 1);
            if (loopWord.length() != 0) {
                if (loopTestString.length() > 0) {
                    loopTestString.append(' ');
                }
                loopTestString.append(loopWord);
                // When the added word overflows, the previous line is emitted and the word starts
                // a new one, so a word wider than aTextWidth stays whole on its own line. Example:
                // for "aa bb cc" where only "aa bb" fits, the result is {"aa bb", "cc"}.
                if (aFont.stringWidth(loopTestString.toString()) > aTextWidth) {
                    if (loopString.length() > 0) {
                        vec.addElement(loopString);
                    }
                    loopTestString.setLength(0);
                    loopTestString.append(loopWord);
                }
                loopString = loopTestString.toString();
            }
            loopFirst = loopFirstSpace;
        }
        // Flushes the last line; an empty input string gives a zero-length array.
        if (loopString.length() > 0) {
            vec.addElement(loopString);
        }
        String[] arr = new String[vec.size()];
        vec.copyInto(arr);
        return arr;
    }
}
