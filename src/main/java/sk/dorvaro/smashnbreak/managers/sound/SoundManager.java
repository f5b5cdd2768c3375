/*
 * Singleton that plays a short sound and a vibration pattern for each of 19 event indexes.
 * getInstance reads the sound and vibrate preferences and the current music-stream volume on every
 * call, so callers should fetch it each time rather than keep an old reference. The constructor
 * loads every sound into a SoundPool and fills a matching table of vibration patterns, and
 * playSound uses the same index into both. Sound and vibration are switched independently, so one
 * can run without the other.
 */
package sk.dorvaro.smashnbreak.managers.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Prefs;

public class SoundManager
{
	private static SoundManager instance;
	private static boolean soundEnabled = true;
	private static boolean vibrationEnabled = true;

	// Resource handles
	private SoundPool soundPool;
	private int[] soundIds;
	private float volume = 1;
	private long[][] vibrationPatterns;
	
	private Vibrator vibrator;
	private AudioManager audioManager;

	public static SoundManager getInstance(Context context)
	{
		soundEnabled = Prefs.isSoundOn(context, Prefs.getPlayerName(context));
		vibrationEnabled = Prefs.isVibrateOn(context, Prefs.getPlayerName(context));
		if(instance == null)
			instance = new SoundManager(context);
		// Casting to float first avoids integer division; a stream at 7 of 15 gives a volume of
		// about 0.47.
		instance.volume = (float) instance.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / instance.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return instance;
	}

    /**
     * soundId must be between 0 and 18; both tables are filled for every index in that range.
     */
    public final void playSound(int soundId) {
    	if(soundEnabled)
    		soundPool.play(soundIds[soundId], volume, volume, 1, 0, 1);

    	long[] pattern = vibrationPatterns[soundId];

    	if(vibrationEnabled)
    	{
    		// Each pattern alternates wait and vibrate times in milliseconds, so {0, 60, 100, 60}
    		// buzzes 60 ms, pauses 100 ms and buzzes 60 ms again; -1 means it plays once without
    		// repeating.
    		vibrator.vibrate(pattern, -1);
    	}
    }
	
	private SoundManager(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		// Allows at most six sounds at once on the music stream.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		soundIds = new int[19];
		soundIds[17] = soundPool.load(context, R.raw.sfx_paddle_bounce, 1);
		soundIds[18] = soundPool.load(context, R.raw.sfx_bounce_wall, 1);
		soundIds[0] = soundPool.load(context, R.raw.sfx_bounce, 1);
		soundIds[1] = soundPool.load(context, R.raw.sfx_explosion, 1);
		soundIds[2] = soundPool.load(context, R.raw.sfx_click, 1);
		soundIds[4] = soundPool.load(context, R.raw.bonus_coin, 1);
		soundIds[3] = soundPool.load(context, R.raw.bonus_heart, 1);
		soundIds[5] = soundPool.load(context, R.raw.bonus_speedup, 1);
		soundIds[6] = soundPool.load(context, R.raw.bonus_slow, 1);
		soundIds[7] = soundPool.load(context, R.raw.bonus_eye, 1);
		soundIds[8] = soundPool.load(context, R.raw.sfx_level_finish, 1);
		soundIds[9] = soundPool.load(context, R.raw.bonus_longer, 1);
		soundIds[10] = soundPool.load(context, R.raw.bonus_shorter, 1);
		soundIds[11] = soundPool.load(context, R.raw.sfx_game_over, 1);
		soundIds[12] = soundPool.load(context, R.raw.bonus_breakthrough, 1);
		soundIds[13] = soundPool.load(context, R.raw.bonus_wall, 1);
		soundIds[14] = soundPool.load(context, R.raw.bonus_invert, 1);
		soundIds[15] = soundPool.load(context, R.raw.bonus_bricks, 1);
		soundIds[16] = soundPool.load(context, R.raw.sfx_life_lost, 1);

		vibrationPatterns = new long[19][];
		vibrationPatterns[17] = new long[] {0, 30};
		vibrationPatterns[18] = new long[] {0, 30};
		vibrationPatterns[0] = new long[] {0, 30}; 
		vibrationPatterns[1] = new long[] {0, 80}; 
		vibrationPatterns[2] = new long[] {0, 40}; 
		vibrationPatterns[4] = new long[] {0, 100}; 
		vibrationPatterns[3] = new long[] {0, 60, 100, 60}; 
		vibrationPatterns[5] = new long[] {0, 80}; 
		vibrationPatterns[6] = new long[] {0, 80}; 
		vibrationPatterns[7] = new long[] {0, 40}; 
		vibrationPatterns[8] = new long[] {0, 40, 60, 100}; 
		vibrationPatterns[9] = new long[] {0, 40}; 
		vibrationPatterns[10] = new long[] {0, 40}; 
		vibrationPatterns[11] = new long[] {0, 40}; 
		vibrationPatterns[12] = new long[] {0, 40}; 
		vibrationPatterns[13] = new long[] {0, 40}; 
		vibrationPatterns[14] = new long[] {0, 40}; 
		vibrationPatterns[16] = new long[] {0, 40, 60, 100}; 
		vibrationPatterns[15] = new long[] {0, 40}; 

	}

	/**
	 * Overwritten by the stored preference on the next getInstance call.
	 */
	public void setSoundEnabled(boolean soundEnabled) {
		SoundManager.soundEnabled = soundEnabled;
	}

	public void setVibrationEnabled(boolean vibrationEnabled) {
		SoundManager.vibrationEnabled = vibrationEnabled;
	}
}
