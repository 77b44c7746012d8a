/*
 * Hands a dialog button press to SettingsFragment.onEditDialogClick, along with the edit field and
 * fragment captured at construction.
 */
package de.cyverix.app.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import de.cyverix.app.common.widget.MikaEditText;

public final class SettingsEditDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Typed as plain EditText, though the constructor only accepts a MikaEditText.
     */
    public final EditText editText;

    public final SettingsFragment fragment;

    public SettingsEditDialogClickListener(MikaEditText mikaEditText, SettingsFragment fragment) {

        this.editText = mikaEditText;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        SettingsFragment.onEditDialogClick(this.editText, this.fragment, dialog, which);
    }
}
