// Stand-in for a dialog helper library: a dialog of a theme holding a view (the caller shows it).
package b.a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class a_2 {
    public static Dialog a(Context context, int theme, View view) {
        Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(view);
        return dialog;
    }
}
