/*
 * Wraps one SoundPool for short effects, keyed by asset path. Sample IDs are cached per path and
 * live stream IDs are kept per path, so effects can be stopped, paused, resumed and re-volumed by
 * path or all together. playEffect loads an unknown path on first use and queues the request in
 * mPlayWhenLoadedEffects; the load-complete listener later plays it through doPlayEffect, which
 * records the stream. All state is static, initData must run before any other call uses
 * mSoundPool, and end releases the pool and builds a fresh one.
 */
package shell.game3d.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import shell.gamelib.GameContext;
import shell.gamelib.GameManager;

public class Game3dSound {
	public static class SoundInfoForLoadedCompleted {
		public SoundInfoForLoadedCompleted(String p, int sid, boolean loop) {
			path = p;
			soundID = sid;
			isLoop = loop;
		}

		public String path;
		public int soundID;
		public boolean isLoop;
	}

	/**
	 * SoundPool loads asynchronously; effects requested before their load finished are played
	 * once status 0 reports success, then dropped from the pending map. The callback comes on
	 * another thread, so the play runs on the GL thread, where the effects are played and stopped
	 * and where playEffect has queued the entry by then.
	 */
	public static class OnLoadCompletedListener implements SoundPool.OnLoadCompleteListener {
		@Override
		public void onLoadComplete(SoundPool soundPool, final int sampleId, int status) {
			if (status == 0) {
				GameManager.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						SoundInfoForLoadedCompleted info = mPlayWhenLoadedEffects.get(sampleId);
						if (info != null) {
							doPlayEffect(info.path, sampleId, info.isLoop);
							mPlayWhenLoadedEffects.remove(sampleId);
						}
					}
				});
			}
		}
	}

	public static int MAX = 0;
	public static final int INVALID_STREAM_ID = -1;
	public static final int INVALID_SOUND_ID = -1;
	public static SoundPool mSoundPool;
	/**
	 * Path to stream IDs in play order, oldest first, at most 50 per path.
	 */
	public final static HashMap<String, LinkedList<Integer>> mPathStreamIDsMap = new HashMap<String, LinkedList<Integer>>();
	/**
	 * Path to loaded sample ID; only valid IDs are stored, so a failed load is retried on the next
	 * request.
	 */
	public final static HashMap<String, Integer> mPathSoundIDMap = new HashMap<String, Integer>();
	/**
	 * Sample ID to a play request waiting for its load; filled by playEffect and emptied by the
	 * load listener.
	 */
	public static ConcurrentHashMap<Integer, SoundInfoForLoadedCompleted> mPlayWhenLoadedEffects = new ConcurrentHashMap<Integer, SoundInfoForLoadedCompleted>();
	public static float mLeftVolume;
	public static float mRightVolume;
	public static boolean isDelete;
	public static long lastPauseTime;
	public static long UPTime;

	public static final int MAX_SIMULTANEOUS_STREAMS_DEFAULT = 10;
	public static final int SOUND_PRIORITY = 1;
	public static final int SOUND_QUALITY = 5;
	public static final float SOUND_RATE = 1.0f;
	public static int mStreamIdSyn;
	public static boolean IS_Init = false;
	public static String temp = "mySound";
	public static int LOAD_TIME_OUT = 500;

	public static void initData() {
		// Up to 10 streams can sound at once on the music stream.
		mSoundPool = new SoundPool(MAX_SIMULTANEOUS_STREAMS_DEFAULT, AudioManager.STREAM_MUSIC, SOUND_QUALITY);
		mSoundPool.setOnLoadCompleteListener(new OnLoadCompletedListener());
		mLeftVolume = 1.0f;
		mRightVolume = 1.0f;
	}

	public static int preloadEffect(String path) {
		Integer soundID = mPathSoundIDMap.get(path);

		if (null == soundID) {
			soundID = createSoundIDFromAsset(path);
			if (soundID != INVALID_SOUND_ID)
				mPathSoundIDMap.put(path, soundID);
		}

		// Returns the cached ID, a newly loaded one, or INVALID_SOUND_ID.
		return soundID;
	}

	public static void unloadEffect(String path) {
		// stop sound if url is valid
		LinkedList<Integer> streamIDs = mPathStreamIDsMap.get(path);
		if (streamIDs != null) {
			// stop the sound first
			for (Integer streamID : streamIDs) {
				mSoundPool.stop(streamID.intValue());
			}
		}
		// The path's stream list is dropped even when it held nothing.
		mPathStreamIDsMap.remove(path);

		// then unload it from SoundPool, if it was ever loaded
		Integer soundID = mPathSoundIDMap.get(path);
		if (soundID != null) {
			mSoundPool.unload(soundID.intValue());
		}

		mPathSoundIDMap.remove(path);
	}

	public static int playEffect(String path, boolean isLoop) {
		Integer soundID = mPathSoundIDMap.get(path);
		int ret = INVALID_STREAM_ID;
		if (soundID != null) {
			ret = doPlayEffect(path, soundID, isLoop);
		} else {
			// 这里会先放进mPathSoundIDMap集合，所以当再次触发该音乐时直接从集合取
			soundID = preloadEffect(path);
			// Returns INVALID_SOUND_ID, the same -1 as INVALID_STREAM_ID.
			if (soundID == INVALID_SOUND_ID)
			{
				return INVALID_SOUND_ID;
			}

			SoundInfoForLoadedCompleted soundInfo = new SoundInfoForLoadedCompleted(path, soundID, isLoop);
			// putIfAbsent keeps the first request when a path is played again before its load
			// ends; the caller gets mStreamIdSyn, not the stream ID the later play produces.
			mPlayWhenLoadedEffects .putIfAbsent(soundID, soundInfo);
			ret = mStreamIdSyn;
		}

		return ret;
	}

	public static void stopEffect(int streamID) {
		mSoundPool.stop(streamID);

		for (String path : mPathStreamIDsMap.keySet()) {
			if (mPathStreamIDsMap.get(path).contains(streamID)) {
				// indexOf returns an int, so remove(int) removes by position, and only the first
				// path whose list holds the ID is changed.
				mPathStreamIDsMap.get(path).remove(mPathStreamIDsMap.get(path).indexOf(streamID));
				break;
			}
		}
	}

	public static void stopEffectByName(String url) {
		LinkedList<Integer> streamIDList = mPathStreamIDsMap.get(url);
		if (streamIDList == null || streamIDList.size() < 1) {
			return;
		}
		// Unlike stopEffect, the stopped IDs stay in the list.
		for (int i = 0; i < streamIDList.size(); i++) {
			int stream = streamIDList.get(i);
			mSoundPool.stop(stream);
		}
	}

	public static void pauseEffect(int streamID) {
		mSoundPool.pause(streamID);
	}

	public static void resumeEffect(int streamID) {
		mSoundPool.resume(streamID);
	}

	public static void pauseAllEffects() {
		// autoPause pauses every active stream of the pool, while resumeAllEffects resumes only
		// streams tracked in mPathStreamIDsMap.
		mSoundPool.autoPause();
	}

	public static void resumeAllEffects() {
		if (!mPathStreamIDsMap.isEmpty()) {
			for (Map.Entry<String, LinkedList<Integer>> entry : mPathStreamIDsMap.entrySet()) {
				LinkedList<Integer> streamIDs = entry.getValue();

				for (int streamID : streamIDs) {
					mSoundPool.resume(streamID);
				}
			}
		}
	}

	public static void stopAllEffects() {
		if (!mPathStreamIDsMap.isEmpty()) {
			for (Map.Entry<String, LinkedList<Integer>> entry : mPathStreamIDsMap.entrySet()) {
				LinkedList<Integer> streamIDs = entry.getValue();

				// stop the sounds
				for (int streamID : streamIDs) {
					mSoundPool.stop(streamID);
				}
			}
		}

		mPathStreamIDsMap.clear();
	}

	public static float getEffectsVolume() {
		// Both channels are always set to the same value, so this returns that value.
		return (mLeftVolume + mRightVolume) / 2;
	}

	public static void setEffectsVolume(float effectsVolume) {
		// Clamps to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0, before applying it to every
		// tracked stream.
		effectsVolume = effectsVolume < 0.0f ? 0.0f : effectsVolume;
		effectsVolume = effectsVolume > 1.0f ? 1.0f : effectsVolume;

		mRightVolume = effectsVolume;
		mLeftVolume = effectsVolume;

		if (!mPathStreamIDsMap.isEmpty()) {
			for (Map.Entry<String, LinkedList<Integer> > entry : mPathStreamIDsMap.entrySet()) {
				LinkedList<Integer> streamIDArray = entry.getValue();
				for (int streamID : streamIDArray) {
					mSoundPool.setVolume(streamID, mLeftVolume, mRightVolume);
				}
			}
		}
	}

	public static void end() {
		mSoundPool.release();
		mPathStreamIDsMap.clear();
		mPathSoundIDMap.clear();
		mPlayWhenLoadedEffects.clear();

		mLeftVolume = 1.0f;
		mRightVolume = 1.0f;
		MAX = 0;
		// Builds a new pool and listener; all maps are empty and both volumes are back at 1.0.
		initData();
	}

	public static int createSoundIDFromAsset(String path) {
		int soundID = INVALID_SOUND_ID;

		try {
			File file = new File(GameContext.PATH_SDCARD_RES + File.separator + path);
			// A file of the same relative path under PATH_SDCARD_RES takes precedence over the
			// packaged asset.
			if (file.exists()) { // 外部sd卡是否有该声音文件
				soundID = mSoundPool.load(file.getAbsolutePath(), 0);
			} else {
				AssetFileDescriptor fd = GameContext.CONTEXT.getAssets().openFd(path);
				soundID = mSoundPool.load(fd, 0);
				fd.close();
			}
		} catch (Exception e) {
		}

		// An ID of 0 from load is treated as failure and mapped to INVALID_SOUND_ID; exceptions
		// leave it at INVALID_SOUND_ID too.
		if (soundID == 0) {
			soundID = INVALID_SOUND_ID;
		}

		return soundID;
	}

	public static int doPlayEffect(String path, int soundID, boolean isLoop)
	{
		int streamID = INVALID_STREAM_ID;

		// Loop count -1 repeats until stopped, 0 plays once.
		streamID = mSoundPool.play(soundID, mLeftVolume, mRightVolume, SOUND_PRIORITY, (isLoop ? -1 : 0),SOUND_RATE);
		LinkedList<Integer> streamIDs = mPathStreamIDsMap.get(path);

		if (streamIDs == null) {
			streamIDs = new LinkedList<Integer>();
			mPathStreamIDsMap.put(path, streamIDs);
		}
		// 限制播放数量 最大为50
		if (streamIDs.size() >= 50)
		{
			// The 51st play of a path forgets its oldest stream ID, though that stream is not
			// stopped.
			streamIDs.poll();
		}

		streamIDs.offer(Integer.valueOf(streamID));
		return streamID;
	}
}
