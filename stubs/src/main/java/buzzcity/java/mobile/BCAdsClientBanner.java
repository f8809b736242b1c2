/*
 * Stand-in for the BuzzCity banner ad client: it serves a blank banner-sized image
 * and reports a click on standard output instead of opening the advertiser's page.
 */
package buzzcity.java.mobile;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BCAdsClientBanner {

    private final int mPartnerId;

    public BCAdsClientBanner(int partnerId, int size, MIDlet midlet) {
        mPartnerId = partnerId;
    }

    public Banner getBanner() {
        return new Banner(Image.createImage(216, 36), "image");
    }

    public void clickAd() {
        System.out.println("BuzzCity banner clicked (partner " + mPartnerId + ")");
    }
}
