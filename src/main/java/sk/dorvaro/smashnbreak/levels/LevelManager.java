/*
 * Manages level packs kept as text files on external storage, and reads levels from bundled
 * assets. Player packs live in SmashnBreak as pack.player.levelpack. Downloaded ones live in
 * SmashnBreak/Downloaded as pack.player.date.count.Downloaded, and the delete methods must rebuild
 * exactly the names the write methods use. A written pack starts with a header line of four
 * semicolon-separated fields, and each later line is one level. Each file method first checks that
 * external storage is mounted and otherwise does nothing.
 */
package sk.dorvaro.smashnbreak.levels;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.GameActivity;
import sk.dorvaro.smashnbreak.helper.Prefs;

public class LevelManager {
	
	/**
	 * Returns right after starting a background thread, so the caller learns the outcome only from
	 * toasts and the log. With no active network it posts the no_network toast and starts no
	 * thread.
	 */
	public static void uploadLevels(final Activity activity, final String playerName, final String packName) {
		ConnectivityManager connec = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		  //no active network
		if ((connec).getActiveNetworkInfo()==null) { 
		    activity.runOnUiThread(new ToastRunnable(activity, R.string.no_network));
		    return; 
		} 
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				
				// lvl stays null when storage is not mounted, the folder or file is missing, or
				// reading throws. The thread then ends without posting anything or showing a
				// toast.
				LevelUpload lvl = null;
				try {
					String text = "";
			    	File root = null;
			    	int i = 0;
			    	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			    		root = Environment.getExternalStorageDirectory();
			    		
			    		File levelpackDir = new File(root.getAbsolutePath()+"/SmashnBreak/");
			    		if (levelpackDir.exists()) {
			    		
				    		File file = new File(levelpackDir, packName+"."+playerName+".levelpack");
				    		
				    		if (file.exists()) {
				    			FileReader in = new FileReader(file);	
				    		
				    			
				    			BufferedReader reader = new BufferedReader(in);
				    			String line;
				    			
				    			// the first non-empty line is the header, the rest are levels
				    			while ((line = reader.readLine()) != null) {
				    				// Blank lines are skipped entirely. Example: a header, a blank
				    				// line, then levels A and B give i = 3 and text "A\nB\n".
				    				if (!"".equals(line)) {
				    					if (i > 0) {
				    						text += line + "\n";
				    					}
				    					i++; 
				    				}
								}
				    			reader.close();
				    			// i - 1 drops the header from the count, so the example above
				    			// uploads numLevels 2. A file holding only blank lines gives -1
				    			// and empty text.
				    			lvl = new LevelUpload(i-1, text);
				    		}
				    	} 
			    	}
				} catch (Exception e) {
					Log.e("SmashnBreak", "couldn't read levels: ", e);
				}
				if (lvl == null) {
					return;
				}
				// Create a new HttpClient and Post Header
				HttpClient httpclient = new DefaultHttpClient();
				// The server_address resource is joined directly to the script name, so it must
				// already end with a path separator.
				HttpPost httppost = new HttpPost(activity.getString(R.string.server_address)+"levels-post.php");
				// A 30000 ms socket timeout bounds each read, and the two charset settings make
				// both the form content and the header elements UTF-8.
				httpclient.getParams().setParameter("http.socket.timeout", new Integer(30000));
				httpclient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
				httpclient.getParams().setParameter("http.protocol.element-charset", "UTF-8");
				
				// The date sent is the device's current date formatted as yyyy-MM-dd.
				String reportDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
		    	
				nameValuePairs.add(new BasicNameValuePair("player", playerName));
				nameValuePairs.add(new BasicNameValuePair("levelpack", ""+packName));
				nameValuePairs.add(new BasicNameValuePair("date", reportDate));
				nameValuePairs.add(new BasicNameValuePair("numlevels", ""+lvl.numLevels));
				nameValuePairs.add(new BasicNameValuePair("text", lvl.text));
				// The androidid field is filled from Prefs.getPlayerName, not from the playerName
				// argument that goes into the player field.
				nameValuePairs.add(new BasicNameValuePair("androidid", Prefs.getPlayerName(activity)));
				
				try {
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
					HttpResponse response = httpclient.execute(httppost);
					// Any status other than 200 becomes an IOException so it lands in the catch
					// below, which only logs and shows no toast.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
						throw new IOException(response.getStatusLine().toString());
					
					InputStream inputStream = response.getEntity().getContent();
		            
		        	BufferedInputStream buffer = new BufferedInputStream(inputStream);
		            // The body is drained one byte at a time into a buffer that grows from
		            // capacity 1. The success toast waits until the stream ends.
		            ByteArrayBuffer baf = new ByteArrayBuffer(1);
		            int current = 0;
		            while((current = buffer.read()) != -1) {
		                baf.append((byte) current);
		            }
		            buffer.close();
					// The success toast follows a request the server answered with 200 once its body
					// is fully read, whatever the body says.
					activity.runOnUiThread(new ToastRunnable(activity, R.string.uploaded));
					
					
				} catch (Exception e) {
					Log.e("SmashnBreak", "error", e);
				} finally {
					// Runs on success and on failure alike, releasing the connections of this
					// per-upload client.
					httpclient.getConnectionManager().shutdown();
				}
			}            
        });
        thread.start();
	}
	
	
	
	/**
	 * Deletes the downloaded pack file named from the pack's name, date and level count for the
	 * given player. The Downloaded folder is created if absent, and a missing file passes silently
	 * because delete's result is not checked.
	 */
	public static void deleteDownloadedLevelPack(String player, LevelPack pack) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File root = Environment.getExternalStorageDirectory();
			File levelpackDir = new File(root.getAbsolutePath()+"/SmashnBreak/Downloaded/");
			//create dirs
			if (!levelpackDir.exists()) {
				levelpackDir.mkdirs();
			}
			String packName = pack.getName();
			// The file name must match the one built in saveDownloadedLevelPack:
			// name.player.date.levelcount.Downloaded.
			File inputFile = new File(levelpackDir, packName+"."+player+"."+pack.getDate()+"."+pack.getNumLevels()+".Downloaded");
			inputFile.delete();
		}
	}
	
	/**
	 * Deletes pack.player.levelpack from SmashnBreak. As above, the folder may be created first,
	 * and a missing file passes silently.
	 */
	public static void deleteLevelPack(String player, String pack) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File root = Environment.getExternalStorageDirectory();
			File levelpackDir = new File(root.getAbsolutePath()+"/SmashnBreak/");
			//create dirs
			if (!levelpackDir.exists()) {
				levelpackDir.mkdirs();
			}
			File inputFile = new File(levelpackDir, pack+"."+player+".levelpack");
			inputFile.delete();
		}
	}
	
	
	/**
	 * Returns, as a raw List of Strings, the part before the first dot of each SmashnBreak file
	 * whose name contains .player., so Castle.bob.levelpack gives Castle for player bob. The
	 * Downloaded folder name holds no dot and never matches. The list is empty when storage is
	 * unmounted or the folder is missing.
	 */
	public static List listLevelPacks(String playerName) {
		List results = new ArrayList();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File root = Environment.getExternalStorageDirectory();
			String levelpackDirName = root.getAbsolutePath()+"/SmashnBreak/";
			File levelpackDir = new File(levelpackDirName);
			if (!levelpackDir.exists()) {
				return results;
			}
			
			String[] files = levelpackDir.list();
			// list() returns null on an I/O error, which is treated like an empty folder.
			if (files != null) {
				for (String f : files) {
					if (f!= null && f.contains("."+playerName+".")) {
						results.add(f.split("\\.")[0]);
						
					} 
				}
			}
		}
		return results;
		
	}
	
	
	//writes the pack header and the given levels to the downloaded pack file
	public static void saveDownloadedLevelPack(String lvlStr, String player, LevelPack levelPack) throws IOException {
		// The pack is written to temp.levelpack first, then the target is deleted and the temp
		// file renamed onto its name. The file name takes its date and count from levelPack, not
		// from lvlStr.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    	File root = Environment.getExternalStorageDirectory();
	    	
	    	String downloadedDirName = root.getAbsolutePath()+"/SmashnBreak/Downloaded/";
			File downloadedDir = new File(downloadedDirName);
			if (!downloadedDir.exists()) {
				downloadedDir.mkdirs();
			}
	    	
			String packName = levelPack.getName();
			File inputFile = new File(downloadedDir, packName+"."+player+"."+levelPack.getDate()+"."+levelPack.getNumLevels()+".Downloaded");
			File tempFile = new File(downloadedDir, "temp.levelpack");
			
	    	if (!inputFile.exists()) {
	    		inputFile.createNewFile();
	    	}
	    	if (!tempFile.exists()) {
	    		tempFile.createNewFile();
	    	}
			BufferedReader reader = new BufferedReader(new FileReader(inputFile));
			BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
			
			// The header fields are name, author, date and 1, followed by lvlStr exactly as given,
			// so lvlStr's own line breaks separate the levels. Example: name Castle and author bob
			// give a first line starting Castle;bob;.
			writer.write(levelPack.getName()+";"+levelPack.getAuthor()+";"+levelPack.getDate()+";1\n"+lvlStr);
			
			writer.close();
			reader.close(); 
			inputFile.delete();
			tempFile.renameTo(inputFile);
		}
		
	}

	// writes a fresh header line to the level pack file
	public static void writeLevelPack(String player, String levelPack) throws IOException {
		// Replaces the whole file with one header line, so any levels it held are gone afterwards.
		// For pack Castle and player bob, Castle.bob.levelpack ends up holding Castle;bob;,
		// today's yyyy-MM-dd date and ;1 with no trailing newline. uploadLevels counts such a file
		// as zero levels.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    	File root = Environment.getExternalStorageDirectory();
	    	
	    	File levelpackDir = new File(root.getAbsolutePath()+"/SmashnBreak/");
			//create dirs
			if (!levelpackDir.exists()) {
				levelpackDir.mkdirs();
			}
			
			File inputFile = new File(levelpackDir, levelPack+"."+player+".levelpack");
			File tempFile = new File(levelpackDir, "temp.levelpack");
			
	    	if (!inputFile.exists()) {
	    		inputFile.createNewFile();
	    	}
	    	if (!tempFile.exists()) {
	    		tempFile.createNewFile();
	    	}
			BufferedReader reader = new BufferedReader(new FileReader(inputFile));
			BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
			
	    	
	    	String reportDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
			writer.write(levelPack+";"+player+";"+reportDate+";1");
			writer.close();
			reader.close(); 
			inputFile.delete();
			tempFile.renameTo(inputFile);
		}
	}
	
	/**
	 * Names containing .Downloaded are read from SmashnBreak/Downloaded and return null if storage
	 * is unmounted or the folder or file is missing. All other names open levels/<name> from the
	 * app assets as UTF-8.
	 */
	public String readLevel(GameActivity activity, String levelPack, int level) {
		String result = "";
		BufferedReader reader = null;
		try {
			if (levelPack.contains(".Downloaded")) {
				
			  	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		    		File root = Environment.getExternalStorageDirectory();
		    		
		    		File downloadedDir = new File(root.getAbsolutePath()+"/SmashnBreak/Downloaded/");
					if (!downloadedDir.exists()) {
						return null;
					}
					
					File inputFile = new File(downloadedDir, levelPack);
					if (!inputFile.exists()) {
						return null;
					}
					reader = new BufferedReader(new FileReader(inputFile));
		    	} else {
		    		return null;
		    	}
			} else {
				reader = new BufferedReader(new InputStreamReader(
						activity.getAssets().open("levels/"+levelPack), "UTF-8"));
			}
            String mLine;
            int i = 0;
            // Returns the line at zero-based index level, counting blank lines too. For files
            // written above, index 0 is the header, so level 1 is the first level. If there are
            // fewer lines, or an IOException occurs, the result stays the empty string.
            while ((mLine = reader.readLine()) != null) {
				if (i == level) {
					result = mLine;
					break;
				}
				i++; 
            }
            reader.close();
            
		} catch (IOException e) {
			Log.e("SmashnBreak", "Cannot load level: ", e);
		}
		return result;
	}
}
