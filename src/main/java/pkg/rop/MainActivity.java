/*
 * Runs the app's home screen. On launch it reads a stored language code and either builds the icon
 * grid right away or first asks the user to pick Arabic or English. home() sets the layout,
 * registers Parse push and analytics, checks the rating prompt and wires each icon to an intent,
 * mostly ACTION_VIEW on a custom URI scheme. setLanguage() then labels those icons and fills the
 * static strings that the offline dialog and the options menu read. The language code lives in
 * this activity's own preferences, while the rating prompt's counters live in a separate
 * "apprater" file, and the options menu can clear the language and restart the activity to show
 * the picker again.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.parse.PushService;

import java.util.Locale;

/**
 * Static fields are shared by every instance and hold the chosen language and its localized
 * strings. onCreate, the picker buttons and setLanguage write them; click listeners and the
 * options menu read them later.
 */
public class MainActivity extends Activity {

    /**
     * Filled by setLanguage. mLang and mExit become the options menu titles, so the menu shows
     * whichever language was applied last.
     */
    public static String mHome, mExit, mLang;
    /**
     * Message of the offline dialog shown by the network-dependent icons; it stays null until
     * setLanguage has run for 'A' or 'E'.
     */
    public static String ConError;
    /**
     * Text of that dialog's only button, padded with spaces in both languages.
     */
    public static String DiaBtntxt;
    /**
     * The activity's own preference file from getPreferences, used here only for the "lang" key.
     * It is separate from the "apprater" file that AppRater reads and writes.
     */
    static SharedPreferences settings;
    /**
     * Reassigned from settings.edit() before each write to "lang", and committed right after each
     * write.
     */
    static SharedPreferences.Editor editor;
    /**
     * First character of Lang: 'E', 'A', or 'N' when no language has been chosen yet.
     * showRateDialog picks its labels from this field, not from Lang.
     */
    public static char LangChar;
    public static String Lang;
    /**
     * Lets the anonymous click listeners pass the activity as a Context, since inside them this
     * refers to the listener.
     */
    public Context ThisContext = this;
    private static final String MY_NOTIFICATIONS_RECEIVER = null;

    /**
     * Icon buttons looked up in home(); each gets exactly one click listener there.
     */
    public ImageButton EmrCallBtn;
    public ImageButton OffEnqBtn;
    public ImageButton RopDirBtn;
    public ImageButton RopNewsBtn;
    public ImageButton VisaStatusBtn;
    public ImageButton FaqBtn;
    public ImageButton NearByBtn;
    public ImageButton ServInfosBtn;
    public ImageButton ContBtn;
    public ImageButton AboutBtn;
    public ImageButton SetBtn;

    public ImageView TopBanner;
    /**
     * Table holding the icon grid; home() makes it visible after the layout is set.
     */
    public TableLayout HomeIcons;

    /**
     * Labels under the icons, looked up and filled by setLanguage rather than by home().
     */
    public TextView EmrCallTV;
    public TextView OffEnqTV;
    public TextView RopDirTV;
    public TextView RopNewsTV;
    public TextView VisaStatusTV;
    public TextView ReqDocsTV;
    public TextView FaqTV;
    public TextView NearByTV;
    public TextView ContTV;
    public TextView AboutTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initializes Parse before home() calls PushService, ParseInstallation and ParseAnalytics,
        // which need an initialized client.
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        super.onCreate(savedInstanceState);

        settings = getPreferences(MODE_PRIVATE);
        // The default "N" means no language is stored, for example on first run or after the
        // menu's language item cleared it. charAt(0) then gives 'N' and the picker dialog is
        // shown.
        Lang = settings.getString("lang", "N");
        LangChar = Lang.charAt(0);

        // A stored 'E' or 'A' skips the picker. home() must run before setLanguage because the
        // label views only exist once home() has set the content view.
        if ( (LangChar == 'E') || (LangChar == 'A') ) {
            home();
            setLanguage(Lang);
        }else{

            // Not cancelable, so the user has to choose; the activity has no content view until
            // one of the buttons runs home().
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Language Setup \u0625\u0639\u062F\u0627\u062F\u0627\u062A \u0627\u0644\u0644\u063A\u0629")
                    .setCancelable(false)
                    .setPositiveButton("\u0627\u0644\u0639\u0631\u0628\u064A\u0629",
                            new DialogInterface.OnClickListener() {
                                // Sets the static language before home() so AppRater's prompt gets
                                // Arabic labels, then persists "A" so the next launch skips this
                                // dialog.
                                public void onClick(DialogInterface dialog, int id) {
                                    Lang = "A";
                                    LangChar = 'A';
                                    MainActivity.this.home();
                                    editor = settings.edit();
                                    editor.putString("lang", "A");
                                    editor.commit();
                                    setLanguage(Lang);
                                }
                            }).setNeutralButton("English", new DialogInterface.OnClickListener() {
                // Same steps as the Arabic button, storing "E".
                public void onClick(DialogInterface dialog, int id) {
                    Lang = "E";
                    LangChar = 'E';
                    MainActivity.this.home();
                    editor = settings.edit();
                    editor.putString("lang", "E");
                    editor.commit();
                    setLanguage(Lang);

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public void onReceive(Context context, Intent intent) {
        Log.e(MY_NOTIFICATIONS_RECEIVER, "in onReceive()");
    }

    /**
     * Builds the home screen. It sets the layout, registers Parse push so notifications open this
     * activity, saves the installation in the background, logs the app open from the launching
     * intent, looks up the icons and attaches a listener to each. It runs once per onCreate, from
     * either branch.
     */
    public void home() {

        setContentView(R.layout.main);

        PushService.setDefaultPushCallback(this, MainActivity.class);
        ParseInstallation.getCurrentInstallation().saveInBackground();


        ParseAnalytics.trackAppOpened(getIntent());
        // These lookups find the views of the layout just set; made before setContentView they
        // would return null.
        HomeIcons = (TableLayout)findViewById(R.id.homeIcom);
        EmrCallBtn = (ImageButton)findViewById(R.id.emrCallBtn);
        OffEnqBtn = (ImageButton)findViewById(R.id.offEnqBtn);
        RopDirBtn = (ImageButton)findViewById(R.id.ropDirBtn);
        RopNewsBtn = (ImageButton)findViewById(R.id.ropNewsBtn);
        VisaStatusBtn = (ImageButton)findViewById(R.id.visaStatusBtn);
        ServInfosBtn = (ImageButton)findViewById(R.id.servInfoBtn);
        FaqBtn = (ImageButton)findViewById(R.id.faqBtn);
        NearByBtn = (ImageButton)findViewById(R.id.nearByBtn);
        ContBtn = (ImageButton)findViewById(R.id.contBtn);
        AboutBtn = (ImageButton)findViewById(R.id.aboutBtn);
        SetBtn = (ImageButton)findViewById(R.id.setBtn);
        TopBanner = (ImageView)findViewById(R.id.topPanner);

        HomeIcons.setVisibility(View.VISIBLE);

        // On the picker path LangChar already holds the language being chosen, so the rating
        // prompt has its labels.
        AppRater();

        // ACTION_VIEW with a bare scheme URI such as "setting:" starts whichever activity has an
        // intent filter for that scheme. If none matches, startActivity throws
        // ActivityNotFoundException.
        SetBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                Uri intentData = Uri.parse("setting:");
                myIntent.setData(intentData);
                startActivity(myIntent);
            }
        });

        EmrCallBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData((Uri.parse("tel:9999")));
                startActivity(callIntent);
            }
        });

        OffEnqBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                Uri intentData = Uri.parse("traffic:");
                myIntent.setData(intentData);
                startActivity(myIntent);
            }
        });

        NearByBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                Uri intentData = Uri.parse("nearby:");
                myIntent.setData(intentData);
                startActivity(myIntent);
            }
        });

        RopDirBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                Uri intentData = Uri.parse("dir:");
                myIntent.setData(intentData);
                startActivity(myIntent);
            }
        });

        // FAQ, service information, news and visa status check connectivity first; the other icons
        // open without a check.
        FaqBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isNetworkAvailable(ThisContext)){
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    Uri intentData = Uri.parse("faq:");
                    myIntent.setData(intentData);
                    startActivity(myIntent);
                }else{
                    // Offline path: shows ConError with a single DiaBtntxt button. The empty
                    // handler still closes the dialog because AlertDialog buttons dismiss it by
                    // default. Both strings come from setLanguage.
                    AlertDialog.Builder diabuilder = new AlertDialog.Builder(ThisContext);
                    diabuilder.setMessage(ConError)
                            .setCancelable(false)
                            .setNeutralButton(DiaBtntxt.toString(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = diabuilder.create();
                    alert.show();
                }
            }
        });

        // Same online check and offline dialog as the FAQ icon, for the "reqdocs:" scheme.
        ServInfosBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isNetworkAvailable(ThisContext)){
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    Uri intentData = Uri.parse("reqdocs:");
                    myIntent.setData(intentData);
                    startActivity(myIntent);
                }else{
                    AlertDialog.Builder diabuilder = new AlertDialog.Builder(ThisContext);
                    diabuilder.setMessage(ConError)
                            .setCancelable(false)
                            .setNeutralButton(DiaBtntxt.toString(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = diabuilder.create();
                    alert.show();
                }
            }
        });

        // Same pattern again, for the "news:" scheme.
        RopNewsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isNetworkAvailable(ThisContext)){
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    Uri intentData = Uri.parse("news:");
                    myIntent.setData(intentData);
                    startActivity(myIntent);
                }else{
                    AlertDialog.Builder diabuilder = new AlertDialog.Builder(ThisContext);
                    diabuilder.setMessage(ConError)
                            .setCancelable(false)
                            .setNeutralButton(DiaBtntxt.toString(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = diabuilder.create();
                    alert.show();
                }
            }
        });

        // Same pattern again, for the "visa:" scheme.
        VisaStatusBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isNetworkAvailable(ThisContext)){
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    Uri intentData = Uri.parse("visa:");
                    myIntent.setData(intentData);
                    startActivity(myIntent);
                }else{
                    AlertDialog.Builder diabuilder = new AlertDialog.Builder(ThisContext);
                    diabuilder.setMessage(ConError)
                            .setCancelable(false)
                            .setNeutralButton(DiaBtntxt.toString(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = diabuilder.create();
                    alert.show();
                }
            }
        });

        // Opens without a connectivity check, unlike the four icons above.
        ContBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                Uri intentData = Uri.parse("contact:");
                myIntent.setData(intentData);
                startActivity(myIntent);
            }
        });

        AboutBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Explicit intent to AboutAct; this is the only icon that names its target class
                // instead of a URI scheme.
                Intent intent = new Intent(MainActivity.this, AboutAct.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true as soon as any network reports CONNECTED. For example, with Wi-Fi DISCONNECTED
     * and mobile CONNECTED, the loop returns on the mobile entry. A null service, a null array or
     * no connected entry all give false. It is static, so any Context works.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs on every home() call. It counts launches in "apprater" and shows the rating dialog once
     * the count or the elapsed time reaches its threshold, unless the user has chosen No before.
     */
    public  void AppRater(){
        // Example: a stored count of 49 becomes 50 on this launch, and 50 >= 50 shows the dialog.
        final int LAUNCHES_UNTIL_PROMPT = 50;

        final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        // Only the No button sets this flag. Once it is true, launches are no longer counted and
        // the dialog never appears.
        if (prefs.getBoolean("dontshowagain", false) ) {
            return ; }

        final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A value of 0 means no first launch is recorded, so this launch's time is stored. As a
        // result the time test below cannot pass on that same launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Prompt after enough launches or enough time since the first launch
        if (launch_count >= LAUNCHES_UNTIL_PROMPT || System.currentTimeMillis() >= date_firstLaunch + 25032704) {
            // The time test compares the current time with the first-launch time plus a fixed
            // offset in milliseconds. Yes and Later reset both stored values, which restarts both
            // thresholds.
            showRateDialog(this, editor);
        }

        // Commits the new count and first-launch time right after show(), which does not block.
        // The dialog's buttons later overwrite these values through their own commits.
        editor.commit();
    }

    /**
     * Builds the rating dialog by hand: a vertical layout holding the message and then the Yes,
     * Later and No buttons, which all share one layout params object. The labels follow the static
     * LangChar.
     */
    void showRateDialog(Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(this);
        // Yes and Later write through fresh editors from this file, while No writes through the
        // editor passed in from AppRater.
        final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        String title="", message = "", yesLabel = "", noLabel = "", laterLabel = "";

        if (LangChar == 'A') {
            title = "\u062A\u0642\u064A\u064A\u0645 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062C";
            message = "\u0627\u0644\u0631\u062C\u0627\u0621 \u062A\u0642\u064A\u064A\u0645 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062C \u0648\u0625\u0628\u062F\u0627\u0621 \u0627\u0644\u0645\u0644\u0627\u062D\u0638\u0627\u062A";
            yesLabel = "\u0646\u0639\u0645";
            noLabel = "\u0644\u0627";
            laterLabel = "\u0644\u0627\u062D\u0642\u0627";
        } else if (LangChar == 'E' ){
            title = "App Rating";
            message = "Please evaluate the App and make observations";
            yesLabel = "Yes";
            noLabel = "No";
            laterLabel = "Later";
        }
        dialog.setTitle(title);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(10,10,10,10);
        ll.setBackgroundColor(Color.parseColor("#e7e7e7"));

        TextView tv = new TextView(mContext);
        tv.setText(message);
        tv.setTextColor(Color.parseColor("#003061"));
        tv.setGravity(Gravity.CENTER);


        ll.addView(tv);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(10, 10, 10, 10);
        Button b1 = new Button(mContext);
        b1.setLayoutParams(buttonLayoutParams);
        b1.setText(yesLabel);
        b1.setBackgroundResource(R.drawable.buttons);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the store listing for this package through the market: scheme. It then
                // resets the counter and the first-launch time, so the prompt can return after
                // another full interval.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=pkg.rop")));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.putLong("launch_count", 0);
                editor.commit();
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText(laterLabel);
        b2.setLayoutParams(buttonLayoutParams);
        b2.setBackgroundResource(R.drawable.buttons);
        // Same reset as Yes, without opening the store.
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.putLong("launch_count", 0);
                editor.commit();
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText(noLabel);
        b3.setBackgroundResource(R.drawable.buttons);
        b3.setLayoutParams(buttonLayoutParams);
        // Sets dontshowagain on the caller's editor and commits it, which makes AppRater return
        // early on every later launch.
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * For 'A' or 'E' this sets the icon labels, the static dialog and menu strings, and the
     * default Locale and resource configuration; any other first character changes nothing. Any
     * Throwable, such as a null label view when home() has not run, is shown as a long toast with
     * its message instead of propagating.
     */
    public void setLanguage (String language) {
        try {
            // This local shadows the static LangChar and does not update it; callers set that
            // field themselves before calling.
            Character LangChar = language.charAt(0);

            EmrCallTV = (TextView)findViewById(R.id.emrCallTV);
            OffEnqTV = (TextView)findViewById(R.id.offEnqTV);
            RopDirTV =  (TextView)findViewById(R.id.ropDirTV);
            RopNewsTV =  (TextView)findViewById(R.id.ropNewsTV);
            VisaStatusTV =  (TextView)findViewById(R.id.visaStatusTV);
            ReqDocsTV =  (TextView)findViewById(R.id.servInfoTV);
            FaqTV =  (TextView)findViewById(R.id.faqTV);
            NearByTV =  (TextView)findViewById(R.id.nearByTV);
            ContTV =  (TextView)findViewById(R.id.contTV);
            AboutTV =  (TextView)findViewById(R.id.aboutTV);

            if ( LangChar == 'A' ) {

                EmrCallTV.setText("\u0627\u0644\u0625\u062A\u0635\u0627\u0644 \u0628\u0627\u0644\u0637\u0648\u0627\u0631\u0626");
                OffEnqTV.setText("\u062E\u062F\u0645\u0627\u062A \u0627\u0644\u0645\u0631\u0648\u0631");
                RopDirTV.setText("\u062F\u0644\u064A\u0644 \u0647\u0648\u0627\u062A\u0641 \u0627\u0644\u0634\u0631\u0637\u0629");
                RopNewsTV.setText("\u0623\u062E\u0628\u0627\u0631 \u0627\u0644\u0634\u0631\u0637\u0629");
                VisaStatusTV.setText("\u0627\u0644\u0625\u0633\u062A\u0641\u0633\u0627\u0631 \u0639\u0646 \u062D\u0627\u0644\u0629 \u0637\u0644\u0628 \u0627\u0644\u062A\u0623\u0634\u064A\u0631\u0629");
                ReqDocsTV.setText("\u0645\u0639\u0644\u0648\u0645\u0627\u062A \u062E\u062F\u0645\u0627\u062A \u0627\u0644\u0634\u0631\u0637\u0629");
                FaqTV.setText("\u0623\u0633\u0626\u0644\u0629 \u0645\u062A\u0643\u0631\u0631\u0629");
                NearByTV.setText("\u0623\u0642\u0631\u0628 \u0627\u0644\u0645\u0631\u0627\u0643\u0632");
                ContTV.setText("\u0625\u062A\u0635\u0644 \u0628\u0646\u0627");
                AboutTV.setText("\u0639\u0646 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062C");

                mHome = "\u0627\u0644\u0631\u0626\u064A\u0633\u064A\u0629" ;
                mLang = "\u0627\u0644\u0644\u063A\u0629" ;
                mExit = "\u062E\u0631\u0648\u062C" ;
                ConError = "\u062E\u0637\u0627\u0621 \u0641\u064A \u0627\u0644\u0625\u062A\u0635\u0627\u0644 !\n\u062A\u0623\u0643\u062F \u0645\u0646 \u0625\u0639\u062F\u0627\u062F\u0627\u062A \u0625\u0633\u062A\u062E\u062F\u0627\u0645 \u0627\u0644\u0628\u064A\u0627\u0646\u0627\u062A." ;
                DiaBtntxt = "   \u0625\u062E\u0641\u0627\u0621   ";


                // Updating the resource configuration makes later resource lookups in this
                // activity resolve with the "ar" locale. Locale.setDefault also changes
                // locale-sensitive formatting for the whole process.
                String lang = "ar";
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            else if (LangChar == 'E') {
                EmrCallTV.setText("Emergency Call");
                OffEnqTV.setText("Traffic Services");
                RopDirTV.setText("ROP Directory");
                RopNewsTV.setText("ROP News");
                VisaStatusTV.setText("Visa App. Status Enquiry");
                ReqDocsTV.setText("ROP Services Information");
                FaqTV.setText("FAQ");
                NearByTV.setText("Nearby Stations");
                ContTV.setText("Contact Us");
                AboutTV.setText("About");


                mHome = "Home" ;
                mLang = "Language" ;
                mExit = "Exit" ;
                ConError = "Unable to Connect!\nPlease check your Data Usage Setting." ;
                DiaBtntxt = "   Hide   ";

                // Same locale switch as the Arabic branch, with "en".
                String lang = "en";
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
        }
        catch(Throwable t) { Toast errorMsg = Toast.makeText(this, t.getMessage(), Toast.LENGTH_LONG); errorMsg.show(); }
    }

    /**
     * Item titles come from mLang and mExit, so they follow the last setLanguage call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Stores "N" and restarts the activity with its own intent, so the new onCreate finds no
        // language and shows the picker again.
        menu.add(Menu.NONE, 2 , Menu.NONE, mLang).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                editor = settings.edit();
                editor.putString("lang", "N");
                editor.commit();

                // finish() closes this instance, and startActivity then creates a new one from the
                // same launching intent.
                MainActivity.this.finish();
                Intent intent = getIntent();
                startActivity(intent);
                return true;
            }
        });
        // Exit only finishes this activity; nothing is written to preferences.
        menu.add(Menu.FIRST, 3 , Menu.NONE, mExit).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                MainActivity.this.finish();
                return true;
            }
        });

        return true;
    }
}
