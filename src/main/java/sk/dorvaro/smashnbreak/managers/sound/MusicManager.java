/*
 * Plays one looping background track at a time, chosen by number 0 to 2, if the player's music
 * preference is on. Each track's MediaPlayer is created once and cached in a static map, so
 * switching back resumes it instead of reloading. pause stops every player and remembers the
 * track, and play with -1 resumes it.
 */
package sk.dorvaro.smashnbreak.managers.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.HashMap;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Prefs;

public class MusicManager
{

    private static HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
	private static int currentTrack = -1;
	private static int lastTrack = -1;

    public static void play(Context context, int musicNumber)
    {

        if(!Prefs.isMusicOn(context, Prefs.getPlayerName(context))) return;

        // For example, after play 1 then play 2, lastTrack is 1, so play(-1) restarts the cached
        // track 1 player.
        if(musicNumber == -1)
        	musicNumber = lastTrack;
        
        // Asking for the track already playing does nothing.
        if(currentTrack != musicNumber)
        {
	        if(currentTrack != -1) {
	        	lastTrack = currentTrack;
	        	pause();
	        }
	        
	        currentTrack = musicNumber;
	        
	        
	        MediaPlayer player = players.get(musicNumber);
	        
	        if(player != null) {
	        	if(!player.isPlaying())
	        		player.start();
	        }
	        else {
	            
	        	int key;
		        switch (musicNumber)
		        {
		            case 0:
		            	key = R.raw.music_editor_something_wonderful;
		            	break;
		            case 1:
		            	key = R.raw.music_game_happy_ukulele;
		            	break;
		            case 2:
		            	key = R.raw.music_menu_this_is_not_an_ukulele;
		            	break;
		            default:
		                Log.e("SmashnBreak", "unsupported music number - " + musicNumber);
		                return;
		        }
		
		        // MediaPlayer.create returns null if the resource can't be prepared, hence the
		        // check below.
		        player = MediaPlayer.create(context, key);
				
		        if (player != null){
		        	players.put(musicNumber, player);
					try
					{
		        		player.setLooping(true);					
		        		player.start();
					}
					catch (Exception ex)
					{
		        		Log.e("SmashnBreak", ex.getMessage(), ex);
					}
		        }
		        else
		        {
		            Log.e("SmashnBreak", "player was not created successfully");
		        }
			}
        }
    }

    public static void pause()
    {
    	for (MediaPlayer player : players.values())
		{
			if(player.isPlaying())
				player.pause();
		}
    	if(currentTrack != -1)
    		lastTrack = currentTrack;
    	// Clearing currentTrack lets the next play of the same number start it again.
    	currentTrack = -1;
    }
}
