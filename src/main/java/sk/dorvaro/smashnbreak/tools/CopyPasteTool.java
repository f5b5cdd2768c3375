/*
 * One static string, shared by every caller, carries bricks from copy, which serializes them
 * through SaveTool and posts 302, to paste, which applies it through LoadTool and posts 303, or
 * 304 if nothing was copied.
 */
package sk.dorvaro.smashnbreak.tools;

import android.content.Context;

import java.util.Vector;

import sk.dorvaro.smashnbreak.EditorActivity;
import sk.dorvaro.smashnbreak.entities.Brick;

public class CopyPasteTool {

	private static String clipboard;
	
	public static void copy(Vector<Brick> bricks, Context activity){
		clipboard = SaveTool.serializeBricks(bricks);
		((EditorActivity)activity).postMessage(302);
	}
	
	public static void paste(Vector<Brick> bricks, Context activity){
		if (clipboard == null || clipboard.isEmpty()){
			((EditorActivity)activity).postMessage(304);
		} else {
			LoadTool.applyLevelData(bricks, clipboard);
			((EditorActivity)activity).postMessage(303);
		}
	}
}
