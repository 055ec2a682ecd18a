/*
 * Shows a quick-settings panel with a grid of nine shortcut tiles, a screen brightness slider, an
 * automatic-brightness toggle and a calendar. onCreateView loads the tile drawables and builds the
 * tile name and icon lists in the order ShortcutWidAdapter's position branches expect. It also
 * reads the current brightness into the slider and wires the listeners. brightnessStuff then
 * aligns the slider, percent label and toggle with the system's brightness mode and value; it runs
 * on every resume, after each toggle tap and after a refused brightness write.
 */
package valrodex.scifilauncher;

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

import java.util.ArrayList;

public class ShortcutWidgetClass extends Fragment {

    TextView quickText, screenBrightness, brightnessPercent, calendarTxt, autoText;


    SeekBar brightnessBar;
    int screen_brightness;
    /**
     * Float so the percent division keeps its fraction. If a read fails, it keeps its previous
     * value, which is 0 before any successful read.
     */
    float curBrightnessValue = 0;
    GridView gridView;
    ArrayList<String> tileNames;
    /**
     * Resting icons for the nine tiles, index-matched to tileNames.
     */
    ArrayList<Drawable> quickShortcuts;


    /**
     * Loaded on each view creation from the activity's resources. Only the fields ending in Off,
     * plus flashlightOff, are put into the grid list.
     */
    Drawable wifiDrawableOff, bluetoothDrawableOff, locationDrawableOff, airplaneDrawableOff, soundDrawableOff,
            mobiledataDrawableOff, mobileHotspotOff, screenRotationDrawableOff, flashlightOn, flashlightOff, mobileDataDrawableOn, mobileHotSpotOn, wifiDrawableOn,
            bluetoothDrawableOn, airplaneDrawableOn, locationDrawableOn, soundDrawableOn, screenRotationDrawableOn;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wideget_class, container, false);

        quickText = (TextView) view.findViewById(R.id.textView1);
        screenBrightness = (TextView) view.findViewById(R.id.textView2);
        brightnessPercent = (TextView) view.findViewById(R.id.textView3);
        calendarTxt = (TextView) view.findViewById(R.id.textView4);
        autoText = (TextView) view.findViewById(R.id.textView5);

        brightnessBar = (SeekBar) view.findViewById(R.id.seekBar1);
        gridView = (GridView) view.findViewById(R.id.gridView1);
        // The grid fills the width and wraps its rows' height in the parent LinearLayout.
        LinearLayout.LayoutParams forGridView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(forGridView);

        //Drawable for widgets.
        wifiDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_wifi_off, null);
        wifiDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_wifi_onn, null);
        bluetoothDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_bluetooth_off, null);
        bluetoothDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_bluetooth_off, null);
        locationDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_location_on, null);
        locationDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_location_off, null);
        airplaneDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_airplane_off, null);
        airplaneDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_aiplane_onn, null);
        soundDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_sound_off, null);
        soundDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_sound_on, null);
        mobileHotspotOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_hotspot_off, null);
        mobileHotSpotOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_hotspot_on, null);
        screenRotationDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_rotation_off, null);
        screenRotationDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_rotation_on, null);
        mobiledataDrawableOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_data_off, null);
        mobileDataDrawableOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_data_on, null);

        flashlightOff = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_flashlight_off, null);
        flashlightOn = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.widget_flashlight_on, null);


        // 255 is the top of the system brightness scale that the percent math below assumes.
        brightnessBar.setMax(255);

        try {
            curBrightnessValue = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // For example, a stored brightness of 128 gives 128 / 255 * 100 = 50.19, shown as "50
            // %" after truncation.
            float perc = (curBrightnessValue / 255.0f) * 100;
            brightnessPercent.setText((int) perc + " %");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // If the read failed, this sets the slider to 0 and leaves the percent label as the layout
        // set it.
        screen_brightness = (int) curBrightnessValue;
        brightnessBar.setProgress(screen_brightness);


        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value seen while dragging, so the write on release uses the position
            // where the finger stopped.
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                float perc = (progressValue / 255.0f) * 100;
                brightnessPercent.setText((int) perc + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writing system settings needs the WRITE_SETTINGS grant. Without it putInt throws
                // SecurityException, and the slider goes back to the stored brightness.
                try {
                    Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    brightnessStuff();
                }
            }
        });


        quickShortcuts = new ArrayList<Drawable>();
        tileNames = new ArrayList<String>();


        // This order sets the adapter positions: Wifi is 0, Bluetooth 1, and so on up to
        // Flashlight at 8, matching the image and target each position gets on touch.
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

        // tileNames is passed as both names and labels, so each tile's two text views show the
        // same word.
        gridView.setAdapter(new ShortcutWidAdapter(getActivity(), tileNames, tileNames, quickShortcuts));


        // Runs after the view lookups above, since it styles those fields.
        settingStyles();


        try {
            CalendarView calendar = (CalendarView) view.findViewById(R.id.calendarView1);
            // Reaches into the calendar's first child's first child. If that structure differs,
            // the cast or lookup throws and the catch leaves the default colour.
            ViewGroup viewGroup = (ViewGroup) calendar.getChildAt(0);
            View child = viewGroup.getChildAt(0);

            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(R.color.blue_neon));
            }

        } catch (Exception e) {

        }

        autoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This flips between the two modes, then refreshes the slider and label to match.
                // Without the WRITE_SETTINGS grant the mode stays as it was.
                try {
                    // Only manual mode switches to automatic. Any other value, including the
                    // automatic default getBrightnessMode returns when the setting is missing,
                    // switches to manual.
                    if (getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                        setAutomaticBrightness();
                    else
                        setManualBrightness();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // Runs even when a write was refused, so the view shows whatever mode the system
                // actually holds.
                brightnessStuff();
            }
        });


        return view;
    }

    /**
     * Needs the text view fields found in onCreateView. autoText gets only its typeface here
     * because brightnessStuff sets its colour and background.
     */
    void settingStyles() {

        quickText.setTextColor(getResources().getColor(R.color.blue_neon));
        quickText.setTypeface(MainActivity.technoFont);
        screenBrightness.setTextColor(getResources().getColor(R.color.blue_neon));
        screenBrightness.setTypeface(MainActivity.technoFont);
        brightnessPercent.setTextColor(getResources().getColor(R.color.red_neon));
        brightnessPercent.setTypeface(MainActivity.technoFont);
        calendarTxt.setTextColor(getResources().getColor(R.color.blue_neon));
        calendarTxt.setTypeface(MainActivity.technoFont);
        autoText.setTypeface(MainActivity.technoFont);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs with settings that may have changed while the fragment was away. onCreateView
        // has already set the fields this uses.
        brightnessStuff();

    }

    private int getBrightnessMode() {
        // If the mode setting is missing, the method reports automatic.
        int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        try {
            brightnessMode = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightnessMode;
    }

    /**
     * Reads the mode first, then styles the toggle red with the red background when automatic and
     * blue with the plain background when manual.
     */
    void brightnessStuff() {
        // In automatic mode the slider is pinned to full and disabled.
        if (getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            brightnessBar.setProgress(255);
            autoText.setBackgroundResource(R.drawable.circle_draw_biggap_red);
            autoText.setTextColor(getResources().getColor(R.color.red_neon));
            brightnessBar.setEnabled(false);
            brightnessPercent.setText("Automatic");

        } else {


            // Manual mode re-reads the stored level. On failure, the last value read is shown
            // instead.
            try {
                curBrightnessValue = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            float perc = (curBrightnessValue / 255.0f) * 100;
            brightnessPercent.setText((int) perc + " %");

            // Truncated to an int for the slider, whose range is 0 to 255.
            screen_brightness = (int) curBrightnessValue;
            brightnessBar.setProgress(screen_brightness);

            autoText.setBackgroundResource(R.drawable.circle_draw_biggap);
            autoText.setTextColor(getResources().getColor(R.color.blue_neon));
            brightnessBar.setEnabled(true);


        }
    }

    /**
     * Both setters write the mode directly and throw SecurityException without the WRITE_SETTINGS
     * grant, which the toggle's listener catches.
     */
    private void setAutomaticBrightness() {
        android.provider.Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    private void setManualBrightness() {
        android.provider.Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
