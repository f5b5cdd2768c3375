/*
 * Closes the shop's purchase confirmation dialog and changes no credits, purchases or selection.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.view.View;

class ShopActivityCancelListener implements View.OnClickListener {

	Dialog dialog;

	ShopActivityCancelListener(ShopActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
