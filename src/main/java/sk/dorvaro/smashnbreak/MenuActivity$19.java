/*
 * A View.OnClickListener whose onClick changes no state and ends by throwing.
 */
package sk.dorvaro.smashnbreak;

import android.view.View;

class MenuActivity$19 implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view)
    {
        throw null;
    }
}
