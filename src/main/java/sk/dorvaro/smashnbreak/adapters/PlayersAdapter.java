/*
 * Binds a list of player names to rows of the line_players layout, setting each name's text and
 * the asset font. A ViewHolder kept in the row tag lets recycled rows skip the view lookup.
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

public class PlayersAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private List players;
	Typeface typeface;

	public PlayersAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.inflater = LayoutInflater.from(context);
		players = objects;
		typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.line_players,
					null);
			holder = new ViewHolder();
			holder.playerName = (TextView) convertView.findViewById(R.id.t_player);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Elements are cast to CharSequence, so the list must hold strings or other CharSequences.
		// The typeface is applied again on every bind.
		holder.playerName.setText((CharSequence) players.get(position));
		holder.playerName.setTypeface(typeface);

		return convertView;

	}

	static class ViewHolder {
		TextView playerName;
	}
	
}
