/*
 * Builds a control panel: a brightness slider with a percentage label, a text button that toggles
 * automatic brightness, a calendar, and a grid of nine quick-settings tiles drawn by
 * ShortcutWidAdapter. onCreateView loads the tile drawables and fills the parallel icon and name
 * lists in the order the adapter's position switch expects. It also wires the slider and the
 * toggle. brightnessStuff redraws the slider, label and toggle from the system's current mode and
 * level; it runs on resume, after each toggle tap and after a rejected slider write. It uses the
 * views found in onCreateView, so it cannot run before that.
 */
package valrodex.irontheme;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

import java.util.ArrayList;

public class ShortcutWidgetClassIron extends Fragment {
    TextView quickText, screenBrightness, brightnessPercent, calendarTxt, autoText;
    GridView gridView;
    ArrayList<Drawable> quickShortcuts;
    ArrayList<String> tileNames;
    Drawable locationDrawableOff, locationDrawableOn, wifiDrawableOff, wifiDrawableOn;
    Drawable bluetoothDrawableOff, bluetoothDrawableOn, flashlightOff, flashlightOn;
    Drawable airplaneDrawableOff, airplaneDrawableOn, mobiledataDrawableOff, mobileDataDrawableOn, mobileHotspotOff, mobileHotSpotOn;
    Drawable screenRotationDrawableOn, screenRotationDrawableOff, soundDrawableOff, soundDrawableOn;
    /**
     * Last brightness read from the system, 0 to 255, kept as a float so the percentage division
     * is not done in integers; it keeps its old value when a read fails.
     */
    float curBrightnessValue = 0;
    int screen_brightness;
    SeekBar brightnessBar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wideget_class_iron, container, false);
        quickText = (TextView) view.findViewById(R.id.textView1);
        screenBrightness = (TextView) view.findViewById(R.id.textView2);
        brightnessPercent = (TextView) view.findViewById(R.id.textView3);
        calendarTxt = (TextView) view.findViewById(R.id.textView4);
        autoText = (TextView) view.findViewById(R.id.textView5);
        brightnessBar = (SeekBar) view.findViewById(R.id.seekBar1);
        gridView = (GridView) view.findViewById(R.id.gridView1);
        LinearLayout.LayoutParams forGridView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(forGridView);

        wifiDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_wifi_off_iron, null);
        wifiDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_wifi_onn, null);
        bluetoothDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_bluetooth_off_iron, null);
        bluetoothDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_bluetooth_off, null);
        locationDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_location_on_iron, null);
        locationDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_location_off, null);
        airplaneDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_airplane_off_iron, null);
        airplaneDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_aiplane_onn, null);
        soundDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_sound_off_iron, null);
        soundDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_sound_on, null);
        mobileHotspotOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_hotspot_off_iron, null);
        mobileHotSpotOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_hotspot_on, null);
        screenRotationDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_rotation_off_iron, null);
        screenRotationDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_rotation_on, null);
        mobiledataDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_data_off_iron, null);
        mobileDataDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_data_on, null);
        flashlightOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_flashlight_off_iron, null);
        flashlightOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_flashlight_on, null);

        // 255 is the top of the system brightness scale, so slider progress and the stored setting
        // share units and are written without conversion.
        brightnessBar.setMax(255);

        try {
            curBrightnessValue = android.provider.Settings.System.getInt(getActivity().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // A stored 128 gives 128 / 255 * 100 = 50.2, shown as "50 %" after truncation to int.
            float perc = (curBrightnessValue / 255.0f * 100);
            brightnessPercent.setText(String.valueOf((int) perc) + " %");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        screen_brightness = (int) curBrightnessValue;
        // This runs before the listener below is attached, so this first setProgress does not
        // reach onProgressChanged.
        brightnessBar.setProgress(screen_brightness);

        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value seen by onProgressChanged; onStopTrackingTouch writes it, so it
            // carries the final position of a drag.
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                float perc = (progressValue / 255.0f * 100);
                brightnessPercent.setText(String.valueOf((int) perc) + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writing system settings needs the write-settings permission to be granted to
                // this app; otherwise putInt throws and the slider goes back to the stored value.
                try {
                    android.provider.Settings.System.putInt(getActivity().getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS, progress);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    brightnessStuff();
                }
            }
        });

        // Icons and names are parallel and in the tile order the adapter hard-codes, index 0 Wi-Fi
        // through 8 flashlight. Only the resting drawables go in; the adapter swaps in pressed
        // ones itself.
        quickShortcuts = new ArrayList<>();
        tileNames = new ArrayList<>();

        quickShortcuts.add(wifiDrawableOff);
        quickShortcuts.add(bluetoothDrawableOff);
        quickShortcuts.add(locationDrawableOff);
        quickShortcuts.add(airplaneDrawableOff);
        quickShortcuts.add(soundDrawableOff);
        quickShortcuts.add(mobiledataDrawableOff);
        quickShortcuts.add(mobileHotspotOff);
        quickShortcuts.add(screenRotationDrawableOff);
        quickShortcuts.add(flashlightOff);

        tileNames.add("Wifi");
        tileNames.add("Bluetooth");
        tileNames.add("Location");
        tileNames.add("Airplane");
        tileNames.add("Sound");
        tileNames.add("Data");
        tileNames.add("Hotspot");
        tileNames.add("Rotation");
        tileNames.add("Flashlight");

        // tileNames is passed as both names and labels, so each row shows the same string in both
        // text views.
        gridView.setAdapter(new ShortcutWidAdapter(getActivity(), tileNames, tileNames, quickShortcuts));
        // Touches only the fixed labels. The toggle's colour and background are left to
        // brightnessStuff because they depend on the mode.
        settingStyles();
        try {
            CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendarView1);
            // Tint the calendar's header text if its first inner child is a TextView
            View firstChild = ((ViewGroup) calendarView.getChildAt(0)).getChildAt(0);
            if (firstChild instanceof TextView) {
                ((TextView) firstChild).setTextColor(getResources().getColor(R.color.gold_neon));
            }
        } catch (Exception e) {
        }

        autoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the mode. If the mode cannot be read, it counts as automatic and the
                // tap switches to manual. brightnessStuff then redraws the slider and label from the
                // new mode. Without the write-settings permission the mode stays as it was.
                try {
                    if (getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                        setAutomaticBrightness();
                    } else {
                        setManualBrightness();
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                brightnessStuff();
            }
        });
        return view;
    }

    /**
     * Applies the shared font and gold or red colours to the fixed labels. MainActivity.technoFont
     * is used as it stands, so it must be loaded before this runs for the font to show.
     */
    void settingStyles() {
        quickText.setTextColor(getResources().getColor(R.color.gold_neon));
        quickText.setTypeface(MainActivity.technoFont);

        screenBrightness.setTextColor(getResources().getColor(R.color.gold_neon));
        screenBrightness.setTypeface(MainActivity.technoFont);

        brightnessPercent.setTextColor(getResources().getColor(R.color.red_neon));
        brightnessPercent.setTypeface(MainActivity.technoFont);

        calendarTxt.setTextColor(getResources().getColor(R.color.gold_neon));
        calendarTxt.setTypeface(MainActivity.technoFont);

        autoText.setTypeface(MainActivity.technoFont);
    }

    @Override
    public void onResume() {
        super.onResume();
        brightnessStuff();
    }

    private int getBrightnessMode() {
        // This defaults to automatic when the setting cannot be read. brightnessStuff then
        // locks the slider.
        int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        try {
            brightnessMode = android.provider.Settings.System.getInt(
                    getContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException snfe) {
            snfe.printStackTrace();
        }
        return brightnessMode;
    }

    /**
     * Automatic mode pins the slider at 255, disables it and styles the toggle red. Manual mode
     * re-reads the level, shows its percentage, moves the slider to it, enables it and returns the
     * toggle to gold.
     */
    void brightnessStuff() {
        if (getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            // This comes before the "Automatic" text because the slider listener rewrites the
            // label on each progress change, here to "100 %"; in the other order the word would be
            // overwritten.
            brightnessBar.setProgress(255);
            autoText.setBackgroundResource(R.drawable.circle_draw_biggap_red);
            autoText.setTextColor(getResources().getColor(R.color.red_neon));
            brightnessBar.setEnabled(false);
            brightnessPercent.setText("Automatic");
        } else {
            // A failed read keeps the previous curBrightnessValue, so the slider and label show
            // the last known level.
            try {
                curBrightnessValue = android.provider.Settings.System.getInt(getActivity().getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            float perc = (curBrightnessValue / 255.0f * 100);
            brightnessPercent.setText(String.valueOf((int) perc) + " %");
            screen_brightness = (int) curBrightnessValue;
            brightnessBar.setProgress(screen_brightness);
            autoText.setBackgroundResource(R.drawable.circle_draw_biggap_iron);
            autoText.setTextColor(getResources().getColor(R.color.gold_neon));
            brightnessBar.setEnabled(true);
        }
    }

    /**
     * Writes only the mode. putInt throws SecurityException when the app may not write system
     * settings, and the click handler catches it.
     */
    private void setAutomaticBrightness() {
        android.provider.Settings.System.putInt(getContext().getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Same write and failure path as setAutomaticBrightness, with the manual mode value.
     */
    private void setManualBrightness() {
        android.provider.Settings.System.putInt(getContext().getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
