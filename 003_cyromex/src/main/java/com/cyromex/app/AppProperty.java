package com.cyromex.app;

 /*
 * This class used to define for all custom catogoery for only set of application
 */
public class AppProperty {
    /*
     * Screen_Width used to set screen width to draw image ad text
     * Screen_Height used to set screen heigth to draw image ad text
     */
    public static int Screen_Width=240;
    /**
     * Ad strips take 10% of this height: 400 gives 40-pixel strips.
     */
    public static int Screen_Height=400;
    
}
