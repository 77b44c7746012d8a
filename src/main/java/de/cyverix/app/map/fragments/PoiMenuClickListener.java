/*
 * Routes a view click to one of two static handlers, chosen by which constructor built the
 * listener. The PoiMenuFragment constructor sets mode 0 and forwards to
 * PoiMenuFragment.onPoiButtonClick. The SettingsFragment constructor sets mode 1 and forwards to
 * SettingsFragment.onKeyOptionClick. The fragment, data and view fields are stored under wider
 * types and cast back in onClick, so each must keep the type its constructor gave it.
 */
package de.cyverix.app.map.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import de.cyverix.app.common.data.OverlayCategoryData;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.databinding.ListItemRadioButtonBinding;
import de.cyverix.app.map.widget.MapPoiButton;
import de.cyverix.app.settings.SettingsFragment;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PoiMenuClickListener implements View.OnClickListener {

    /**
     * Only 0 or 1, set by the constructors; any value other than 0 takes the settings branch.
     */
    public final int mode;

    public final Fragment fragment;
    public final Object view;
    public final Serializable data;
    public final Map map;

    public PoiMenuClickListener(PoiMenuFragment fragment, OverlayCategoryData data, MapPoiButton view, LinkedHashMap map) {

        this.mode = 0;
        this.fragment = fragment;
        this.data = data;
        this.view = view;
        this.map = map;
    }

    public PoiMenuClickListener(SettingsFragment fragment, I18N.Key data, LinkedHashMap map, ListItemRadioButtonBinding view) {

        this.mode = 1;
        this.fragment = fragment;
        this.data = data;
        this.map = map;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:
                PoiMenuFragment.onPoiButtonClick((PoiMenuFragment)this.fragment, (OverlayCategoryData)this.data, (MapPoiButton)this.view, this.map, v);
                break;

            default:
                SettingsFragment.onKeyOptionClick((SettingsFragment)this.fragment, (I18N.Key)this.data, this.map, (ListItemRadioButtonBinding)this.view, v);
        }
    }
}
