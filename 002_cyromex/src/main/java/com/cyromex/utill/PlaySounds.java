/*
 * Plays one audio resource at a time from /res/ through the MIDP media Manager, keeping one Player
 * and the path it was built from. A matching path restarts that player from zero; any other path
 * closes it and builds a new one. As the player's listener, it reports end of media with the id
 * given at load time.
 */
package com.cyromex.utill;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class PlaySounds implements PlayerListener {
	private int mAudio_File_Id;
	private PlaySounds mPlayAudioSound;
	private CallBack mCallBack;
	Player mPlayer = null;
	String mFile_Resource_Path;
	VolumeControl Volume;
	long mDuration;
	public static final String Format_Type_MP3 = "audio/mpeg";
	public static final String Format_Type_AMR = "audio/amr";

	public interface CallBack {
		void FileEndReachOfMedia(int aFilePath);
	}

	public PlaySounds(CallBack aCallBack) {
		mCallBack = aCallBack;
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		if (event.equals(PlayerListener.END_OF_MEDIA)) {
			if (null != mCallBack) {
				mCallBack.FileEndReachOfMedia(mAudio_File_Id);
			}
		}
	}

	public Player PlaySample(String aFile_Resource_Path, boolean aIsLoopingOn,
			int PlayerNumber, String aType) {
		boolean isNewFile = true;
		if (mFile_Resource_Path != null) {
			// After stopAll clears the stored path, every call loads the file again.
			if (mFile_Resource_Path.compareTo(aFile_Resource_Path) != 0)
				isNewFile = true;
			else
				isNewFile = false;
		}
		if (isNewFile) {
			stopAll();
			mFile_Resource_Path = aFile_Resource_Path;
			// The id changes only on a fresh load, so replaying the same path with another number
			// still reports the old id.
			mAudio_File_Id = PlayerNumber;
			InputStream stream = getClass().getResourceAsStream(
					"/res/" + aFile_Resource_Path);
			try {

				mPlayer = Manager.createPlayer(stream, aType);

				if (aIsLoopingOn)
					mPlayer.setLoopCount(100);

				mPlayer.realize();
				mPlayer.addPlayerListener(this);
				mPlayer.start();
				// Duration is in microseconds; dividing gives whole seconds, and an unknown
				// duration of -1 becomes 0.
				mDuration = mPlayer.getDuration() / 1000000;
			} catch (Exception e) {
			}
		} else {
			// Same file requested again: restart it from the beginning
			if (null != mPlayer) {
				try {
					mPlayer.setMediaTime(0);
					mPlayer.start();
				} catch (MediaException ex) {
					ex.printStackTrace();
				}
			}
		}
		return mPlayer;
	}

	private static synchronized void stop(Player player) {
		if (player.getState() == Player.STARTED)
			try {
				player.stop();
			} catch (MediaException ex) {
				ex.printStackTrace();
			}
		player.deallocate();
		player.close();
	}

	public void stopAll() {
		if (null != mPlayer) {
			stop(mPlayer);
			mPlayer = null;
			mFile_Resource_Path = null;
		}
	}
}
