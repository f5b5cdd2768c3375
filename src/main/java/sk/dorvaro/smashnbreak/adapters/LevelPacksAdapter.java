/*
 * Backs a list of the player's own level packs, stored as plain strings. Rows are recycled through
 * a ViewHolder in the row tag. The share and delete icons both carry the row position as their
 * tag, and two shared listeners read it back to open the matching confirm dialog. Deleting calls
 * LevelManager for the current player and removes the entry only after that call returns.
 * Uploading calls LevelManager.uploadLevels and leaves the list unchanged. Both dialogs are built
 * from the same confirm layout and asset font.
 */
package sk.dorvaro.smashnbreak.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.helper.Prefs;
import sk.dorvaro.smashnbreak.levels.LevelManager;

/**
 * Lists level packs as plain name strings. Each row has a share icon, which asks to upload the
 * pack, and a delete icon.
 */
public class LevelPacksAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	/**
	 * This list is shared with the ArrayAdapter superclass. Its elements must be strings, because
	 * getView casts them to CharSequence and the dialogs cast them to String.
	 */
	List levelPacks;
	Typeface typeface;
	Activity activity;

	private OnClickListener deleteClickListener = new OnClickListener() {
		public void onClick(View view) {
			int position = (Integer) view.getTag();
			showDeleteConfirm(LevelPacksAdapter.this, position);
		}
	};
	
	/**
	 * One listener instance serves every row. It needs the adapter back-reference that the
	 * constructor sets before any row can be clicked.
	 */
	private UploadClickListener uploadClickListener = new UploadClickListener();

	public LevelPacksAdapter(Activity activity, int textViewResourceId,
			List levelPacks) {
		super(activity, textViewResourceId, levelPacks);
		this.inflater = LayoutInflater.from(activity);
		this.levelPacks = levelPacks;
		typeface = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
		this.activity = activity;
		// Without this assignment, UploadClickListener would pass a null adapter to
		// showUploadConfirm.
		uploadClickListener.adapter = this;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.line_level_packs,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.i_share);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.i_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A non-string element would throw ClassCastException at this cast.
		holder.name.setText((CharSequence) levelPacks.get(position));
		holder.name.setTypeface(typeface);
		// Visibility is set on every bind, so a recycled row always shows the share icon whatever
		// state it held before.
		holder.shareButton.setVisibility(View.VISIBLE);
		// Both icons are re-tagged on each bind, because a recycled row may now show a different
		// index.
		holder.shareButton.setTag(position);
		holder.shareButton.setOnClickListener(uploadClickListener);
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(deleteClickListener);

		return convertView;

	}

	static class ViewHolder {
		TextView name;
		ImageView shareButton;
		ImageView deleteButton;
	}
	
	/**
	 * Follows the same flow as the downloaded-pack dialog, but the pack is addressed by its name
	 * string.
	 */
	static void showDeleteConfirm(final LevelPacksAdapter adapter, final int position) {
		LayoutInflater li = LayoutInflater.from(adapter.activity);
		View confirmView = li.inflate(R.layout.dialog_confirm, null);
		Typeface customTf = Typeface.createFromAsset(adapter.activity.getAssets(), adapter.activity.getString(R.string.font));
		final Dialog dialog = new Dialog(adapter.activity);
		dialog.setContentView(confirmView);
	    dialog.setTitle(R.string.question);
		((Button) confirmView.findViewById(R.id.b_ok)).setTypeface(customTf);
		((Button) confirmView.findViewById(R.id.b_cancel)).setTypeface(customTf);
		((TextView) dialog.findViewById(android.R.id.title)).setTypeface(customTf);
		((TextView) confirmView.findViewById(R.id.t_msg)).setTypeface(customTf);
		((TextView) confirmView.findViewById(R.id.t_msg)).setText(adapter.activity.getString(R.string.delete_sure, adapter.levelPacks.get(position)));
		confirmView.findViewById(R.id.b_ok).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
		    		// The entry is removed only if deleteLevelPack returns normally. On an
		    		// exception the list keeps the pack and only a log line is written.
		    		LevelManager.deleteLevelPack(Prefs.getPlayerName(adapter.activity), (String) adapter.levelPacks.get(position));
		    		adapter.levelPacks.remove(position);
		    		adapter.notifyDataSetChanged();
		    	} catch (Exception e) {
		    		Log.e("SmashnBreak", "delete failed: " + e.getMessage());
		    	}
			}
		});
		confirmView.findViewById(R.id.b_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * Uses the same confirm layout as the delete dialog, with the upload_sure message formatted
	 * with the pack name.
	 */
	static void showUploadConfirm(final LevelPacksAdapter adapter, final int position) {
		LayoutInflater li = LayoutInflater.from(adapter.activity);
		View confirmView = li.inflate(R.layout.dialog_confirm, null);
		Typeface customTf = Typeface.createFromAsset(adapter.activity.getAssets(), adapter.activity.getString(R.string.font));
		final Dialog dialog = new Dialog(adapter.activity);
		dialog.setContentView(confirmView);
	    dialog.setTitle(R.string.question);
		((Button) confirmView.findViewById(R.id.b_ok)).setTypeface(customTf);
		((Button) confirmView.findViewById(R.id.b_cancel)).setTypeface(customTf);
		((TextView) dialog.findViewById(android.R.id.title)).setTypeface(customTf);
		((TextView) confirmView.findViewById(R.id.t_msg)).setTypeface(customTf);
		((TextView) confirmView.findViewById(R.id.t_msg)).setText(adapter.activity.getString(R.string.upload_sure, adapter.levelPacks.get(position)));
		confirmView.findViewById(R.id.b_ok).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
		    		// The activity is passed as context. An exception is logged, and neither
		    		// branch changes the list.
		    		LevelManager.uploadLevels(adapter.activity, Prefs.getPlayerName(adapter.activity), (String) adapter.levelPacks.get(position));
		    	} catch (Exception e) {
		    		Log.e("SmashnBreak", "upload failed: " + e.getMessage());
		    	}
			}
		});
		confirmView.findViewById(R.id.b_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}
	
}
