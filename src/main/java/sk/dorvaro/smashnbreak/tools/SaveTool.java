package sk.dorvaro.smashnbreak.tools;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import sk.dorvaro.smashnbreak.entities.Brick;

public class SaveTool {

	/**
	 * Two characters per brick, color index then type code, so color 3 with type 1 gives "31";
	 * destroyed bricks give "--". A value of two or more digits shifts every later brick when
	 * LoadTool reads the string in two-character steps. Returns false when writing failed.
	 */
	public static boolean saveLevel(Vector<Brick> bricks, int id, String name, String packName){
		String levelString = "";
		
		for (Brick brick : bricks){
			if (!brick.destroyed){
				levelString += String.valueOf(brick.getColorIndex()) + String.valueOf(brick.getTypeCode());
			} else {
				levelString += "--";
			}
		}
		try{
			writeLevelFile(levelString, name, packName, id);
			return true;
		} catch (Exception e){
        	Log.e("SmashnBreak", "I/O exception: ", e);
        }
		return false;
	}
	
	/**
	 * Same format as saveLevel and LoadTool; change all three together.
	 */
	public static String serializeBricks(Vector<Brick> bricks){
		String levelString = "";
		
		for (Brick brick : bricks){
			if (!brick.destroyed){
				levelString += String.valueOf(brick.getColorIndex()) + String.valueOf(brick.getTypeCode());
			} else {
				levelString += "--";
			}
		}
		return levelString;
	}
	
	// Replaces (or appends) the line at the given index of the level pack file
	private static void writeLevelFile(String line, String name, String packName, int index) throws IOException{
		String sdState = android.os.Environment.getExternalStorageState();
		File sdCard;
		File dir;
		File file;
		File temp;
		BufferedReader reader;
		BufferedWriter writer;
		String strLine;
		int lineIndex = 0;
		
		if (android.os.Environment.MEDIA_MOUNTED.equals(sdState)) {
    		sdCard = Environment.getExternalStorageDirectory();
    		dir = new File (sdCard.getAbsolutePath() + "/SmashnBreak/");
    		if (!dir.exists()){
    			dir.mkdirs();
    		}
    		file = new File(dir, packName + "." + name + ".levelpack");
    		// The new contents go to a temp file that then takes the place of the pack file. The
    		// temp name is the same for every pack.
    		temp = new File(dir, "temp.levelpack");
    		if (!file.exists()){
    			file.createNewFile();
    		}
    		if (!temp.exists()){
    			temp.createNewFile();
    		}
    		reader = new BufferedReader(new FileReader(file));
    		writer = new BufferedWriter(new FileWriter(temp));
    		
    		strLine = reader.readLine();
    		while (strLine != null){
    			if (lineIndex == index){
    				writer.write(line + "\n");
    			} else {
    				writer.write(strLine + "\n");
    			}
    			lineIndex++;
    			strLine = reader.readLine();
    		}
    		
    		if (lineIndex <= index){
    			while (lineIndex != index){
    				writer.write('\n');
    				lineIndex++;
    			}
    			writer.write(line + "\n");
    		}
    		writer.close();
    		reader.close();
    		file.delete();
    		temp.renameTo(file);
		}
	}
}
