/*
 * Opens the name prompt for a new custom pack. It closes the dialog it was launched from, inflates
 * the prompt, sets the font from R.string.font on every button and text field, and connects OK to
 * CreateLevelPackListener and cancel to CancelNewLevelPackListener, both holding the new dialog.
 * Name checks and creation happen only in CreateLevelPackListener.
 */
package sk.dorvaro.smashnbreak;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import b.a.a.a.a_2;

import sk.dorvaro.AndBreaker.R;

/**
 * Asks for a new custom pack name. It reuses the new-user layout, with title and hint replaced by
 * enter_levelpack.
 */
class NewLevelPackListener implements android.view.View.OnClickListener {
	
    NewLevelPackListener(MenuActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user, null);
        // The typeface is created from the assets again on every click.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
        Dialog newDialog = a_2.a(activity, R.style.AlertDialogCustom, dialogView);
        ((Button) dialogView.findViewById(R.id.b_ok)).setTypeface(font);
        ((Button) dialogView.findViewById(R.id.b_cancel)).setTypeface(font);
        // The dialog's own title view is hidden, since the layout shows the title in t_title.
        newDialog.findViewById(android.R.id.title).setVisibility(View.GONE);
        ((TextView) dialogView.findViewById(R.id.t_title)).setTypeface(font);
        ((EditText) dialogView.findViewById(R.id.e_name)).setTypeface(font);
        ((TextView) dialogView.findViewById(R.id.t_title)).setText(R.string.enter_levelpack);
        ((EditText) dialogView.findViewById(R.id.e_name)).setHint(R.string.enter_levelpack);
        EditText text = (EditText) dialogView.findViewById(R.id.e_name);
        // OK validates the name and creates the pack; cancel only dismisses the prompt and plays
        // the click sound.
        dialogView.findViewById(R.id.b_ok).setOnClickListener(new CreateLevelPackListener(activity, newDialog, text));
        dialogView.findViewById(R.id.b_cancel).setOnClickListener(new CancelNewLevelPackListener(activity, newDialog));
        // The back key can also close the prompt, which skips CancelNewLevelPackListener and so
        // plays no sound.
        newDialog.setCancelable(true);
        newDialog.show();
    }

    final MenuActivity activity;
    final Dialog dialog;
}
