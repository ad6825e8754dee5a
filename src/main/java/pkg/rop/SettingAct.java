/*
 * Settings screen that saves a registration number and a language choice, lets the user fill the
 * number by scanning a barcode, and subscribes or unsubscribes by SMS. onCreate picks every label
 * and dialog text from MainActivity.LangChar, fills the number field from the shared settings key
 * "crn", and wires the button handlers. The scan handler starts an external scanner with request
 * code 1; onActivityResult checks the returned text and offers it back to the field. The scan,
 * subscribe and unsubscribe dialogs all go through the one shared diabuilder. Save writes "crn"
 * and "lang" through MainActivity's static editor, then opens the "main:" URI to leave this
 * screen.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class SettingAct extends Activity {

    public Context mContext = this;
    public Button PreNumScnBT ;
    public EditText PreNumET ;
    /**
     * Created once in onCreate and reused for every dialog except the two that onActivityResult
     * builds.
     */
    public AlertDialog.Builder diabuilder;
    /**
     * Static, so these hold the texts of whichever SettingAct instance ran onCreate last; onCreate
     * sets them again in whichever language is current each time.
     */
    public static String DemoText, btnTxt01, btnTxt02, btnTxt03, btnTxt04;
    /**
     * warn01 is the toast shown when no scanner can be started, warn02 is the prefix put before a
     * scanned number, and warn03 is the message shown when the scan is not an accepted number.
     */
    public String warn01, warn02, warn03;
    /**
     * The checked one of these picks the prefix that the subscribe handler puts in front of the
     * number.
     */
    RadioButton perRNRB, commRNRB;
    public EditText RegNumET;
    /**
     * confirmText is the body of both SMS dialogs, and unsubText is the first word of the
     * unsubscribe message. subText is built on each subscribe click. contents and format hold the
     * last scan result.
     */
    public String confirmText, unsubText, subText, contents, format;
    
    /**
     * Order matters: views are looked up first, the language block then fills the texts and the
     * dialog strings, and only after that are the listeners attached, which read those fields when
     * they are clicked.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        
        TextView SetTitleTV = (TextView)findViewById(R.id.settingTitle);
        TextView LangSelectTV = (TextView)findViewById(R.id.langSelectTV);
        TextView PreNumTV = (TextView)findViewById(R.id.preNumTV);
        Button PreNumClrBT = (Button)findViewById(R.id.preNumclrBT);
        // White text with a shadow of radius 1, offset 2 px right and 2 px down. The same style is
        // applied to each button on this screen.
        PreNumClrBT.setTextColor(Color.parseColor("#ffffff"));
        PreNumClrBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));
        Button SaveSetBT = (Button)findViewById(R.id.saveSetBT);
        SaveSetBT.setTextColor(Color.parseColor("#ffffff"));
        SaveSetBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));
        PreNumET = (EditText)findViewById(R.id.preNumET);
        PreNumScnBT = (Button)findViewById(R.id.preNumScnBT);
        // Needs the activity context, so it is built here and not in the field initialiser.
        diabuilder=new AlertDialog.Builder(this);
        RadioButton ArabRB = (RadioButton)findViewById(R.id.arabRB);
        RadioButton EngRB = (RadioButton)findViewById(R.id.engRB);
        
        PreNumScnBT.setTextColor(Color.parseColor("#ffffff"));
        PreNumScnBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));
        TextView PushRegTV = (TextView)findViewById(R.id.PushRegTV);
        TextView PushRegInfoTV = (TextView)findViewById(R.id.PushRegInfoTV);
        TextView PreNumInfoTV = (TextView)findViewById(R.id.preNumInfoTV);
        TextView cTypeTV = (TextView)findViewById(R.id.cTypeTV);
        perRNRB = (RadioButton)findViewById(R.id.perRNRB);
        commRNRB = (RadioButton)findViewById(R.id.commRNRB);
        TextView RegNumTV = (TextView)findViewById(R.id.RegNumTV);
        RegNumET = (EditText)findViewById(R.id.RegNumET);
        Button subBT = (Button)findViewById(R.id.subBT);
        Button unsubBT = (Button)findViewById(R.id.unsubBT);
        subBT.setTextColor(Color.parseColor("#ffffff"));
        subBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));
        unsubBT.setTextColor(Color.parseColor("#ffffff"));
        unsubBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));


        // Only 'A' selects the escaped Arabic-script texts. Any other value, 'E' included, takes
        // the English branch.
        if (MainActivity.LangChar == 'A') {
            SetTitleTV.setText("\u0627\u0644\u0625\u0639\u062F\u0627\u062F\u0627\u062A");
            LangSelectTV.setText("\u0625\u0639\u062F\u0627\u062F\u0627\u062A \u0627\u0644\u0644\u063A\u0629");
            PreNumTV.setText("\u0631\u0642\u0645 \u0627\u0644\u0633\u062C\u0644");
            PreNumScnBT.setText("\u0645\u0633\u062D");
            PreNumClrBT.setText("\u0625\u0644\u063A\u0627\u0621");
            SaveSetBT.setText("\u062D\u0641\u0638 \u0627\u0644\u0625\u0639\u062F\u0627\u062F\u0627\u062A");
            DemoText = "\u0627\u0644\u0631\u062c\u0627\u0621 \u0645\u062d\u0627\u0630\u0627\u0629 \u0643\u0627\u0645\u064a\u0631\u0627 \u0627\u0644\u0647\u0627\u062a\u0641 "
                    + "\u0645\u0639 \u0627\u0644\u0628\u0627\u0631\u0643\u0648\u062f \u0627\u0644\u0645\u0648\u062c\u0648\u062f \u0639\u0644\u0649 \u0628\u0637\u0627\u0642\u0629 \u0631\u062e\u0635\u0629 \u0627\u0644\u0642\u064a\u0627\u062f\u0629 \u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u0643";
            warn01 = "\u062A\u062D\u062A\u0627\u062C \u0644\u0628\u0631\u0646\u0627\u0645\u062C \u0645\u0633\u062D \u0627\u0644\u0628\u0627\u0631\u0643\u0648\u062F \u0644\u062A\u0641\u0639\u064A\u0644 \u0647\u0630\u0647 \u0627\u0644\u062E\u0627\u0635\u064A\u0629";
            warn02 = "\u0631\u0642\u0645 \u0631\u062e\u0635\u0629 \u0627\u0644\u0642\u064a\u0627\u062f\u0629:\n";
            warn03 = "\u0627\u0644\u0628\u0627\u0631\u0643\u0648\u062f \u0627\u0644\u0630\u064a \u062A\u0645 \u0645\u0633\u062D\u0647 \u0644\u0627 \u064A\u062D\u062A\u0648\u0649 "
                    + "\u0639\u0644\u0649 \u0631\u0642\u0645 \u0631\u062E\u0635\u0629 \u0642\u064A\u0627\u062F\u0629.";
            btnTxt01 = "\u062A\u0623\u0643\u064A\u062F";
            btnTxt02 = "\u0631\u0641\u0636";
            btnTxt03 = "\u0625\u0639\u0627\u062F\u0629 \u0627\u0644\u0645\u0633\u062D";
            btnTxt04 = "\u0631\u062c\u0648\u0639";
            // The current language's radio is pre-checked, so pressing save without touching the
            // radios keeps the same language.
            ArabRB.setChecked(true);
            PreNumInfoTV.setText("\u064A\u0645\u0643\u0646\u0643 \u062D\u0641\u0638 \u0631\u0642\u0645 \u0627\u0644\u0633\u062C\u0644 "
                    + "\u0627\u0644\u0645\u062F\u0646\u064A \u0623\u0648 \u0627\u0644\u062A\u062C\u0627\u0631\u064A \u0627\u0644\u0630\u064A \u062A\u0633\u062A\u062E\u062F\u0645\u0647 \u0628\u0635\u0641\u0629 \u0645\u062A\u0643\u0631\u0631\u0629 \u0644\u062A\u0633\u0647\u064A\u0644 "
                    + "\u0639\u0645\u0644\u064A\u0629 \u0627\u0644\u0627\u0633\u062A\u0641\u0633\u0627\u0631 \u0639\u0646 \u0627\u0644\u0645\u062E\u0627\u0644\u0641\u0627\u062A \u0627\u0644\u0645\u0631\u0648\u0631\u064A\u0629. ");
            PushRegTV.setText("\u062E\u062F\u0645\u0629 \u0627\u0644\u062A\u0646\u0628\u064A\u0647 \u0639\u0628\u0631 \u0627\u0644\u0631\u0633\u0627\u0626\u0644 \u0627\u0644\u0646\u0635\u064A\u0629\n(\u062A\u062D\u062A\u0627\u062C \u0644\u0625\u0634\u062A\u0631\u0627\u0643)");
            PushRegInfoTV.setText("\u064A\u0645\u0643\u0646 \u0644\u0644\u0645\u0648\u0627\u0637\u0646\u064A\u0646 \u0648\u0627\u0644\u0645\u0642\u064A\u0645\u064A\u0646 \u0648 \u0627\u0644\u0634\u0631\u0643\u0627\u062A \u0627\u0644\u0625\u0634\u062A\u0631\u0627\u0643 \u0641\u064A "
                    + "\u062E\u062F\u0645\u0629 \u0627\u0644\u062A\u0646\u0628\u064A\u0647 \u0639\u0628\u0631 \u0627\u0644\u0631\u0633\u0627\u0626\u0644 \u0627\u0644\u0646\u0635\u064A\u0629 \u0644\u0625\u0633\u062A\u0642\u0628\u0627\u0644 "
                    + "\u0631\u0633\u0627\u0626\u0644 \u062A\u0646\u0628\u064A\u0647\u064A\u0629 \u0644\u0639\u062F\u062F \u0645\u0646 \u062E\u062F\u0645\u0627\u062A \u0627\u0644\u0634\u0631\u0637\u0629 "
                    + "\u0645\u062B\u0644 \u062A\u0646\u0628\u064A\u0647 \u0641\u064A \u062D\u0627\u0644\u0629 \u062A\u0633\u062C\u064A\u0644 \u0645\u062E\u0627\u0644\u0641\u0629 "
                    + "\u0645\u0631\u0648\u0631\u064A\u0629 \u0639\u0644\u0649 \u0627\u0644\u0645\u0634\u062A\u0631\u0643 \u0648 \u062A\u0646\u0628\u064A\u0647 \u0641\u064A \u062D\u0627\u0644\u0629 "
                    + "\u0642\u0631\u0628 \u0625\u0646\u062A\u0647\u0627\u0621 "
                    + "\u0635\u0644\u0627\u062D\u064A\u0629 \u0627\u0644\u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u0645\u062F\u0646\u064A\u0629 "
                    + "\u0623\u0648 \u0628\u0637\u0627\u0642\u0629 \u0645\u0642\u064A\u0645 \u060C "
                    + "\u0648\u0627\u0644\u0639\u062F\u064A\u062F \u0645\u0646 \u0627\u0644\u062E\u062F\u0645\u0627\u062A "
                    + "\u0633\u064A\u062A\u0645 \u0625\u0636\u0627\u0641\u062A\u0647\u0627 \u0642\u0631\u064A\u0628\u064B\u0627."
                    + "\n\n\u0631\u0633\u0648\u0645 \u0627\u0644\u0625\u0634\u062A\u0631\u0627\u0643 \u0641\u064A "
                    + "\u0627\u0644\u062E\u062F\u0645\u0629 \u0631\u064A\u0627\u0644 \u0648\u0627\u062D\u062F "
                    + "\u0641\u0642\u0637 \u0648\u064A\u0643\u0648\u0646 \u0633\u0627\u0631\u064A\u0627 \u0644\u0645\u062F\u0629 \u0633\u062A\u0629 "
                    + "\u0623\u0634\u0647\u0631 \u0645\u0646 \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0625\u0634\u062A\u0631\u0627\u0643"
                    + "\u060C \u0648\u0633\u064A\u062A\u0645 \u062A\u0630\u0643\u064A\u0631 \u0627\u0644\u0645\u0634\u062A\u0631\u0643 "
                    + "\u0628\u062A\u062C\u062F\u064A\u062F \u0627\u0644\u0625\u0634\u062A\u0631\u0627\u0643 "
                    + "\u0641\u064A \u062D\u064A\u0646 \u0625\u0646\u062A\u0647\u0627\u0621 "
                    + "\u0627\u0644\u062E\u062F\u0645\u0629."
                    + "\n\n\u064A\u0645\u0643\u0646 \u0644\u0644\u0645\u0634\u062A\u0631\u0643 "
                    + "\u0637\u0644\u0628 \u0625\u0644\u063A\u0627\u0621 \u0627\u0644\u062E\u062F\u0645\u0629 "
                    + "\u0642\u0628\u0644 \u0646\u0647\u0627\u064A\u0629 \u0641\u062A\u0631\u0629 "
                    + "\u0627\u0644\u0625\u0634\u062A\u0631\u0627\u0643"
                    + " \u0628\u0625\u0631\u0633\u0627\u0644 "
                    + "\u0631\u0645\u0632 \u0627\u0644\u0623\u0645\u0631 \u0627\u0644\u0645\u0646\u0627\u0633\u0628.");
            cTypeTV.setText("\u0625\u062E\u062A\u0631 \u0646\u0648\u0639 \u0627\u0644\u062A\u0633\u062C\u064A\u0644:");
            perRNRB.setText("\u0645\u062F\u0646\u064A");
            commRNRB.setText("\u062A\u062C\u0627\u0631\u064A");
            RegNumTV.setText("\u0631\u0642\u0645 \u0627\u0644\u0633\u062C\u0644");
            subBT.setText("\u0625\u0634\u062A\u0631\u0627\u0643");
            unsubBT.setText("\u0625\u0644\u063A\u0627\u0621 \u0627\u0644\u0625\u0634\u062A\u0631\u0627\u0643");
            confirmText = "\u0633\u064A\u062A\u0645 \u0625\u0631\u0633\u0627\u0644 \u0631\u0633\u0627\u0644\u0629 \u0646\u0635\u064A\u0629 \u0642\u0635\u064A\u0631\u0629"
                    + " (SMS) \u0645\u0646 \u0647\u0627\u062A\u0641\u0643 ."
                    + "\n\n\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u062a\u0623\u0643\u064a\u062f \u0644\u0644\u0645\u062a\u0627\u0628\u0639\u0647...";
            // unsubText, not the button label, becomes the first word of the unsubscribe SMS. In
            // English it is "UNSUB".
            unsubText = "\u0625\u0644\u063A\u0627\u0621";
        } else {
            SetTitleTV.setText("SETTINGS");
            LangSelectTV.setText("Language Setup");
            PreNumTV.setText("Registration Number");
            PreNumScnBT.setText("Scan");
            PreNumClrBT.setText("Clear");
            SaveSetBT.setText("Save Setting");
            DemoText = "Please align the phone’s camera with the barcode on your Driving License Card";
            warn01 = "You Need to install Barcode Scanner";
            warn02 = "Scaned ID Number:\n" ;
            warn03 = "The Code You Scaned Dose Not Contain Un ID Number.";
            btnTxt01 = "Confirm";
            btnTxt02 = "Reject";
            btnTxt03 = "Scan Agin";
            btnTxt04 = "Back";
            EngRB.setChecked(true);
            PreNumInfoTV.setText("You can save a civil or commercial registration number that you use "
                    + "frequently to facilitate the process of enquiring about traffic fines");
            PushRegTV.setText("Premium(PUSH) SMS Services\n(require Subscription)");
            PushRegInfoTV.setText("Individuals and commercial organizations can subscribe to "
                    + "receive regular SMS alerts about various services offered by ROP which are Traffic Violation Alerts and Civil ID Card Expiry Alerts (More services will be added in near future with no additional costs)."
                    + "\n\nThe subscription fee is R.O 1/- and it will be valid for 6 months from the date of subscription. Timely renewal reminders will be sent before the expiry date."
                    + "\n\nThe user, if wants to discontinue the subscription, can also unsubscribe by sending the appropriate command.");
            cTypeTV.setText("Choose Regestration Type:");
            perRNRB.setText("Civil");
            commRNRB.setText("Commercial");
            RegNumTV.setText("Registration Number:");
            subBT.setText("Subscribe");
            unsubBT.setText("Unsubscribe");
            confirmText = "SMS will be sent from your Mobile Phone."
                    + "\n\nplease confirm to proceed ...";
            unsubText = "UNSUB";
        }
        // Civil is the default on every creation; the type choice is not stored anywhere.
        perRNRB.setChecked(true);
        // Empty when "crn" was never saved or has been removed by the clear button.
        PreNumET.setText(MainActivity.settings.getString("crn",""));
        // The language radios only relabel the save button in the chosen language at once. Nothing
        // else changes until save is pressed and the screen is built again.
        EngRB.setOnClickListener(new RadioButton.OnClickListener()
        { 
            public void onClick(View v) 
                {  
                    SaveSetBT.setText("Save Setting");
                }
        });
        ArabRB.setOnClickListener(new RadioButton.OnClickListener()
        { 
            public void onClick(View v) 
                {  
                    SaveSetBT.setText("\u062d\u0641\u0638 \u0627\u0644\u0625\u0639\u062f\u0627\u062f\u0627\u062a");
                }
        });       
        SaveSetBT.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v) 
                {
                    // Each write opens a fresh editor on the shared settings, and commit() writes
                    // it synchronously before the next step runs.
                    MainActivity.editor = MainActivity.settings.edit();
                    // The field is saved as typed, so an empty field stores "" rather than
                    // removing the key as the clear button does.
                    MainActivity.editor.putString("crn",PreNumET.getText().toString());
                    MainActivity.editor.commit();

                    // One radio is always pre-checked in onCreate, so one of these branches runs.
                    // Both the static fields and the stored "lang" key are updated, so the change
                    // holds now and after a restart.
                    if (ArabRB.isChecked()) {
                        MainActivity.Lang = "A";
                        MainActivity.LangChar = 'A';
                        MainActivity.editor = MainActivity.settings.edit();
                        MainActivity.editor.putString("lang", "A");
                        MainActivity.editor.commit();
                    } else if (EngRB.isChecked()) {  
                            MainActivity.Lang = "E";
                            MainActivity.LangChar = 'E';
                            MainActivity.editor = MainActivity.settings.edit();
                            MainActivity.editor.putString("lang", "E");
                            MainActivity.editor.commit();
                    } 
                    // Leaves settings through an ACTION_VIEW intent on the "main:" URI.
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above that target when it is
                    // already in the task, so this screen is taken off the stack and the main
                    // screen can show the new language.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    Uri intentData = Uri.parse("main:");
                    myIntent.setData(intentData);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                     
            }
        });
        
        // Empties the field and deletes "crn", so the next onCreate falls back to "".
        PreNumClrBT.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v) 
                {
                	PreNumET.setText("");
                	MainActivity.editor = MainActivity.settings.edit();
                	MainActivity.editor.remove("crn");
                	MainActivity.editor.commit();
                }
        });
        PreNumScnBT.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
                {
                    // A new ImageView is built on every click because one view can belong to only
                    // one dialog at a time.
                    ImageView Demo = new ImageView(SettingAct.this);
                	Demo.setImageResource(R.drawable.demo);
                	Demo.setBackgroundColor(Color.parseColor("#e7e7e7"));
                	Demo.setPadding(0, 30, 0, 30);
                    // diabuilder is shared by the scan, subscribe and unsubscribe dialogs. The
                    // builder keeps whatever earlier calls set, so each handler sets its own
                    // message and both buttons before create(), and this one drops its image
                    // from the builder once its dialog is made.
                    diabuilder.setView(Demo);
                    diabuilder.setMessage(DemoText);
                    diabuilder.setCancelable(false)
                    	.setNeutralButton(PreNumScnBT.getText(), new DialogInterface.OnClickListener()  
                        {  
                            public void onClick(DialogInterface dialog, int id) 
                                {
                                    try {
                                        // Request code 1 is the only one onActivityResult handles.
                                        // When no installed app answers this action,
                                        // startActivityForResult throws and the catch block runs.
                                        Intent intent = new Intent("com.google.zxing.client.android.SCAN"); 
                                        startActivityForResult(intent, 1);
                                    } catch (Exception e) {
                                        // No scanner app installed: point the user to the store page
                                        Toast.makeText(getApplicationContext(), warn01, Toast.LENGTH_LONG).show();
                                        // Sends the user to the scanner's store page through a
                                        // market: URI.
                                        Intent marketIntent = new Intent(Intent.ACTION_VIEW); marketIntent.setData(Uri.parse("market://details?id=com.google.zxing.client.android")); startActivity(marketIntent);                                  
                                    }                                     
                                }
                        }).setNegativeButton(btnTxt04, new DialogInterface.OnClickListener() 
                        	{
                            public void onClick(DialogInterface dialog, int id) 
                                {
                                    dialog.cancel();
                                }
                        	});
                    AlertDialog alert = diabuilder.create();
                    diabuilder.setView(null);
                    alert.show();
                }
        });
        subBT.setOnClickListener(new View.OnClickListener()
		{    	
	    	public void onClick(View v)   
	    		{
	    			// An empty number only tints the field and opens no dialog, so no SMS can be
	    			// sent without a number.
	    			if (RegNumET.getText().length()==0) {
	    				RegNumET.setBackgroundColor(Color.parseColor("#fc8787"));
	    			} else {
	    				// The prefix depends on the type and the language. For example, English
	    				// with Civil and "12345" gives "R 12345", and Commercial gives "CR 12345".
	    				// The Arabic branches use the escaped prefixes instead.
	    				if (perRNRB.isChecked()) {
	    					if (MainActivity.LangChar == 'A') {
	    						subText = "\u062A "+RegNumET.getText().toString();
	    					} else {
	    						subText = "R "+RegNumET.getText().toString();
	    					}
	    				} else if (commRNRB.isChecked()) {
	    					if (MainActivity.LangChar == 'A') {
	    						subText = "\u0633\u062A "+RegNumET.getText().toString();
	    					} else {
	    						subText = "CR "+RegNumET.getText().toString();
	    					}
	    				}
	    		    	// subText is computed before the dialog opens. Because it is a field, the
	    		    	// message sent is whatever the latest subscribe click built.
	    		    	diabuilder.setMessage(confirmText);
	    		    	diabuilder.setCancelable(false)
		    		    .setNeutralButton(subBT.getText(), new DialogInterface.OnClickListener()  
		    		        {  
		    		            public void onClick(DialogInterface dialog, int id) 
		    		                {
		    		            		// The SMS goes out only when the neutral button is
		    		            		// pressed. The negative button just cancels.
		    		            		sendSMS("90085", subText);
		    		                }
		    		        }).setNegativeButton(btnTxt04, new DialogInterface.OnClickListener() 
		    		        	{
		    		            public void onClick(DialogInterface dialog, int id) 
		    		            	{
		    		                    dialog.cancel();
		    		            	}
		    		        	});
		    		    AlertDialog alert = diabuilder.create();
		    		    alert.show();
	    			}
	    		}
	    	});
        unsubBT.setOnClickListener(new View.OnClickListener()
		{    	
	    	public void onClick(View v)   
	    		{
	    			// Same empty check as subscribe. The unsubscribe message does not depend on
	    			// the civil or commercial choice.
	    			if (RegNumET.getText().length()==0) {
	    				RegNumET.setBackgroundColor(Color.parseColor("#fc8787"));
	    			} else {
	    		    	diabuilder.setMessage(confirmText);
	    		    	diabuilder.setCancelable(false)
		    		    .setNeutralButton(unsubBT.getText(), new DialogInterface.OnClickListener()  
		    		        {  
		    		            public void onClick(DialogInterface dialog, int id) 
		    		                {
		    		            		// The message is read from the field when the button is
		    		            		// confirmed. For example, English with "12345" sends
		    		            		// "UNSUB 12345".
		    		            		sendSMS("90085", unsubText+" "+RegNumET.getText().toString());
		    		                }
		    		        }).setNegativeButton(btnTxt04, new DialogInterface.OnClickListener() 
		    		        	{
		    		            public void onClick(DialogInterface dialog, int id) 
		    		            	{
		    		                    dialog.cancel();
		    		            	}
		    		        	});
		    		    AlertDialog alert = diabuilder.create();
		    		    alert.show();
	    			}
	    		}
	    	});
    }                                                                                                                                                                                                                                                                                                

    /**
     * Only request 1 with RESULT_OK is handled. A cancelled scan or any other request code does
     * nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // SCAN_RESULT is the decoded text and SCAN_RESULT_FORMAT is the barcode format, as
                // returned by the scanner app. format is stored but not used by the shown code.
                contents = intent.getStringExtra("SCAN_RESULT");
                format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                // A scan is accepted when it has at most 9 characters and
                // OffencesEnqAct.isIntNumber accepts it. For example, "123456789" passes, while
                // "1234567890" has 10 characters and leads to the rescan dialog.
                if ((contents.length()<=9) && (OffencesEnqAct.isIntNumber(contents))) {
                    // These result dialogs use their own fresh builders, so they take no message,
                    // view or buttons from the shared diabuilder.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(warn02+contents).setCancelable(false)
                        .setPositiveButton(btnTxt01, new DialogInterface.OnClickListener()  
                        {  
                            public void onClick(DialogInterface dialog, int id) 
                                {
                                    // Confirming only fills the field. The number is stored only
                                    // when save is pressed.
                                    PreNumET.setText(contents);
                                }
                        }).setNegativeButton(btnTxt02, new DialogInterface.OnClickListener() 
                            {
                            public void onClick(DialogInterface dialog, int id) 
                                {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                        alert.show();
                } else {
                    // On a rejected scan the user can scan again, which loops back into this
                    // method with request code 1, or go back.
                    AlertDialog.Builder builder02 = new AlertDialog.Builder(this);
                    builder02.setMessage(warn03).setCancelable(false)
                        .setPositiveButton(btnTxt03, new DialogInterface.OnClickListener()  
                        {  
                            public void onClick(DialogInterface dialog, int id) 
                                {
                                    // Uses the same action and request code as the first scan, so
                                    // its result is checked again by the same rules.
                                    Intent intent = new Intent("com.google.zxing.client.android.SCAN"); 
                                    startActivityForResult(intent, 1);
                                }
                        }).setNegativeButton(btnTxt04, new DialogInterface.OnClickListener() 
                                {
                            public void onClick(DialogInterface dialog, int id) 
                                {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder02.create();
                        alert.show();
                }
            }
        }   
    }
    /**
     * Sends one plain text message through the default SmsManager. It passes no sent or delivery
     * intents, so the app gets no report of whether the message went out.
     */
    private void sendSMS(String phoneNumber, String message) {
        SmsManager sms = SmsManager.getDefault();
        // The null service-centre argument uses the default centre, and the two null
        // PendingIntents mean no callbacks are made.
        sms.sendTextMessage(phoneNumber, null, message, null, null);
    }
}
