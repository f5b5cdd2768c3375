/*
 * Shows level packs offered for download. Each row holds the author, name, date and level count,
 * followed by the suffix passed to the constructor. Rows are inflated once with their four text
 * views cached in a ViewHolder, then rebound on each getView.
 */
package sk.dorvaro.smashnbreak.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.levels.LevelPack;

public class ReadyToDownloadLevelPacksAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private List levelPacks;
	Typeface typeface;
	/**
	 * This text is appended after the level count with a single space. For example, a count of 12
	 * and a suffix of "levels" display as "12 levels".
	 */
	String suffix;

	public ReadyToDownloadLevelPacksAdapter(Context context, int textViewResourceId,
			List levelPacks, String suffix) {
		super(context, textViewResourceId, levelPacks);
		this.inflater = LayoutInflater.from(context);
		this.levelPacks = levelPacks;
		typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));
		this.suffix = suffix;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.line_downloaded,
					null);
			holder = new ViewHolder();
			holder.author = (TextView) convertView.findViewById(R.id.t_author);
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.date = (TextView) convertView.findViewById(R.id.t_date);
			holder.numLevels = (TextView) convertView.findViewById(R.id.t_numlevels);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each element is cast to LevelPack, so the list given to the constructor must contain
		// only LevelPack objects.
		holder.author.setText(((LevelPack) levelPacks.get(position)).getAuthor());
		holder.name.setText(((LevelPack) levelPacks.get(position)).getName());
		holder.date.setText(((LevelPack) levelPacks.get(position)).getDate());
		// The count is concatenated as is, so the same suffix is shown for every count, including
		// 1 and 0.
		holder.numLevels.setText(((LevelPack) levelPacks.get(position)).getNumLevels() + " " + suffix);
		holder.author.setTypeface(typeface);
		holder.name.setTypeface(typeface);
		holder.date.setTypeface(typeface);
		holder.numLevels.setTypeface(typeface);

		return convertView;

	}

	static class ViewHolder {
		TextView author;
		TextView name;
		TextView date;
		TextView numLevels;
	}
	
}
