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
class MenuActivity$10 implements android.view.View.OnClickListener {
	
    MenuActivity$10(MenuActivity menuactivity, Dialog dialog1)
    {
        activity = menuactivity;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.soundManager.playSound(2);
        View view1 = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user, null);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font));
        Dialog newDialog = a_2.a(activity, R.style.AlertDialogCustom, view1);
        ((Button) view1.findViewById(R.id.b_ok)).setTypeface(font);
        ((Button) view1.findViewById(R.id.b_cancel)).setTypeface(font);
        newDialog.findViewById(android.R.id.title).setVisibility(View.GONE);
        ((TextView) view1.findViewById(R.id.t_title)).setTypeface(font);
        ((EditText) view1.findViewById(R.id.e_name)).setTypeface(font);
        ((TextView) view1.findViewById(R.id.t_title)).setText(R.string.enter_levelpack);
        ((EditText) view1.findViewById(R.id.e_name)).setHint(R.string.enter_levelpack);
        EditText text = (EditText) view1.findViewById(R.id.e_name);
        // OK validates the name and creates the pack; cancel only dismisses the prompt and plays
        // the click sound.
        view1.findViewById(R.id.b_ok).setOnClickListener(new MenuActivity$12(activity, newDialog, text));
        view1.findViewById(R.id.b_cancel).setOnClickListener(new MenuActivity$13(activity, newDialog));
        newDialog.setCancelable(true);
        newDialog.show();
    }

    final MenuActivity activity;
    final Dialog dialog;
}
