/*
 * Mutable public layout values and a list of image description strings, kept as shared static
 * settings.
 */
package com.cyromex.general;

public class AppInfo {
    public static int SCREEN_WIDTH = 240;
    public static int SCREEN_HEIGHT = 320;
    public static int LIST_ITEM_HEIGHT = 70;
    public static int MSG_X = 10;
    public static int MSG_Y = 130;
    public static int mLineSpacing = 5;
    public static String[] mImageDescription = {"Audi", "BMW", "Ford", "Honda",
            "Hyundai", "Maruti", "Volvo", "Volkswagen"};
}
