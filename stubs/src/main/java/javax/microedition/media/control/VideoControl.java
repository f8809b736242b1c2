/*
 * Stand-in for JSR-135's VideoControl, which MicroEmulator does not serve: the members
 * 003's CameraCanvas calls. The camera behind it is the Manager stand-in beside it.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * In JSR-135, VideoControl extends GUIControl.
 */
public interface VideoControl extends Control {
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    int getDisplayHeight();

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
