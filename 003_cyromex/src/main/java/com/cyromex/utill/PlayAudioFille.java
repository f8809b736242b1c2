/*
 * Plays one audio resource from /res at a time through a single Player. It remembers the last path
 * so that asking for the same file again rewinds and restarts it instead of creating a new player.
 * Stopping releases the player and forgets the path. When playback reaches its end, the owner is
 * told through CallBack with the id given at play time.
 */
package com.cyromex.utill;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/*Class for utility for playing audio file
 * 
 * */
public class PlayAudioFille implements PlayerListener {
	public static final String FORMAT_TYPE_AMR="audio/amr";
	public static final String FORMAT_TYPE_WAV="audio/x-wav";
	
	VolumeControl volume;
	long mDuration;
	private int mAudio_File_Id;
	String mFile_Resource_Path;

	private CallBack mCallBack;
	Player mPlayer = null;
	public PlayAudioFille(CallBack aCallback) {
		mCallBack=aCallback;
	}

	/* PlayerListener interface implementation */
	public void playerUpdate(Player player, String event, Object eventData) {
		if (event.equals(PlayerListener.END_OF_MEDIA)) {
			if (mCallBack != null) {
				mCallBack.fileReachedEndOfMedia(mAudio_File_Id);
			}
		}
	}

	/**
	 * Only a different filename, or no current file, builds a new player. It is realized before
	 * its VolumeControl is fetched and prefetched before starting. Looping means 100 repetitions.
	 * Creation errors are printed and leave the player as it was after stopAll, so the return
	 * value may be null.
	 */
	public Player playSample(String filename, boolean aIsLoopingOn, int aPlayerNumber, String fileformat) {
		boolean execute=true;
		if (mFile_Resource_Path != null) {
			if (mFile_Resource_Path.compareTo(filename) != 0) {
				execute=true;
			}else{
				execute=false;
			}
		}
		if (execute) {
			stopAll();

			mFile_Resource_Path = filename;
			mAudio_File_Id = aPlayerNumber;
			InputStream stream = this.getClass().getResourceAsStream("/res/" + filename);

			try {
				
				mPlayer= Manager.createPlayer(stream, fileformat);
				
				if (aIsLoopingOn) {
					mPlayer.setLoopCount(100);
				}
				
				mPlayer.realize();
				
				
				volume = (VolumeControl)mPlayer.getControl("VolumeControl");
				
				mPlayer.prefetch();
				mPlayer.addPlayerListener(this);
				mPlayer.start();
				// Media duration in seconds.
				mDuration = mPlayer.getDuration() / 1000000;
			} catch (Exception e) {
				System.out.println("Error" + e.toString());
			}
		}else{
			try {
				if(mPlayer!=null){
					mPlayer.setMediaTime(0);
					mPlayer.start();
				}
			} catch (MediaException ex) {
				ex.printStackTrace();
			}
		}
		return mPlayer;
	}

	
	public void setVolume(int level){
		volume.setLevel(level);
	}
	
	public int getVolume(){
		return volume.getLevel();
	}
	public int getDuration(){
		return (int)mDuration;
	}
	public void stopPlayer(Player player) {
		stop(player);
	}

	/**
	 * Stops only a started player, then deallocates and closes it. Every exception is swallowed,
	 * so any player can be passed.
	 */
	private synchronized static void stop(Player player) {
		try {
			if (player.getState() == Player.STARTED) {
				try {
					player.stop();
				} catch (Exception ex) {
				}
			}
			player.deallocate();
			player.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Clearing the path as well forces the next playSample to create a fresh player even for the
	 * same file.
	 */
	public void stopAll() {
		if (mPlayer != null) {
			stop(mPlayer);
			mPlayer = null;
			mFile_Resource_Path = null;
		}
	}

	/**
	 * 
	 * Call back for PlayAudioFille class
	 * 
	 * 
	 */
	public static interface CallBack {
		void fileReachedEndOfMedia(int audioFileId);
	}
}
