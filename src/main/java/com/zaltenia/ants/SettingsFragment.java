/*
 * A settings screen that saves the overlay's state in the default SharedPreferences under
 * "activate", "reboot" and "number", and starts or stops OverlayService to match. Opening the
 * screen switches the overlay on if "activate" is not already true. Each toggle button's label
 * names the action a tap will take, so it reads R.string.off while the feature is on. Releasing
 * the seek bar saves the ant count and restarts the service. Two further buttons open store pages
 * through market: URIs and log click events with AppTracker.
 */
package com.zaltenia.ants;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.apptracker.android.track.AppTracker;

public class SettingsFragment extends Fragment {
    Button btnactivate;
    Button btnreboot;
    Button btnmore;
    Button btnrate;
    SharedPreferences sp;
    SeekBar sbnumber;
    /**
     * Integer division, so a 1080 px wide screen gives 7.
     */
    int ratio;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vv = inflater.inflate(R.layout.fragment_settings, container, false);
        btnactivate = (Button) vv.findViewById(R.id.btnactivate);
        btnreboot = (Button) vv.findViewById(R.id.btnreboot);
        btnmore = (Button) vv.findViewById(R.id.btnmore);
        btnrate = (Button) vv.findViewById(R.id.btnrate);
        // ViewTop reads "number" from these same default preferences.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ratio = getResources().getDisplayMetrics().widthPixels / 150;

        sbnumber = (SeekBar) vv.findViewById(R.id.seekbarnumber);
        // The default of 5 matches the default ViewTop uses when it reads "number".
        sbnumber.setProgress(sp.getInt("number", 5));
        // Must come after sp and every view field are assigned, because initViews uses them all.
        initViews();
        return vv;
    }

    private void initViews() {
        // With the flag unset or false, opening settings records it as true and starts the
        // service.
        if (!sp.getBoolean("activate", false)) {
            sp.edit().putBoolean("activate", true).apply();
            Intent intent = new Intent(getActivity(), OverlayService.class);
            getActivity().startService(intent);

            btnactivate.setText(getString(R.string.off));
        } else {
            btnactivate.setText(getString(R.string.on));
        }

        // Reboot defaults to true, here as in the click handler below and in BootReceiver.
        if (sp.getBoolean("reboot", true)) {
            btnreboot.setText(getString(R.string.off));
        } else {
            btnreboot.setText(getString(R.string.on));
        }

        btnactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the stored flag, not the button text, so the preference
                // decides both the service state and the label.
                if (sp.getBoolean("activate", false)) {
                    sp.edit().putBoolean("activate", false).apply();
                    Intent i = new Intent(getActivity(), OverlayService.class);
                    getActivity().stopService(i);
                    btnactivate.setText(getString(R.string.on));
                } else {
                    sp.edit().putBoolean("activate", true).apply();
                    Intent intent = new Intent(getActivity(), OverlayService.class);
                    getActivity().startService(intent);
                    btnactivate.setText(getString(R.string.off));
                }
            }
        });
        btnreboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only flips the stored preference. No service is started or stopped here.
                if (sp.getBoolean("reboot", true)) {
                    sp.edit().putBoolean("reboot", false).apply();
                    btnreboot.setText(getString(R.string.on));
                } else {
                    sp.edit().putBoolean("reboot", true).apply();
                    btnreboot.setText(getString(R.string.off));
                }
            }
        });
        // Only the release callback acts, so a drag writes the count once rather than on every
        // progress step.
        sbnumber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sp.edit().putInt("number", sbnumber.getProgress()).apply();
                // restart the overlay so the new ant count takes effect
                try {
                    // The flag is forced to true, so changing the count also turns the overlay on
                    // if it was off.
                    sp.edit().putBoolean("activate", true).apply();
                    btnactivate.setText(getString(R.string.off));
                    Intent i = new Intent(getActivity(), OverlayService.class);
                    // Stopping first means startService creates a fresh service instead of only
                    // delivering a new start command to the one already running.
                    getActivity().stopService(i);
                    getActivity().startService(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        });
        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppTracker.event(getActivity(), "MainMoreClicked");
                // The market scheme opens the store app; with no app to handle it the click does
                // nothing.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:Sample Studio"));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });
        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is appended so the store opens this app's own details page.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                // Logged after the launch attempt, whether or not a store app handled it.
                AppTracker.event(getActivity(), "MainRateClicked");
            }
        });

    }
}
