/*
 * Builds the rows of the launcher's settings list from three parallel arrays (labels, right-hand
 * icons, left-hand icons) and gives each row its behaviour by its fixed position. Position 0 is a
 * centred heading. Positions 3 and 7 show an on/off switch image; tapping it flips a string
 * preference between "on" and "off" through MainActivity's shared preferences and editor. Tapping
 * any other row plays a short scale animation and then opens an activity, a dialog, a store page,
 * a share chooser or an email chooser. Because each action is tied to an index, reordering the
 * label array changes what every row does. MainActivity's static preferences, editor and font must
 * already be set before the first row is built.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.IntentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import valrodex.irontheme.HomeFragIron;

@SuppressLint("ResourceAsColor")
public class CustomAdapterPrefrence extends BaseAdapter {

    /**
     * Row labels. Its length is the row count reported by getCount, and each label's index selects
     * that row's behaviour in getView.
     */
    String[] result;
    Context context;
    int[] imageId; // Right Side Image
    /**
     * Left-hand icon resource ids, read at the same index as result.
     */
    int[] imageIdLeft;
    private LayoutInflater inflater=null;
    /**
     * The three arrays are read at the same index in getView, so prgmImages and imageLeft must be
     * at least as long as prgmNameList.
     */
    public CustomAdapterPrefrence(PrefrencePage activity, String[] prgmNameList, int[] prgmImages,int imageLeft[]) {
        result=prgmNameList;
        context=activity;
        imageId=prgmImages;
        imageIdLeft=imageLeft;

        // The inflater is fetched once here and reused by every getView call.
        inflater = ( LayoutInflater )context.
                getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Only the label array sets the count, so the two image arrays are never checked against
        // it.
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned, boxed as an Integer, because the row data live only in
        // the arrays.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;


    }

    /**
     * Holds the three views of one row. getView makes a new Holder on each call, and the click
     * listener captures it as final, so a tap changes the switch image of the row that was tapped.
     */
    public class Holder {
        TextView tv;
        ImageView img;
        ImageView imgleft;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder=new Holder();

        // Each call inflates a new row. Position-specific changes below, such as hidden icons,
        // centred text and padding, therefore never carry over to another position.
        View rowView = inflater.inflate(R.layout.program_list, null);

        holder.tv=(TextView) rowView.findViewById(R.id.textView1);
        holder.img=(ImageView) rowView.findViewById(R.id.imageView1);
        holder.imgleft=(ImageView) rowView.findViewById(R.id.imageView2);

        holder.tv.setText(result[position]);
        holder.img.setImageResource(imageId[position]);
        holder.imgleft.setImageResource(imageIdLeft[position]);

        // Every row gets neon red text, the shared font, size 18 and a black shadow. The heading
        // branch below then raises the size to 30.
        holder.tv.setTextColor(context.getResources().getColor(R.color.red_neon));
        holder.tv.setTypeface(MainActivity.technoFont);
        holder.tv.setTextSize(18);
        holder.tv.setShadowLayer(2, 2, 2, Color.BLACK);
        RelativeLayout layout = (RelativeLayout)(rowView.findViewById(R.id.main));
        // Wrap-content width, full parent height and centred. Only the heading row uses these
        // params, so its text sits in the middle of the row.
        RelativeLayout.LayoutParams forcentreText = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        forcentreText.addRule(RelativeLayout.CENTER_IN_PARENT);
        if(position==0)
        {
            // That is the TextView on First Place
            holder.imgleft.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.tv.setTextSize(30);
            holder.tv.setLayoutParams(forcentreText);
        }
        // Row 3 draws the stored state of NEWSWIDGETPREF, compared ignoring case. "off" gives the
        // white off switch and "on" the red on switch. Any other value, including the empty
        // default for an unset key, leaves the image taken from imageId[3].
        if(position==3)
        {
            // News brk pref


            if(MainActivity.sharedPreferences.getString(MainActivity.NEWSWIDGETPREF, "").equalsIgnoreCase("off"))
            {
                holder.img.setImageResource(R.drawable.switch_off_white);
            }
            else if(MainActivity.sharedPreferences.getString(MainActivity.NEWSWIDGETPREF, "").equalsIgnoreCase("on"))
            {
                holder.img.setImageResource(R.drawable.switch_on_red);
            }
        }
        // Row 7 applies the same rule to LAUNCHERSOUNDFREE.
        if(position==7)
        {
            // Launcher sound pref


            if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equalsIgnoreCase("off"))
            {
                holder.img.setImageResource(R.drawable.switch_off_white);
            }
            else if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equalsIgnoreCase("on"))
            {
                holder.img.setImageResource(R.drawable.switch_on_red);
            }
        }
        // Rows 4 to 12 get 20 pixels of padding on every side of the right-hand image. This check
        // is separate from the switch choice made above for row 7.
        if(position==4)
        {
            holder.img.setPadding(20,20,20,20);
        }
        if(position==5)
        {
            holder.img.setPadding(20,20,20,20);
        }
        if(position==6)
        {
            holder.img.setPadding(20, 20, 20, 20);
        }
        if(position==7)
        {
            holder.img.setPadding(20, 20, 20, 20);
        }
        if(position==8)
        {
            holder.img.setPadding(20, 20, 20, 20);
        }
        if(position==9)
        {
            holder.img.setPadding(20, 20, 20, 20);
        }
        if(position==10)
        {
            holder.img.setPadding(20, 20, 20, 20);
        }
        if(position==11)
        {
            holder.img.setPadding(20, 20, 20, 20);
        }
        if(position==12)
        {
            holder.img.setPadding(20, 20, 20, 20);
        }
        // The right-hand image has its own click listener, separate from the row's listener. Only
        // rows 3 and 7 act on it.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored value is read again at tap time rather than taken from the image.
                // "off" becomes "on" and "on" becomes "off", and each change is committed
                // synchronously before the image is swapped. A value that is neither, such as an
                // unset key, writes nothing and leaves the image as it is.
                if(position==3)
                {
                    if(MainActivity.sharedPreferences.getString(MainActivity.NEWSWIDGETPREF,"").equalsIgnoreCase("off"))
                    {
                        MainActivity.editor.putString(MainActivity.NEWSWIDGETPREF,"on");
                        MainActivity.editor.commit();

                        holder.img.setImageResource(R.drawable.switch_on_red);
                    }
                    else if(MainActivity.sharedPreferences.getString(MainActivity.NEWSWIDGETPREF,"").equalsIgnoreCase("on"))
                    {
                        MainActivity.editor.putString(MainActivity.NEWSWIDGETPREF,"off");
                        MainActivity.editor.commit();
                        holder.img.setImageResource(R.drawable.switch_off_white);
                    }
                    // The home fragment for the current theme is told to re-read the preference.
                    // "iron" calls HomeFragIron, while "blue" or an unset theme calls HomeFrag.
                    // Any other theme value calls neither. This runs even when no toggle was
                    // written.
                    if(MainActivity.sharedPreferences.getString(MainActivity.THEMEPREF,"").equals("iron"))
                    {
                        HomeFragIron.checkNewsWigdetPref();
                    }
                    else if(MainActivity.sharedPreferences.getString(MainActivity.THEMEPREF,"").equals("blue"))
                    {
                        HomeFrag.checkNewsWigdetPref();
                    }
                    else if(MainActivity.sharedPreferences.getString(MainActivity.THEMEPREF,"").equals(""))
                    {
                        HomeFrag.checkNewsWigdetPref();
                    }



                }
                // Row 7 toggles LAUNCHERSOUNDFREE by the same rule, with no fragment to notify.
                // The contact grids read this key on each tile release to decide whether to play
                // MainActivity.mp.
                if(position==7)
                {
                    if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE,"").equalsIgnoreCase("off"))
                    {
                        MainActivity.editor.putString(MainActivity.LAUNCHERSOUNDFREE,"on");
                        MainActivity.editor.commit();

                        holder.img.setImageResource(R.drawable.switch_on_red);
                    }
                    else if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE,"").equalsIgnoreCase("on"))
                    {
                        MainActivity.editor.putString(MainActivity.LAUNCHERSOUNDFREE,"off");
                        MainActivity.editor.commit();
                        holder.img.setImageResource(R.drawable.switch_off_white);
                    }



                }

            }
        });
        // A tap anywhere on the row first plays the animation. The row's action runs only in
        // onAnimationEnd, so the feedback is visible before a new screen or dialog covers it.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Scales from 110% down to 100% on both axes over 100 ms, played once. No pivot is
                // given, so the scaling is about the view's top-left corner.
                Animation animation1 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f);
                animation1.setDuration(100);
                animation1.setRepeatCount(0);
                v.startAnimation(animation1);

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Positions 0, 3 and 7, and any position above 13, have no branch here, so
                        // nothing happens after their animation.
                        if(position==1)
                        {
                            context.startActivity(new Intent(context,PgaeSlidingActivity.class));
                        }
                        if(position==2)
                        {
                            context.startActivity(new Intent(context,AppDrawerAnimActivity.class));
                        }
                        if(position==4)
                        {

                            // Row 4 asks for a city name. See showCityDialog.
                            showCityDialog();

                        }
                        if(position==5)
                        {
                            context.startActivity(new Intent(context,ThemeClass.class));
                        }
                        if(position==6)
                        {
                            context.startActivity(new Intent(context,WallpaperClassChoose.class));
                        }
                        if(position==8)
                        {

                            // Row 8 confirms before a full reset. setCancelable(false) stops back
                            // presses from closing the dialog, so only Yes or Cancel can close it.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Dialog_MinWidth);
                            alertDialogBuilder.setTitle("Click Yes to clear all the setting and reset the launcher");
                            alertDialogBuilder
                                    .setMessage("")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            // Yes removes every key through the shared editor and
                                            // commits synchronously, so the cleared values are on
                                            // disk before the process is ended below.
                                            MainActivity.editor.clear();
                                            MainActivity.editor.commit();
                                            PackageManager packageManager = context.getPackageManager();
                                            // The app's own launch intent supplies the component
                                            // to restart. makeRestartActivityTask starts it as a
                                            // new task with the old task cleared, and System.exit
                                            // ends the current process. MainActivity's static
                                            // state is then rebuilt from the cleared preferences.
                                            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                                            ComponentName componentName = intent.getComponent();
                                            Intent mainIntent = IntentCompat.makeRestartActivityTask(componentName);
                                            context.startActivity(mainIntent);
                                            System.exit(0);

                                        }
                                    })
                                    .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();



                        }
                        if(position==9)
                        {
                            // Row 9 opens the app's own store listing with the market: scheme. If
                            // no activity handles that scheme, the ActivityNotFoundException falls
                            // back to the web address for the same package id.
                            final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }

                        }
                        if(position==10)
                        {
                            try {
                                // Row 10 shares plain text that ends with the app's store web
                                // address. The subject is the app name and the chooser is titled
                                // "choose one". Any exception is swallowed, so a failure leaves
                                // the screen unchanged.
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                                String sAux = "\nCheck this awesome launcher on playstore\n\n";
                                sAux = sAux + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                                i.putExtra(Intent.EXTRA_TEXT, sAux);
                                context.startActivity(Intent.createChooser(i, "choose one"));
                            } catch(Exception e) {
                            }
                        }
                        if(position==11)
                        {
                            // Row 11 starts whichever view intent getOpenFacebookIntent returns.
                            context.startActivity(CustomAdapterPrefrence.getOpenFacebookIntent(context));
                        }
                        if(position==12)
                        {
                            // Row 12 opens the feedback email chooser.
                            sendEmail();
                        }
                        if(position==13)
                        {
                            // This opens the store page of a separate package id. As for row 9,
                            // without a store app the web address is used instead.
                            Uri uri = Uri.parse("market://details?id=valrodex.scifilauncherPaid");
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            try {
                                context.startActivity(intent);
                            } catch (android.content.ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valrodex.scifilauncherPaid")));
                            }

                        }
                    }
                });

            }

        });

        return rowView;
    }
    public static final int ADMIN_INTENT = 15;
    private static final String description = "Sample Administrator description";
    /**
     * Builds an ACTION_SEND intent with a fixed recipient, a subject of "Feedback " plus the app
     * name, and a short body. setType clears the mailto: data passed to the constructor, so the
     * message/rfc822 type alone decides which apps are offered. If none can take it, a long toast
     * says so. Any other exception is ignored.
     */
    protected void sendEmail() {
        try {
            Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@launcher.example" });
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + context.getString(R.string.app_name));
            email.putExtra(Intent.EXTRA_TEXT, "..");
            try {
                // the user can choose the email client
                context.startActivity(Intent.createChooser(email, "Choose an email client from..."));

            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(context, "No email client installed.", Toast.LENGTH_LONG).show();
            }
        } catch(Exception e) {

        }
    }
    /**
     * Shows a dialog with a single text field. Tapping the save text passes the raw input,
     * untrimmed and possibly empty, to HomeFrag.changeCity and closes the dialog. HomeFrag is
     * called whatever the current theme is.
     */
    void showCityDialog()
    {
        final Dialog dialog = new Dialog(context,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.weather_city_dialog);
        final EditText editText = (EditText)dialog.findViewById(R.id.editText1);
        TextView textView = (TextView)dialog.findViewById(R.id.textView1);
        TextView saveTxt = (TextView)dialog.findViewById(R.id.textView2);
        // The shared techno font is applied to the title, the save label and the input field.
        textView.setTypeface(MainActivity.technoFont);
        saveTxt.setTypeface(MainActivity.technoFont);
        editText.setTypeface(MainActivity.technoFont);



        dialog.show();
        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFrag.changeCity(editText.getText().toString());
                dialog.dismiss();
            }
        });
    }
    /**
     * Returns an ACTION_VIEW intent and never null. If getPackageInfo finds the checked package,
     * the intent uses the app's fb: page address. If the call throws, which includes the not-found
     * case, the intent uses the web page address.
     */
    public static Intent getOpenFacebookIntent(Context context) {

        Intent intent = null;
        try {
            // Check if the facebook app exists on the device
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
        } catch (
                Exception e) {
            // If no facebook app, Open browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplelauncherpage/"));
        }
        return intent;
    }
}
