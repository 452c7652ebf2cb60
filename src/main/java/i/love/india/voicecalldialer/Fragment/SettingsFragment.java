package i.love.india.voicecalldialer.Fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import i.love.india.voicecalldialer.R;

/**
 * The preferences that PrefUtils reads, under its keys and with the defaults of strings.xml.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
