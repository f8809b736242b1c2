/*
 * MIDlet that owns the display, switches between the splash, main and about screens, and manages
 * ads. startApp stores the display and this instance in statics and requests the start-placement
 * ad; startMainApp sets up the banner clients and shows the splash. Screens are built on their
 * first request and afterwards shown through showMiddleAd, which stores the target for
 * resumeMainApp. The registerFor* methods set a top or bottom area plus a repaint callback and
 * start one background thread that fetches, scales and announces banner images; paintAd and
 * adClicked let the current canvas draw and hit-test them.
 */
package com.cyromex.main;

import buzzcity.java.mobile.BCAdsClientBanner;
import buzzcity.java.mobile.Banner;

import com.cyromex.general.AppFun;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import vAdEngine.VservInterface;
import vAdEngine.VservManager;

public class MainMidlet extends MIDlet implements VservInterface {
    public static Display mDisplay = null;
    public static MainMidlet mMidlet;
    private MyCanvas mMyCanvas;
    private Splash splash;
    private Information information;
    private Displayable vservDisplayable;
    /**
     * Both ids come from application descriptor properties; this one is the zone id given to every
     * ad-manager configuration.
     */
    private final String VSERV_APP_ID = getAppProperty("VSERV_APP_ID");
    public static String mPlatform = null;
    /**
     * When true, screens attach a soft Back command and neither draw nor react to their drawn back
     * buttons.
     */
    public static boolean ASHA_501 = true;


    private BCAdsClientBanner mClientBannerUp;
    private BCAdsClientBanner mClientBannerDown;
    private Banner mBannerUp;
    private Banner mBannerDown;
    public static Image mAdUpImage;
    public static Image mAdDownImage;
    /**
     * One shared repaint target: each registerFor* call that sets it replaces the previous one, so
     * only the latest screen hears about new banners.
     */
    public static Callback mCallBack;
    private int mDrawUpX;
    private int mDrawUpY;
    private int mDrawDX;
    private int mDrawDY;
    private int mUPWidth;
    private int mUPHeight;
    private int mDWidth;
    private int mDHeight;
    public static MainMidlet mThis;
    private Thread mAdThread;
    private boolean mAdThreadStatus;
    private boolean mUpAdStatus;
    private boolean mDownAdStatus;
    private String BUZZ_CITY_APP_ID = getAppProperty("BUZZ_CITY_APP_ID");
    int mBuzID;


    VservManager mVservManager;
    /**
     * Placement markers stored under "showAt" to mark a start, middle or end ad.
     */
    final Object mStart = "start";
    final Object mMid = "mid";
    final Object mEnd = "end";

    /**
     * Each call builds a new VservManager from the zone id and placement, replacing mVservManager.
     */
    private void StartVserveAdvertisement(String VserveID, Object type) {
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VserveID);
        vservConfigTableAd.put("showAt", type);
        mVservManager = new VservManager(this, vservConfigTableAd);
    }

    public void showMiddleAd(Displayable mAfDisplayable) {
        // Remembers the screen so that resumeMainApp can return to it after the middle ad.
        vservDisplayable = mAfDisplayable;
        Hashtable vservConfigTableAd = new Hashtable();
        vservConfigTableAd.put("zoneId", VSERV_APP_ID);
        vservConfigTableAd.put("showAt", mMid);
        mVservManager = new VservManager(this, vservConfigTableAd);
    }

    public void startApp() {
        mDisplay = Display.getDisplay(this);

        mMidlet = this;
        StartVserveAdvertisement(VSERV_APP_ID, mStart);
    }

    public void constructorMainApp() {
    }

    public void startMainApp() {
        registerAd();
        startSplashScreen();

    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {
    }

    public void resumeMainApp() {
        // Shows whichever screen the last showMiddleAd call stored.
        Display.getDisplay(this).setCurrent(vservDisplayable);
    }

    public void Close() {
        // destroyApp does nothing here; the end-placement ad is requested afterwards.
        destroyApp(true);
        StartVserveAdvertisement(VSERV_APP_ID, mEnd);
    }

    public MainMidlet() {

    }

    public void startMyCanvas() {
        // Only the first request creates and shows the canvas; later requests go through the
        // middle ad, which records the canvas for resumeMainApp.
        if (mMyCanvas == null) {
            mMyCanvas = new MyCanvas();
            mDisplay.setCurrent(mMyCanvas);
        } else {
            showMiddleAd(mMyCanvas);
        }
    }

    public void startSplashScreen() {
        if (splash == null) {
            splash = new Splash();
        }
        mDisplay.setCurrent(splash);
    }

    public void startAbout() {
        if (information == null) {
            information = new Information(Information.ABOUT);
            mDisplay.setCurrent(information);

        } else {
            showMiddleAd(information);
        }
    }


    public void registerAd() {
        mThis = this;
        try {
            // The property value is opened as a URL, and up to six bytes of the reply are trimmed
            // and parsed as the id. Unfilled bytes stay 0 and trim removes them, so a body "1234"
            // gives 1234. On any failure the exception is printed and mBuzID keeps its previous
            // value, 0 at first.
            HttpConnection connection = (HttpConnection) Connector.open(BUZZ_CITY_APP_ID);
            InputStream mInputStream = connection.openInputStream();
            byte[] b = new byte[6];
            mInputStream.read(b);
            mBuzID = Integer.parseInt(new String(b).trim());

            System.out.println("buzz " + mBuzID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mClientBannerUp = new BCAdsClientBanner(mBuzID, 4, this);
        mClientBannerDown = new BCAdsClientBanner(mBuzID, 4, this);
        // Banners start far off-screen, so paintAd draws them out of view and adClicked misses
        // them until a registerFor* call places them.
        mDrawDY = -4000;
        mDrawDX = -4000;
        mDrawUpY = -4000;
        mDrawUpX = -4000;
    }

    private void startAdThread() {
        mAdThread = new Thread(new Runnable() {


            public void run() {

                // One pass refreshes the top banner, waits 10 s, refreshes the bottom banner and
                // waits 10 s, so each banner changes at most every 20 s. The loop ends only when a
                // check finds mAdThreadStatus false.
                while (mAdThreadStatus) {

                    if (mUpAdStatus) {

                        if (mClientBannerUp != null) {

                            mBannerUp = mClientBannerUp.getBanner();
                            if (mBannerUp != null) {
                                try {

                                    mAdUpImage = (Image) mBannerUp.getItem();
                                    // The image is resized to the registered area before the
                                    // callback repaints just that rectangle; any exception here is
                                    // printed and the loop carries on.
                                    mAdUpImage = scaleImage(mAdUpImage, mUPWidth, mUPHeight);

                                    mCallBack.callRepaint(mDrawUpX, mDrawUpY, mUPWidth, mUPHeight);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }


                        }
                    }

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                    }
                    if (mDownAdStatus) {
                        if (mClientBannerDown != null) {
                            mBannerDown = mClientBannerDown.getBanner();
                            if (mBannerDown != null) {
                                try {

                                    // Only image banners are stored; for other types the previous
                                    // image stays, but the area is still repainted.
                                    if (mBannerDown.getType().equals("image")) {
                                        mAdDownImage = (Image) mBannerDown.getItem();
                                        mAdDownImage = scaleImage(mAdDownImage, mDWidth, mDHeight);
                                    } else {
                                        System.out.println("hello  textual Ads");

                                    }
                                    mCallBack.callRepaint(mDrawDX, mDrawDY, mDWidth, mDHeight);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                    }
                }


            }
        });
        mAdThread.start();
    }

    public void unregisterAd() {
        mDrawUpY = -2000;
        mDrawUpX = -2000;
        mDrawDY = -2000;
        mDrawDX = -2000;
        mAdThreadStatus = false;
        mDownAdStatus = false;
        mUpAdStatus = false;
        mCallBack = null;

        try {
            // The interrupt only cuts the current sleep short, and the thread leaves its loop at
            // its next mAdThreadStatus check, so the printed isAlive can still be true. If no
            // thread was ever started, the exception is swallowed.
            mAdThread.interrupt();
            System.out.println("mAdthreadis dead =" + mAdThread.isAlive());
        } catch (Exception e) {
        }
    }

    public void paintAd(Graphics g) {
        // Unregistered banners keep their cached image but are drawn at -2000, outside the canvas.
        if (mAdUpImage != null) {
            g.drawImage(mAdUpImage, mDrawUpX, mDrawUpY, 0);
        }
        if (mAdDownImage != null) {
            g.drawImage(mAdDownImage, mDrawDX, mDrawDY, 0);
        }
    }

    public void registerForUP(Callback callback) {
        // While the top banner is active, repeat calls do nothing and do not even replace the
        // callback. The default area is the full width at 0,0 and 10% of Screen_Height, 240x40
        // with the 240x400 defaults.
        if (!mUpAdStatus) {
            mUpAdStatus = true;
            mCallBack = callback;
            mDrawUpX = 0;
            mDrawUpY = 0;
            mUPWidth = AppFun.Screen_Width;
            mUPHeight = (AppFun.Screen_Height * 10) / 100;
            // The flag is set before the isAlive check, so a thread still sleeping after
            // unregisterAd keeps looping and no second thread is started.
            mAdThreadStatus = true;

            if (mAdThread != null) {
                if (!mAdThread.isAlive())
                    startAdThread();
            } else
                startAdThread();
        }
    }

    public void registerForDown(Callback callback) {
        // There is no guard here, so each call resets the area and the callback. The default is
        // the bottom 10% of the screen: 40 high at y = 400 - 40 = 360.
        mDownAdStatus = true;
        mCallBack = callback;
        mDrawDX = 0;
        mDWidth = AppFun.Screen_Width;
        mDHeight = (AppFun.Screen_Height * 10) / 100;
        mDrawDY = AppFun.Screen_Height - mDHeight;
        mAdThreadStatus = true;

        if (mAdThread != null) {
            if (!mAdThread.isAlive())
                startAdThread();
        } else
            startAdThread();

    }

    public void registerForUP(int initialX, int initialY, int width,
                              int height, Callback callback) {
        // The caller chooses the area, and this form always overwrites the current placement and
        // callback.
        mUpAdStatus = true;
        mCallBack = callback;
        mDrawUpX = initialX;
        mDrawUpY = initialY;
        mUPWidth = width;
        mUPHeight = height;
        mAdThreadStatus = true;

        if (mAdThread != null) {
            if (!mAdThread.isAlive())
                startAdThread();
        } else
            startAdThread();
    }

    public void registerForDown(int initialX, int initialY, int width,
                                int height, Callback callback) {
        mCallBack = callback;
        mDrawDX = initialX;
        mDrawDY = initialY;
        mDWidth = width;
        mDHeight = height;
        mDownAdStatus = true;
        mAdThreadStatus = true;

        if (mAdThread != null) {
            if (!mAdThread.isAlive())
                startAdThread();
        } else
            startAdThread();


    }

    public void adClicked(int x, int y) {
        if (mAdUpImage != null) {
            // Inclusive hit test against the banner rectangle; a banner counts only once its image
            // has arrived. Both banners are tested, so a point inside both clicks both.
            if (x >= mDrawUpX && x <= mDrawUpX + mUPWidth && y >= mDrawUpY
                    && y <= mDrawUpY + mUPHeight) {
                adUpClicked();

            }

        }
        if (mAdDownImage != null) {
            if (x >= mDrawDX && x <= mDrawDX + mDWidth && y >= mDrawDY
                    && y <= mDrawDY + mDHeight) {
                adDownClicked();


            }
        }

    }

    public void adUpClicked() {
        mClientBannerUp.clickAd();
    }

    public void adDownClicked() {
        mClientBannerDown.clickAd();
    }

    public void unregisterUp() {
        mDrawUpY = -2000;
        mDrawUpX = -2000;
        mUpAdStatus = false;
    }

    public void unregisterDown() {
        mDrawDY = -2000;
        mDrawDX = -2000;
        mDownAdStatus = false;
    }

    public Image scaleImage(Image original, int newWidth, int newHeight) {
        // Nearest-neighbour scaling with integer error terms: XD/XR and YD/YR hold the whole and
        // leftover source steps per output pixel and per row.
        int rawInput[] = new int[original.getHeight() * original.getWidth()];
        original.getRGB(rawInput, 0, original.getWidth(), 0, 0,
                original.getWidth(), original.getHeight());

        int[] rawOutput = new int[newWidth * newHeight];

        int YD = (original.getHeight() / newHeight) * original.getWidth()
                - original.getWidth();
        int YR = original.getHeight() % newHeight;
        int XD = original.getWidth() / newWidth;
        int XR = original.getWidth() % newWidth;
        int outOffset = 0;
        int inOffset = 0;

        for (int y = newHeight, YE = 0; y > 0; y--) {
            for (int x = newWidth, XE = 0; x > 0; x--) {
                // Example: width 100 to 40 gives XD 2 and XR 20, and XE reaches 40 on every second
                // pixel, so the steps run 2,3,2,3 and average 2.5. A row's steps add up to
                // XD*newWidth + XR, exactly the source width, so inOffset ends at the start of the
                // next source row.
                rawOutput[outOffset++] = rawInput[inOffset];
                inOffset += XD;
                XE += XR;
                if (XE >= newWidth) {
                    XE -= newWidth;
                    inOffset++;
                }
            }
            // YD skips a further (height/newHeight - 1) rows, and YE adds one extra row as the
            // leftover builds up; 80 rows to 40 skips one row each time. newWidth and newHeight
            // must be positive because both are divisors.
            inOffset += YD;
            YE += YR;
            if (YE >= newHeight) {
                YE -= newHeight;
                inOffset += original.getWidth();
            }
        }

        // With processAlpha false the result is opaque and any source alpha is dropped.
        return Image.createRGBImage(rawOutput, newWidth, newHeight, false);
    }

    public void drawAdUpRect(Graphics g) {

        int color = g.getColor();
        g.setColor(0xff0000);
        // The outline is 5 px wider and taller than the top banner area, and the caller's colour
        // is restored afterwards.
        g.drawRect(mDrawUpX, mDrawUpY, mUPWidth + 5, mUPHeight + 5);
        g.setColor(color);
    }

    public void drawAdDownRect(Graphics g) {
        int color = g.getColor();
        g.setColor(0xff0000);
        g.drawRect(mDrawDX, mDrawDY, mDWidth, mDHeight);
        g.setColor(color);
    }

    /**
     * Screens implement this so the ad thread can ask them to repaint just a banner rectangle.
     */
    public interface Callback {
        public void callRepaint(int xcordi, int ycordi, int width, int height);
    }
}
