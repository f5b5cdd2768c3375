/*
 * Lists downloaded level packs, with each row showing a LevelPack name and a delete icon. Rows are
 * recycled through a ViewHolder kept in the row's tag. Each delete icon carries its row position
 * as its own tag, so one shared listener can tell which pack was tapped. Tapping opens a confirm
 * dialog. On OK the pack is deleted through LevelManager for the current player, and only if that
 * call returns normally is it removed from the list and the view refreshed.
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
import sk.dorvaro.smashnbreak.levels.LevelPack;

public class DownloadedLevelPacksAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	/**
	 * This is the same list the ArrayAdapter superclass was built on. Removing an element here
	 * changes what the adapter shows once notifyDataSetChanged is called.
	 */
	List levelPacks;
	Typeface typeface;
	Activity activity;

	private OnClickListener deleteClickListener = new OnClickListener() {
		public void onClick(View view) {
			// The position is read from the tapped view's tag instead of being captured in a
			// closure, because getView resets that tag whenever a recycled row is rebound.
			int position = (Integer) view.getTag();
			showDeleteConfirm(DownloadedLevelPacksAdapter.this, position);
		}
	};
	

	public DownloadedLevelPacksAdapter(Activity activity, int textViewResourceId,
			List levelPacks) {
		super(activity, textViewResourceId, levelPacks);
		this.inflater = LayoutInflater.from(activity);
		this.levelPacks = levelPacks;
		typeface = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
		this.activity = activity;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;

		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are cached in a ViewHolder. Otherwise the cached holder is reused and
		// findViewById is not called again.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.line_downloaded_level_packs,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.i_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(((LevelPack) levelPacks.get(position)).getName());
		holder.name.setTypeface(typeface);
		// The tag is set on every bind, not only on inflate, so a recycled row's icon points at
		// its new position.
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(deleteClickListener);

		return convertView;

	}

	static class ViewHolder {
		TextView name;
		ImageView deleteButton;
	}
	
	static void showDeleteConfirm(final DownloadedLevelPacksAdapter adapter, final int position) {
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
					// If the delete throws, the entry stays in the list and the failure is only
					// logged. The dialog has already been dismissed in either case.
					LevelManager.deleteDownloadedLevelPack(Prefs.getPlayerName(adapter.activity), (LevelPack) adapter.levelPacks.get(position));
		    		// The index removed is the position captured when the dialog was opened.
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

}
