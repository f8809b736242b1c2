/*
 * Stand-in for the phone's camera and speaker (JSR-135 Manager), which MicroEmulator lacks.
 * It sits ahead of MicroEmulator on the classpath. "capture://video" opens a camera whose
 * snapshot is the picture file named by the system property camera.picture; a sound plays
 * silently and tells its listeners STARTED, then END_OF_MEDIA, as a short clip would.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://video".equals(locator))
            throw new MediaException("No player for " + locator);
        return new DevicePlayer(true, "video/x-camera");
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null)
            throw new IllegalArgumentException("no stream");
        return new DevicePlayer(false, type);
    }

    /* One player for both: the camera answers VideoControl, a sound VolumeControl. */
    private static final class DevicePlayer implements Player, VideoControl, VolumeControl {
        private final boolean mCamera;
        private final String mType;
        private final Vector mListeners = new Vector();
        private int mState = UNREALIZED;
        private int mLevel = 100;
        private boolean mMuted;

        DevicePlayer(boolean camera, String type) {
            mCamera = camera;
            mType = type;
        }

        public void realize() {
            if (mState < REALIZED)
                mState = REALIZED;
        }

        public void prefetch() {
            if (mState < PREFETCHED)
                mState = PREFETCHED;
        }

        /**
         * Unlike a JSR-135 player, which returns at once and plays in the background, a sound here
         * reports STARTED and then END_OF_MEDIA to its listeners before start returns.
         */
        public void start() {
            mState = STARTED;
            tell(PlayerListener.STARTED);
            if (!mCamera) {
                mState = PREFETCHED;
                tell(PlayerListener.END_OF_MEDIA);
            }
        }

        private void tell(String event) {
            for (int i = 0; i < mListeners.size(); i++)
                ((PlayerListener) mListeners.elementAt(i)).playerUpdate(this, event, null);
        }

        public void stop() {
            if (mState == STARTED)
                mState = PREFETCHED;
        }

        public void deallocate() {
            if (mState > REALIZED)
                mState = REALIZED;
        }

        public void close() {
            mState = CLOSED;
        }

        /**
         * The requested time is ignored and 0 is returned, where a real player seeks and returns
         * the time it reached.
         */
        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return 0;
        }

        public int getState() {
            return mState;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return mType;
        }

        public void setLoopCount(int count) {
        }

        public void addPlayerListener(PlayerListener listener) {
            mListeners.addElement(listener);
        }

        public void removePlayerListener(PlayerListener listener) {
            mListeners.removeElement(listener);
        }

        public Control[] getControls() {
            return new Control[] { this };
        }

        public Control getControl(String name) {
            return name.endsWith(mCamera ? "VideoControl" : "VolumeControl") ? this : null;
        }

        /**
         * Returns null for every mode, where a real VideoControl gives a GUI object for
         * USE_GUI_PRIMITIVE.
         */
        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setDisplayLocation(int x, int y) {
        }

        public int getDisplayHeight() {
            try {
                byte[] picture = getSnapshot(null);
                return Image.createImage(picture, 0, picture.length).getHeight();
            } catch (MediaException e) {
                return 0;
            }
        }

        public void setVisible(boolean visible) {
        }

        /**
         * imageType is ignored and the file's bytes come back as stored, where a real camera
         * encodes the snapshot in the requested format.
         */
        public byte[] getSnapshot(String imageType) throws MediaException {
            String file = System.getProperty("camera.picture");
            try {
                return Files.readAllBytes(Paths.get(file));
            } catch (Exception e) {
                throw new MediaException("No camera picture (camera.picture=" + file + ")");
            }
        }

        public void setMute(boolean mute) {
            mMuted = mute;
        }

        public boolean isMuted() {
            return mMuted;
        }

        public int setLevel(int level) {
            mLevel = Math.max(0, Math.min(100, level));
            return mLevel;
        }

        public int getLevel() {
            return mLevel;
        }
    }
}
