/*
 * Shows text in a toast that uses a custom layout and a font loaded from assets. Both makeText
 * overloads lazily create one shared instance, then set its duration, write the text into the
 * shared view and reattach that view before returning it. Because the instance, view and typeface
 * are static, they come from the first caller's Context and are reused whatever Context later
 * calls pass, so each new message overwrites the same toast.
 */
package sk.dorvaro.smashnbreak.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import sk.dorvaro.AndBreaker.R;

public class CustomToast extends Toast {
    private static Toast toastInstance;
    private static View toastView;
    private static Typeface toastTypeface;

    private CustomToast (Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        toastView = inflater.inflate(R.layout.custom_toast, null);
        toastTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));
        ((TextView) toastView.findViewById(R.id.t_toast)).setTypeface(toastTypeface);

        this.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        if (toastInstance == null) {
            toastInstance = new CustomToast(context);
        }
        toastInstance.setDuration(duration);
        ((TextView) toastView.findViewById(R.id.t_toast)).setText(resId);
        toastInstance.setView(toastView);

        return toastInstance;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (toastInstance == null) {
            toastInstance = new CustomToast(context);
        }
        toastInstance.setDuration(duration);
        ((TextView) toastView.findViewById(R.id.t_toast)).setText(text);
        toastInstance.setView(toastView);

        return toastInstance;
    }
}
