/*
 * Forwards a click to SettingsFragment.onOptionClick with the view appended. The fragment, an
 * option string, a map and a radio-button row binding are all captured at construction.
 */
package de.cyverix.app.settings;

import android.view.View;

import de.cyverix.app.databinding.ListItemRadioButtonBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsItemClickListener implements View.OnClickListener {

    public final String text;

    /**
     * Stored as the raw Map interface, but the constructor requires a LinkedHashMap, which
     * iterates in insertion order.
     */
    public final Map map;
    public final ListItemRadioButtonBinding binding;
    public final SettingsFragment fragment;

    public SettingsItemClickListener(SettingsFragment fragment, String text, LinkedHashMap map, ListItemRadioButtonBinding binding) {

        this.fragment = fragment;
        this.text = text;
        this.map = map;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {

        SettingsFragment.onOptionClick(this.fragment, this.text, this.map, this.binding, v);
    }
}
