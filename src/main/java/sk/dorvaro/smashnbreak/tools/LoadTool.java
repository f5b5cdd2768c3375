/*
 * Reads one line of a level pack file from external storage and writes it onto an existing set of
 * bricks, two characters per brick. loadLevel looks the line up with readLevelLine, and
 * applyLevelData takes a string directly. Both pass it to applyLevelString and catch and log every
 * exception, so a failure part way leaves earlier bricks updated and later ones untouched.
 */
package sk.dorvaro.smashnbreak.tools;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import sk.dorvaro.smashnbreak.entities.Brick;

public class LoadTool {

	public static void loadLevel(Vector<Brick> bricks, int id, String name, String packName){
		String line;
		String levelString;
		try{
			line = readLevelLine(name, packName, id);
			// A missing line, from an absent file or too few lines, falls back to an all-dash
			// string, the pair SaveTool writes for destroyed bricks.
			levelString = line == null ? "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" : line;
			applyLevelString(bricks, levelString);		
			
		} catch (Exception e){
			Log.e("SmashnBreak", "Load exception: ", e);
		}
	}
	
	/**
	 * Returns null when storage is not mounted, when the folder or packName.name.levelpack is
	 * missing, or when the file has too few lines. The index is zero-based: for index 2 the loop
	 * reads the second and third lines and returns the third, and a negative index reads to the
	 * end and returns null.
	 */
	public static String readLevelLine(String name, String packName, int index) throws IOException{
		String sdState = android.os.Environment.getExternalStorageState();
		File sdCard;
		File dir;
		File file;
		BufferedReader reader;
		String line;
		int lineIndex = 0;
		
		if (android.os.Environment.MEDIA_MOUNTED.equals(sdState)) {
			sdCard = Environment.getExternalStorageDirectory();
			dir = new File (sdCard.getAbsolutePath() + "/SmashnBreak/");
			if (!dir.exists()){
				return null;
			}
			file = new File(dir, packName + "." + name + ".levelpack");
			if (!file.exists()){
				return null;
			}
			reader = new BufferedReader(new FileReader(file));
			line = reader.readLine();
			while (line != null && lineIndex != index){
				line = reader.readLine();
				lineIndex++;
			}
			reader.close();
			return line;
		}
		return null;
	}
	
	public static void applyLevelData(Vector<Brick> bricks, String data){
		try{
			applyLevelString(bricks, data);
		} catch (Exception e){
			Log.e("SmashnBreak", "Load exception: ", e);
		}
	}
	
	/**
	 * Brick i reads characters 2i and 2i+1, so brick 3 takes characters 6 and 7; a string shorter
	 * than two characters per brick throws StringIndexOutOfBoundsException.
	 */
	private static void applyLevelString(Vector<Brick> bricks, String line){
		int brickIndex = 0;
		String levelString;

		levelString = line == null || "".equals(line) ? "--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" : line;
		for (Brick brick : bricks){
			brick.k(0.0f);
			brick.N(1.0f);
			// Set before parseDefinition, so the branch below sees true unless parseDefinition
			// changes it.
			brick.destroyed = true;
			
			brick.recyclePowerUp(brick);
			// each brick is described by two characters of the level string
			brick.parseDefinition(levelString.substring(brickIndex * 2, (brickIndex * 2) + 2));
			brick.restoreTexture();
			
			if (!brick.destroyed){
				brick.N(0.5f);
				brick.D();
				brick.glowEffect.g();
				brick.J(brick.glowEffect);
			} else {
				brick.D();
				brick.k(0.0f);
				brick.N(1.0f);
				brick.F(0.0f);
			}
			
			brickIndex++;
		}
	}
}
