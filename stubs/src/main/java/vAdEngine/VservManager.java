/*
 * Stand-in for the Vserv interstitial ad service: it reports the ad asked for on standard output,
 * shows none and hands back at once, as the MIDlets rely on: "start" starts the app, "mid" resumes
 * it, "end" ends it.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public VservManager(MIDlet midlet, Hashtable config) {
        Object showAt = config.get("showAt");
        System.out.println("Vserv ad at " + showAt + " (zone " + config.get("zoneId") + "): none shown");
        VservInterface app = (VservInterface) midlet;
        if ("start".equals(showAt)) {
            app.constructorMainApp();
            app.startMainApp();
        } else if ("mid".equals(showAt)) {
            app.resumeMainApp();
        } else if ("end".equals(showAt)) {
            midlet.notifyDestroyed();
        }
    }
}
