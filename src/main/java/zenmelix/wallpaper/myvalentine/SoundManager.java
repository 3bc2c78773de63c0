package zenmelix.wallpaper.myvalentine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Singleton whose state is all static, so playSound, stopSound, stopAll and cleanup work without a
 * reference once getInstance has run.
 */
public class SoundManager
{ 
	private static SoundManager _instance;
	private static SoundPool mSoundPool; 
	private static AudioManager  mAudioManager;
	private static Context mContext;
	private static int soundPoolMap [];
	private static int streamIds [];
	
	private SoundManager()
	{ 
		
	} 
	
	/** 
	 * Requests the instance of the Sound Manager and creates it 
	 * if it does not exist.
	 * 
	 * @param theContext the Context
	 * @return Reference to the Sound Manager
	 */ 
	public static synchronized SoundManager getInstance(Context theContext)
	{ 
		// Only the first call's context is kept. Later calls return the existing instance and
		// ignore theContext until cleanup resets it.
		if (_instance == null)
		{ 
			_instance = new SoundManager(); 
			mContext = theContext; 
			_instance.initSounds(); 
		} 

		return _instance; 
	} 
	
	/** 
	 * Initialises the storage for the sounds
	 */ 
	void initSounds()
	{
		// With maxStreams 1, at most one sound plays at a time, and starting a new one stops the
		// one playing.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100); 
		
		// The index taken by playSound and stopSound is a slot here, 0 to 7. Each slot holds the
		// ID that load returns, and in streamIds the ID of its last play, which stop takes.
		soundPoolMap = new int [8];
		streamIds = new int [8];
		
		soundPoolMap[0] = mSoundPool.load(mContext, R.raw.pop1, 1);
		soundPoolMap[1] = mSoundPool.load(mContext, R.raw.pop2, 1);
		soundPoolMap[2] = mSoundPool.load(mContext, R.raw.pop3, 1);
		soundPoolMap[3] = mSoundPool.load(mContext, R.raw.pop4, 1);
		soundPoolMap[4] = mSoundPool.load(mContext, R.raw.pop5, 1);
		soundPoolMap[5] = mSoundPool.load(mContext, R.raw.puah, 1);		
		soundPoolMap[6] = mSoundPool.load(mContext, R.raw.glass2, 1);
		soundPoolMap[7] = mSoundPool.load(mContext, R.raw.crack, 1);

		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE); 
	} 

	/**
	 * Play a Sound
	 * @param index - position in the sound map
	 */ 
	public static void playSound(int index)
	{		
		// play takes a volume from 0 to 1, so the ring volume is taken as a share of its maximum.
		float streamVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_RING)
				/ mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		try
		{
			streamIds[index] = mSoundPool.play(soundPoolMap[index], streamVolume, streamVolume, 1, 0, 1f);
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Stop a Sound
	 * @param index - position in the sound map
	 */
	public static void stopSound(int index)
	{
		mSoundPool.stop(streamIds[index]);
	}
	
	public static void stopAll() 
	{
		if(soundPoolMap  != null)
		{
			for (int i = 0; i < soundPoolMap.length; i++) {
				mSoundPool.stop(streamIds[i]);
			}
		}
	}
	
	public static void cleanup()
	{ 
	
		// A second call does nothing. Clearing _instance lets the next getInstance build a new
		// pool.
		if(mSoundPool != null)
		{
		
			mSoundPool.release(); 
			mSoundPool = null; 
			mAudioManager.unloadSoundEffects(); 
			_instance = null; 
		}
		
	} 
} //Ends the SoundManager class
