package com.cyromex.app;

import com.cyromex.general.AppFun;

/*
 * The general app functions (createImage, sleepThread) under the name the menus and canvases use
 */
public class AppGenFunction extends AppFun {
}
