package sk.dorvaro.smashnbreak.adapters;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the upload confirm dialog for the row position stored in the tapped view's tag. The
 * adapter field must be set before any click arrives.
 */
class UploadClickListener implements OnClickListener {
	LevelPacksAdapter adapter;
	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		LevelPacksAdapter.showUploadConfirm(adapter, position);
	}
}
