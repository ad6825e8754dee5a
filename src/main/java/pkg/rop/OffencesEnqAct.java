/*
 * Lets the user look up traffic fines by civil or commercial registration number, optionally
 * narrowed to one vehicle's plate, and then leads to a payment web page or a fines list. onCreate
 * builds a two-language form and wires its radio buttons, vehicle toggle, scan button and enquire
 * button. The enquire button and the scan confirmation store the enquiry in the static fields crn,
 * pltNo, pltCode and rType, then call CallServ. CallServ runs a background check and either fires
 * a "pay:" intent or loads the payment page in the WebView behind a timed loading dialog. A second
 * path reads the same static fields: getMsg builds the enquiry URL and waits for the reply, getDoc
 * parses it as XML, and setFineList renders it through getContent, AddOffInfo and AddVehInfo.
 * MainActivity.LangChar being 'A' selects the Arabic texts and right-to-left ordering throughout.
 */
package pkg.rop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class OffencesEnqAct extends Activity
{
	/**
	 * Localized texts for dialogs, buttons and warnings. onCreate sets them once for the current
	 * language, and the click handlers, onActivityResult and setFineList read them later; being
	 * static, they are shared by every instance of this screen.
	 */
	public static String DemoText ;
	public static String warn01 ;
	public static String warn02 ;
	public static String warn03 ;
	public static String btnTxt01 ;
	public static String btnTxt02 ;
	public static String btnTxt03 ;
	public static String btnTxt04 ;
	public static String warn04 ;
	public static String warn05 ;
	public static String warn06 ;
	public static String DiaBtntxt ;
	/**
	 * The last enquiry URL built by getMsg.
	 */
	public String servUrl ;
	/**
	 * Base address set in onCreate; getMsg puts it in front of the enquiry path.
	 */
	public static String host ;
	/**
	 * 0 for an enquiry by registration number only, 1 while the single-vehicle toggle is on. It
	 * decides which input is validated, which payment URL CallServ builds, and whether setFineList
	 * shows vehicle details once or plate details under each fine.
	 */
	public static int OneVind ;
	/**
	 * crn, pltCode, pltNo and rType hold the enquiry parameters. The handlers fill them before
	 * calling CallServ, and getMsg trims them, so an enquiry by registration number only sets both
	 * plate fields to "" rather than leaving them null.
	 */
	public static String crn ;
	public static String pltCode ;
	public static String pltNo ;
	/**
	 * "p" while the civil number radio button is chosen, "c" for the commercial registration one;
	 * it is sent as RegType or rType.
	 */
	public static String rType ;
	/**
	 * Error text for failed requests. CallServ swaps it for payment-specific wording before it
	 * loads the payment page, so WebView errors show that wording.
	 */
	public static String servMsg;
	public static String msg ;

	public Spinner Codes ;
	/**
	 * pltNoValue and txtPlateCode stay null until the vehicle toggle is first turned on, which
	 * assigns them for the current language.
	 */
	public EditText crnValue ,  pltNoValue ,txtPlateCode ;
	public Button btnEnqire , btnScan ;
	public TextView OffTitle ,OffEnqNotic , OffPayTitle ,crntxt , oneVehicletxt  ,rTypeTV ;
	public WebView OffPayWV ;
	public ToggleButton btnOneV ;
	public RadioButton PerRB , ComRB ;
	public String DataLang ,  mHome , mLang  ,mExit ;
	/**
	 * The Arabic and English plate-input rows. onCreate detaches both, and the toggle re-attaches
	 * only the one for the current language.
	 */
	public LinearLayout arab , eng ;
	/**
	 * Fine count taken from the NumberOfOffenses attribute in setFineList; it bounds the loop over
	 * Offence elements.
	 */
	public int NoOfFines ;

	public RelativeLayout OffEnqForm ;
	public AlertDialog.Builder diabuilder  ;
	
	/**
	 * Loading dialog for the payment page; it stays null until CallServ first loads that page.
	 */
	public ProgressDialog pd ;
	/**
	 * One timer is shared by every payment-page load. onDestroy cancels it, so no timeout can be
	 * scheduled after the screen is gone.
	 */
	Timer timer = new Timer();
	// Dismisses the loading dialog if the payment page does not finish loading in time
	TimerTask task;
	 
	/**
	 * Usable row width in pixels (screen width minus 40). AddOffInfo and AddVehInfo split it into
	 * columns; on a 1080 px screen it is 1040.
	 */
	public int ViewWidth ;
	public String[] CodesValues;
	/**
	 * The last scanned barcode text, read by the confirm button's handler after onActivityResult
	 * has returned.
	 */
	public String contents;
    public String format;
    CustomKeyboard mCustomKeyboard;
    private CustomKeyboard.OnKeyboardStateChangedListener mStateListener;
    
    
	
	/**
	 * Builds the enquiry form. It fills the texts for the current language, starts in
	 * personal-number mode with no vehicle row, prefills the saved number and attaches the
	 * handlers that lead to CallServ.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offenq);
		
		// Initialize OUR keyboard first
				mStateListener = new CustomKeyboard.OnKeyboardStateChangedListener(){
					
					@Override
					public void OnDisplay(View currentview , KeyboardView currentKeyboard) {
						
						RelativeLayout parent = (RelativeLayout) findViewById(R.id.wrapper);  
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT
						);
						layoutParams.addRule(RelativeLayout.ABOVE, currentKeyboard.getId());
						parent.setLayoutParams(layoutParams);
					}

					@Override
					public void OnHide(KeyboardView currentKeyboard) {
						RelativeLayout parent = (RelativeLayout) findViewById(R.id.wrapper);  						
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(						
						RelativeLayout.LayoutParams.MATCH_PARENT,						
						RelativeLayout.LayoutParams.MATCH_PARENT						
						);		
						parent.setLayoutParams(layoutParams);						
					}
					
				}; 
				
		// Both plate-code fields, one per language, are registered with the custom keyboard built
		// from the hexkbd layout. Either one can be on screen, depending on which row the toggle
		// attaches.
		mCustomKeyboard = new CustomKeyboard ( this         ,R.id.keyboardview  ,R.layout.hexkbd       ,mStateListener);
				// Register this edittext to NOT bring up the Android keyboard, but instead ours...
				mCustomKeyboard.registerEditText(R.id.txtPlateCode_ar);
				mCustomKeyboard.registerEditText(R.id.txtPlateCode_en);
		
		host = "https://203.0.113.44";
		diabuilder = new   AlertDialog.Builder(this);
		
	   
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // Screen width in pixels, less 40: for example, 720 px gives 680, and the table columns
	    // are then cut from 680.
	    ViewWidth= dm.widthPixels - 40;
	    
		arab = (LinearLayout) findViewById(R.id.oneVehicle_ar);
		
		eng = (LinearLayout) findViewById(R.id.oneVehicle_en);
		
		crntxt = (TextView) findViewById(R.id.crntxt);
		
		oneVehicletxt = (TextView) findViewById(R.id.oneVehicletxt);
		
		btnScan = (Button) findViewById(R.id.scan);
		
		btnOneV = (ToggleButton) findViewById(R.id.oneVehicle );
				
		btnEnqire = (Button) findViewById(R.id.enquire);
		
		crnValue = (EditText) findViewById(R.id.crn);
		
		CodesValues = getResources().getStringArray(R.array.codes_a);
		
		OffTitle = (TextView) findViewById(R.id.offTitle);
		
		OffEnqNotic  = (TextView) findViewById(R.id.offEnqNotic);
		
		OffEnqForm  = (RelativeLayout) findViewById(R.id.offEnqForm);
		
		rTypeTV = (TextView) findViewById(R.id.regtypeTV);
		
		ComRB = (RadioButton) findViewById(R.id.comRB);
		
		PerRB = (RadioButton) findViewById(R.id.perRB);
		
		// Personal registration is the default. The radio button and rType agree from the start,
		// so an enquiry made without touching the radio buttons is sent with "p".
		PerRB.setChecked(true);
		
		rType ="p";
		
		OneVind = 0;
		
		// Both vehicle rows start detached, so the form first shows only the registration number
		// field.
		OffEnqForm.removeView(arab);
		
		OffEnqForm.removeView(eng);
		
		// Empty on and off texts keep the toggle from showing a label of its own.
		btnOneV.setTextOff("");
		btnOneV.setTextOn("");
		
		
		btnEnqire.setTextColor(Color.parseColor("#ffffff"));
		btnEnqire.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));
		
		btnScan.setTextColor(Color.parseColor("#ffffff"));
		btnScan.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));
		
	
		
		// Language branch: every user-facing text and the radio alignment are set here,
		// right-aligned for Arabic and left-aligned otherwise.
		if (MainActivity.LangChar == 'A') {
			
			
			OffEnqNotic.setText("من خلال هذه الخدمة يمكنك الاستفسار عن المخالفات المرورية المسجلة، انت تحتاج للرقم المدني " +
					"أو التجاري الخاص بك الذي يمكن إدخاله يدويا أو عن طريق المسح الضوئي من بطاقة رخصة القيادة ويمكنك أيضا حفظه في الإعدادات للاستخدام المتعدد.\n" +
					"\n" +
					"خدمات دفع المخالفات متوفرة من خلال هذا البرنامج ويمكنك القيام بذلك بعد الإستفسار عن المخالفات المسجلة.");
			
			
			DiaBtntxt ="  إخفاء  ";
			
			OffTitle.setText("الإستفسار عن المخالفات المرورية");
			
			crntxt.setText("الرقم المدني");
			
			oneVehicletxt.setText("إستفسار عن مركبة محددة");
			
			DemoText ="الرجاء محاذاة كاميرا الهاتف مع الباركود الموجود على بطاقة رخصة القيادة الخاصة بك" ;
			
			btnScan.setText("مسح");
			
			btnTxt01 = "تأكيد";
			
			btnTxt02 = "رفض";
			
			btnTxt03 = "إعادة المسح";
			
			btnTxt04 = "رجوع";
			
			warn01 ="الباركود الذي تم مسحه لا يحتوى على رقم رخصة قيادة.";
			
			warn02 = "رقم رخصة القيادة:\n" ;
			
			warn03 = "تحتاج لبرنامج مسح الباركود لتفعيل هذه الخاصية";

			warn05 = "يرجى ادخال الرقم المدني" ;
			
			warn06 = "يرجى ادخال رقم المركبة" ;
			
			servMsg = "خدمات الاستفسار غير متوفرة حاليا، يرجى المحاولة لاحقا" ;
			
			btnEnqire.setText("إستفسار");
			
			
			rTypeTV.setGravity(Gravity.RIGHT) ;
			rTypeTV.setText("إستفسار عن طريق:");
			
			ComRB.setGravity(Gravity.RIGHT);
			ComRB.setText("رقم السجل التجاري");
			
			PerRB.setGravity(Gravity.RIGHT);
			PerRB.setText("الرقم المدني");
			
			
			
		}
		else
		{
			OffEnqNotic.setText("Through this service you can enquire about traffic fines you might have collected. " +
					"You need your Civil or Commercial Registration Number, which you can type in, scan from your Driving License card, " +
					"or save in the settings so the phone fills it for you.\n" +
					"\n" +
					"Traffic fines Payment services are available through this App and you can do so after fines enquiry.");
			
			DiaBtntxt ="  Hide  ";
			
			OffTitle.setText("TRAFFIC FINES ENQUIRY");
			
			crntxt.setText("Civil Number");
			
			oneVehicletxt.setText("Enquire for a specific vehicle");
			
			DemoText ="Please align the phone’s camera with the barcode on your Driving License Card" ;
			
			btnScan.setText("Scan");
			
			btnTxt01 = "Confirm";
			
			btnTxt02 = "Reject";
			
			btnTxt03 = "Scan Agin";
			
			btnTxt04 = "Back";
			
			warn01 ="The Code You Scaned Dose Not Contain Un ID Number." ;
			
			warn02 = "Scaned ID Number:\n" ;
			
			warn03 ="You Need to install Barcode Scanner" ;
			
			warn05 = "Please Enter the Civil No." ;
			
			warn06 = "Please Enter the plate No." ;
			
			servMsg = "Enquiry Services are currently unavailable, Please Try Again Later" ;
			
			crntxt.setText("Civil Registration Number");
			
			btnEnqire.setText("Enquire");
			
			rTypeTV.setGravity(Gravity.LEFT) ;
			rTypeTV.setText("Enquire fo Fines Using:");
			
			ComRB.setGravity(Gravity.LEFT);
			ComRB.setText("Commercial Registration No.");
			
			PerRB.setGravity(Gravity.LEFT);
			PerRB.setText("Civil Number");
			
			
		}
		
		 // Choosing commercial registration hides the scan button, so barcode scanning is offered
		 // only together with the civil-number label. Switching back to personal shows it again.
		 ComRB.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					rType = "c";
					
					btnScan.setVisibility(View.INVISIBLE);
					
					
					if (MainActivity.LangChar == 'A') {
						
						crntxt.setText("رقم السجل التجاري");
						
					}
					else
					{
						
						crntxt.setText("Commercial Registration No.");
					}
					
				}
			});
		 PerRB.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					rType ="p";
					
					btnScan.setVisibility(View.VISIBLE);
					
					if (MainActivity.LangChar == 'A') {
						
						crntxt.setText("الرقم المدني");
						
						
					}
					else
					{
						crntxt.setText("Civil Number");
						
					}
					
					
				}
			});
		
		
		
		// The toggle starts off, which matches OneVind being 0.
		btnOneV.setChecked(false);
		 
		// Prefills the number saved under the settings key "crn", or leaves the field empty if
		// none is saved.
		crnValue.setText(MainActivity.settings.getString("crn", ""));
		
		// Shows a dialog with a sample image and instructions. Its neutral button starts the
		// scanner with request code 0, which onActivityResult checks for.
		btnScan.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				ImageView Demo = new ImageView(OffencesEnqAct.this);
				Demo.setImageResource(R.drawable.demo);
				Demo.setBackgroundColor(Color.parseColor("#e7e7e7"));
		    	Demo.setPadding(0,30,0,30);
		    	// The builder is a shared field, so each click sets the view, message and buttons
		    	// again before it creates a new dialog.
		    	diabuilder.setView(Demo);
				
		    	diabuilder.setMessage(DemoText);
		    	
		    	diabuilder.setCancelable(false)
		    	
		    	.setNeutralButton(btnScan.getText() ,new DialogInterface.OnClickListener() {

			           public void onClick(DialogInterface dialog, int id) {

			        	   // A scanned number is used as an enquiry by registration number only,
			        	   // and onActivityResult clears the plate fields to match.
			        	   OneVind = 0 ;
			           
			        	   try {
			                    
			                    Intent intent = new Intent(
			                            "com.google.zxing.client.android.SCAN");
			                    // If no installed app handles the scan action,
			                    // startActivityForResult throws. The catch then shows warn03 and
			                    // opens the scanner's store listing.
			                    startActivityForResult(intent, 0);
			                    
			                } catch (Exception e) {
			                	Toast.makeText(getApplicationContext(),warn03, Toast.LENGTH_LONG).show();			                	
			                    Intent marketIntent = new Intent(
			                            Intent.ACTION_VIEW,
			                            Uri.parse("market://details?id=com.google.zxing.client.android"));
			                    startActivity(marketIntent);
			                }
                    
			              
			           }

			       })
			       
			       
			    
			       .setNegativeButton(btnTxt04, new DialogInterface.OnClickListener() {

			           public void onClick(DialogInterface dialog, int id) {

			                dialog.cancel();

			           }

			       });
		

		        AlertDialog alert = diabuilder.create();

		        alert.show();

				
				
			}
		});
			
		
		
		// Turning the toggle on attaches the current language's plate row and looks up its inputs.
		// Turning it off detaches the row and returns to registration-only mode.
		btnOneV.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			boolean on = ((ToggleButton) v).isChecked();
				
				if (on) {
					
					OneVind = 1;
					if (MainActivity.LangChar == 'A') {
						OffEnqForm.addView(arab);
						
						// These lookups run only after the row is attached, and the enquire
						// handler uses them while OneVind is 1.
						pltNoValue = (EditText) findViewById(R.id.vehicleNo_ar);
						
						txtPlateCode =  (EditText) findViewById(R.id.txtPlateCode_ar);
						
						
					}
					else
					{
						OffEnqForm.addView(eng);
						
						pltNoValue = (EditText) findViewById(R.id.vehicleNo_en);
						
						txtPlateCode =  (EditText) findViewById(R.id.txtPlateCode_en);
					}
					
				} else {
					
					OneVind = 0;
					// Removing both rows is harmless, since removing a view that is not a child
					// changes nothing.
					OffEnqForm.removeView(arab);
					
					OffEnqForm.removeView(eng);
				}
			}
		});
		
		
		// Validates the input for the current mode, copies it into the static enquiry fields and
		// calls CallServ. If the required field is empty, it only marks that field and warns.
		btnEnqire.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				if (OneVind ==0) {
					
					if(crnValue.getText().length() ==0)
					{
						// The empty field is tinted red and warn05 is shown; no request is made.
						crnValue.setBackgroundColor(Color.parseColor("#fc8787"));
						Toast errorMsg = Toast.makeText(getApplicationContext(),warn05,Toast.LENGTH_LONG);
						errorMsg.show();
						errorMsg.show();
					}
					else
					{
						
						crn = crnValue.getText().toString();
						// Clearing the plate fields keeps getMsg's trim calls from failing on null
						// and leaves the plate parameters empty.
						pltNo = "";
				    	pltCode ="";
				    	CallServ();
						
					}
					
				}else if (OneVind ==1) {
				
				
				// In vehicle mode only the plate number is checked, so crn may be empty.
				if (pltNoValue.getText().length() ==0) {
					
					pltNoValue.setBackgroundColor(Color.parseColor("#fc8787"));
					Toast errorMsg = Toast.makeText(getApplicationContext(), warn06,Toast.LENGTH_LONG);
					errorMsg.show();
					errorMsg.show();
					
				}else{
					
					String[] myCodes ;

					crn = crnValue.getText().toString();
					pltNo = pltNoValue.getText().toString();
					
					String platecode=txtPlateCode.getText().toString();
					// Get array for language used
					if (MainActivity.LangChar == 'A') {
						myCodes = getResources().getStringArray(R.array.codes_a);							
					   }
					else
						{
						myCodes = getResources().getStringArray(R.array.codes_e);
						
						}
					List<String> codesList = Arrays.asList(myCodes);
					// Index of the plate code in the language's code list (not sent)
					int myIndex= codesList.indexOf(platecode);
					// The plate code is sent exactly as typed.
					pltCode =txtPlateCode.getText().toString();
			    	CallServ();
					
				}
				
				}
					
				}
		});
		
	}
	
	
	
	/**
	 * Sends a background GET to a fixed page and acts on the reply on the UI thread. If the reply
	 * contains "OK", it fires a "pay:" intent; otherwise it shows the payment page in the WebView,
	 * built from the stored enquiry fields.
	 */
	@SuppressWarnings("deprecation")
	public void CallServ()
	{
		String strUrl= "https://www.fines-portal.example/mobilesite/test.html";
		// The check runs off the UI thread; its reply is handled when it arrives, unless the
		// screen is closing or gone by then.
		HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask() {
		@Override
		protected void onPostExecute(String contents) {
		if (isFinishing() || isDestroyed()) return;
		try{
		
		// "OK" may appear anywhere in the reply. A null reply makes contains throw, and the catch
		// below handles that like any other failure.
		if(contents.contains("OK")){
			  Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("pay:"));
              startActivity(myIntent);
			
		
		}else
	    {
		// The indeterminate dialog covers the page load. onPageFinished dismisses it early, and
		// the timer task dismisses it otherwise.
		pd = ProgressDialog.show(OffencesEnqAct.this, "", "Loading...", true);
		// The loading dialog is dismissed after 30000 ms (30 s) even if the page has not finished.
		// A task runs once, so each page load schedules a new one.
		task = new TimerTask() {
			@Override
			public void run() {
				pd.dismiss();
			}
		};
		timer.schedule(task, 30000);
		OffPayTitle = (TextView) findViewById(R.id.offPayTitle);
		
		OffPayWV = (WebView) findViewById(R.id.offPayWV);
		
		// The payment page needs JavaScript, and plugins and file access are switched on below.
		OffPayWV.getSettings().setJavaScriptEnabled(true);
		
		OffPayWV.setWebViewClient(new WebViewClient(){

			@Override
	       	  public void onPageFinished(WebView view, String url) {
	            	if(pd.isShowing() && pd!=null)
	 				   { pd.dismiss();
	 				   }
			    }

			@Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { 
		        handler.cancel(); // Do not load pages with invalid SSL certificates
		    }
			
			@Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				
				Toast errorMsg = Toast.makeText(getApplicationContext(), servMsg ,Toast.LENGTH_LONG);
				errorMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,0, 0);
				errorMsg.show();
				errorMsg.show();
				
				finish();
				
	        }

		}); 
		
		 
		 OffPayWV.getSettings().setPluginState(WebSettings.PluginState.ON);
		 OffPayWV.getSettings().setAllowFileAccess(true);
		 
		
		// DataLang becomes the language segment of the payment URL, "ar" or "en".
		if (MainActivity.LangChar == 'A') {

				OffPayTitle.setText("دفع المخالفات");
				
				DataLang ="ar";
				
				servMsg = "خدمات الدفع غير متوفرة حاليا، يرجى المحاولة لاحقا" ;
		}
		else
		{

			OffPayTitle.setText("FINES PAYMENT");

			DataLang ="en";
			
			servMsg = "Payment Services are currently unavailable, Please Try Again Later" ;
		}
		
		// Vehicle mode adds pltCode and pltNum to the query. Otherwise only crNum and RegType are
		// sent, for example crNum=12345&RegType=p.
		if(OneVind ==1)
		{
			OffPayWV.loadUrl("https://www.fines-portal.example/mTraffic/TOPayment/"+DataLang +"/mobilePayment.aspx?crNum="+ crn+"&RegType="+ rType +"&pltCode=" + pltCode + "&pltNum=" + pltNo);
		}
		else
		{
			OffPayWV.loadUrl("https://www.fines-portal.example/mTraffic/TOPayment/"+DataLang +"/mobilePayment.aspx?crNum="+ crn+"&RegType="+ rType);
			
		}
	    }
		
		}catch(Throwable e){
			
			Toast errorMsg = Toast.makeText(getApplicationContext(), servMsg ,Toast.LENGTH_LONG);
			errorMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,0, 0);
			errorMsg.show();
			errorMsg.show();
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("offenq:"));
	        startActivity(myIntent);
		}
		}
		};
		httpGetAsyncTask.execute(strUrl);
		
	}

	/**
	 * The timeout and the payment page's loading dialog end with the screen.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		// pd is null if no payment page was ever loaded.
		if (pd != null) pd.dismiss();
		super.onDestroy();
	}
	
	/**
	 * True only when Integer.parseInt accepts the text. For example, "12345" and "-5" give true,
	 * while "12a", "" and "2147483648" (too large for an int) give false.
	 */
	public static boolean isIntNumber(String num) {
	    boolean b = false;
	    try {
	        Integer.parseInt(num);
	        b = true;
	    } catch(NumberFormatException e) {
	     
	    }
	    return b;
	}
	
	/**
	 * Fetches the enquiry reply through getMsg and parses it as namespace-aware XML. If the reply
	 * holds an Error element, its ReturnStatus attribute is stored in warn04 and shown, this
	 * screen closes and an "offenq:" intent is fired, but the parsed document is still returned.
	 * On any exception it shows servMsg, closes the screen and returns null.
	 */
	public Document  getDoc()
	{   
		Document doc = null  ;
		
		  
		//Call server
		
			Thread mThread = new Thread() {
   			 @Override
   			 public void run() {
   				
   			 }
   			 };mThread.start();
   			try{
   				// getMsg waits for its background request, so this line blocks until the reply or
   				// a failure. A null reply makes the StringReader throw, which leads to the catch
   				// below.
   				String res = getMsg();
       			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
     			factory.setNamespaceAware(true);
     			DocumentBuilder builder = factory.newDocumentBuilder();  
     			doc = builder.parse(new InputSource(new StringReader(res)));
     			// An Error element at any depth counts. warn04 keeps the status, so setFineList's
     			// error dialog can show it later.
     			if (doc.getElementsByTagName("Error").item(0) != null) {
     				warn04 = getContent(doc , "/Error/@ReturnStatus");
     				Toast errorMsg = Toast.makeText(this, warn04 ,Toast.LENGTH_LONG);
    				errorMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,0, 0);
    				errorMsg.show();
    				errorMsg.show();
     			
     			finish();
     			
     			
     			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("offenq:"));
		        startActivity(myIntent);
     			}
     			
     			
     			} catch (Exception e) {
     				
     				Toast errorMsg = Toast.makeText(this, servMsg ,Toast.LENGTH_LONG);
    				errorMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,0, 0);
    				errorMsg.show();
    				errorMsg.show();				
    				finish();
    	              			
     			}
   					
		
		
		return doc;
	}
	
	
	/**
	 * Handles results for request code 0 only, from the scan button or a rescan. A cancelled scan
	 * does nothing.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 0) {

            if (resultCode == RESULT_OK) {

                contents = intent.getStringExtra("SCAN_RESULT");

                format = intent.getStringExtra("SCAN_RESULT_FORMAT");

                // The scan is accepted only if it is at most 9 characters and parses as an int.
                // For example, "12345678" leads to the confirm dialog, while "AB123" or
                // "1234567890" leads to warn01 and an offer to scan again.
                if(contents.length() <= 9 && isIntNumber(contents)){

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
			        builder.setMessage(warn02 + contents)
			        .setCancelable(false)
			        .setPositiveButton(btnTxt01, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			                // Confirming uses the scanned number as crn with empty plate fields,
			                // the same shape as an enquiry by registration number only.
			                crn = contents;
			                
			                pltNo = "";
					    	pltCode ="";
					        if (crn.length() == 0) {
							 
							 
								Toast errorMsg = Toast.makeText(getApplicationContext(), warn05,Toast.LENGTH_LONG);
								errorMsg.show();
						 }else
						 {
							 CallServ();
						 }
			            }
			        })
			        .setNegativeButton(btnTxt02, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			            }
			        });
			        AlertDialog alert = builder.create();
			        alert.show();
                }else
                {
                	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		        builder.setMessage(warn01)
    		        .setCancelable(false)
    		        .setPositiveButton(btnTxt03, new DialogInterface.OnClickListener() {
    		            public void onClick(DialogInterface dialog, int id) {
    		                // A rescan uses the same request code, so its result comes back to
    		                // this method.
    		                startActivityForResult(new Intent(
    		                        "com.google.zxing.client.android.SCAN"), 0);
    		            }
    		        })
    		        .setNegativeButton(btnTxt04, new DialogInterface.OnClickListener() {
    		            public void onClick(DialogInterface dialog, int id) {
    		                dialog.cancel();
    		            }
    		        });
    		        AlertDialog alert = builder.create();
    		        alert.show();
                }

            } 
        }  
    }
	
	/**
	 * Replaces the screen with the fines layout and fills it from the parsed reply. A document
	 * rooted at Offences lists each Offence; any other document is treated as a single Vehicle
	 * with no fines. Any exception in building the lists ends in the dialog in the catch.
	 */
	@SuppressLint("SimpleDateFormat")
	public void setFineList(Document doc)
	{

		setContentView(R.layout.fines);
		
		TextView FineTitle = (TextView) findViewById(R.id.fineTitle);
		
		RelativeLayout VehInfoView = (RelativeLayout) findViewById(R.id.VehInfoView);
		
		TextView VehInfoTV = (TextView) findViewById(R.id.VehInfo);
		
		TableLayout VehInfo =(TableLayout)findViewById(R.id.vehTable);
		
		TextView OffEnqNotic2 = (TextView) findViewById(R.id.offEnqNotic2);
		
		TextView NoOfFinestxtV = (TextView) findViewById(R.id.NoOfFines);
		
		TextView TotalOfFinestxtV = (TextView) findViewById(R.id.TotalOfFines);
		
		Button offPay = (Button) findViewById(R.id.pay);
		
		TableLayout FineLv = (TableLayout) findViewById(R.id.finesTable);
		
		TextView OffNotic = (TextView) findViewById(R.id.offNotic);
		
		
		
		try {
		String TNo;
		String DnT;
		String Loc;
		String Amn;
		String Des;
		String vehinfos ;
		String Num ;
		String TAmn ;
		String PltNo ;
		String PltCode ;
		String PltType ;
		String VehColor ;
		String VehMake ;
		String VehType ;
		String VehModel ;
		String RegEnd ;
		String EngCap ;
		String EngCyl ;
		
if (MainActivity.LangChar == 'A') {
				
			FineTitle.setText("المخالفات المسجلة");
			
			
			TNo = "رقم المخالفة";
			DnT = "التاريخ والوقت";
			Loc = "الموقع";
			Amn = "قيمة المخالفة";
			Des ="الوصف";
			vehinfos = "بيانات المركبة";
			Num = " عدد المخالفات";
			TAmn = " مجموع  قيمة المخالفات";
			PltNo = "رقم المركبة";
			PltCode = "الرمز";
			PltType ="نوع التسجيل";
			VehColor ="اللون";
			VehMake ="الصنع";
			VehType ="النوع";
			VehModel ="الطراز";
			RegEnd ="تاريخ الإنتهاء";
			EngCap ="سعة المحرك";
			EngCyl ="عددالإسطوانات";
			
			offPay.setText("دفع المخالفات");
			
			OffNotic.setText("لا يعتبر هذا المستند رسميا");
			
			OffEnqNotic2.setText("تنويه:\n" +
					"- هذه الخدمه تظهر فقط 50 مخالفة في المره الواحده.\n" +
					"\n" +
					"- في حالة وجود إشكالية في المخالفات المعروضة يرجى مراجعة الإداره العامه للمرور.\n" +
					"\n");
			
		}
else
{

	FineTitle.setText("REGISTERED FINES");
	
	TNo = "TOR Number";
	DnT = "Date & Time";
	Loc = "Location";
	Amn = "Amount";
	Des ="Description";
	vehinfos = "Vehicle Information";
	Num = " No. Of Offences";
	TAmn = " Total Amount";
	PltNo = "Plate No.";
	PltCode = "Plate Code";
	PltType ="Reg Type";
	VehColor ="Color";
	VehMake ="Make";
	VehType ="Type";
	VehModel ="Model";
	RegEnd ="Registration End";
	EngCap ="Engine Capacity";
	EngCyl ="No. of Cylinders";
	
	offPay.setText("Fines Payment");
	
	OffNotic.setText("This is NOT an Official Document");
	
	OffEnqNotic2.setText("Note: \n" +
			"\n" +
			"- This service will displays only 50 fines at a time.\n" +
			"\n" +
			"- If any problems raised regarding the fines displayed please contact Directorate General of Traffic.\n" +
			"\n");
	
	}


VehInfoTV.setGravity(Gravity.NO_GRAVITY);

VehInfoTV.setText(vehinfos);

NoOfFinestxtV.setGravity(Gravity.NO_GRAVITY);
NoOfFinestxtV.setTextSize(18);
// The count and total come from attributes of the Offences root; getContent turns a missing
// attribute into "No Information".
NoOfFinestxtV.setText(Num + "\t:\t" + getContent(doc , "/Offences/@NumberOfOffenses"));

TotalOfFinestxtV.setGravity(Gravity.NO_GRAVITY);
TotalOfFinestxtV.setTextSize(18);
TotalOfFinestxtV.setText(TAmn + "\t:\t" +  getContent(doc, "/Offences/@FinesTotal") + "\n");

offPay.setTextColor(Color.parseColor("#ffffff"));
offPay.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));


FineLv.setPadding(8, 8, 8, 8);


if (MainActivity.LangChar == 'A') {
	FineLv.setGravity(Gravity.RIGHT);
	VehInfo.setGravity(Gravity.RIGHT);
	
}

// An Offences element means there are fines to list. Otherwise the else branch shows the vehicle
// alone with a no-fines message.
if (doc.getElementsByTagName("Offences").item(0) != null) {
	
	if (OneVind ==1) {
		
	VehInfoView.setVisibility(View.VISIBLE);
	
	VehInfoTV.setVisibility(View.VISIBLE);
	
	// Vehicle details come from the first Offence only. A date shorter than 8 characters makes
	// charAt throw, and the catch below shows the error dialog.
	String s = getContent(doc, "/Offences/Offence[1]/Vehicle/RegistrationEnd");
	// yyyyMMdd -> yyyy-MM-dd. A missing date shows as "No Information", like the other fields.
	String RegEndDate = "No Information".equals(s) ? s : "" + s.charAt(0) +s.charAt(1) +s.charAt(2) +s.charAt(3) + "-" 
			+s.charAt(4) +s.charAt(5) + "-" +s.charAt(6) +s.charAt(7); 
	
	AddVehInfo(VehInfo, PltNo , getContent(doc, "/Offences/Offence[1]/Vehicle/PlateDigits"));

	AddVehInfo(VehInfo, PltCode , getContent(doc, "/Offences/Offence[1]/Vehicle/PlateCharacters"));
	
	AddVehInfo(VehInfo, PltType , getContent(doc, "/Offences/Offence[1]/Vehicle/PlateDescription"));
	
	AddVehInfo(VehInfo, VehMake , getContent(doc, "/Offences/Offence[1]/Vehicle/VehicleMake"));
	
	AddVehInfo(VehInfo, VehType , getContent(doc, "/Offences/Offence[1]/Vehicle/VehicleType"));
	
	AddVehInfo(VehInfo, VehColor , getContent(doc, "/Offences/Offence[1]/Vehicle/VehicleColors"));
	
	AddVehInfo(VehInfo, VehModel , getContent(doc, "/Offences/Offence[1]/Vehicle/VehicleModel"));
	
	AddVehInfo(VehInfo, EngCap , getContent(doc, "/Offences/Offence[1]/Vehicle/EngineCapacity"));
	
	AddVehInfo(VehInfo, EngCyl , getContent(doc, "/Offences/Offence[1]/Vehicle/EngineCylinders"));
	
	AddVehInfo(VehInfo, RegEnd , RegEndDate);
	
	
	}

	// A missing count becomes "No Information", so parseInt throws and the error dialog is shown.
	// XPath positions start at 1: a count of 3 reads Offence[1] to Offence[3], and 0 lists
	// nothing.
	NoOfFines = Integer.parseInt(getContent(doc , "/Offences/@NumberOfOffenses"));
	for (int i=1 ; i <=NoOfFines ; i++)
	   {	
		
		TableLayout fineDetail = new TableLayout(this);
		
		AddOffInfo(fineDetail , i , TNo , getContent(doc,"/Offences/Offence["+ i + "]/@TORNumber"));
		
		// In registration-only mode the vehicle panel stays hidden, and each fine shows its own
		// plate code, number and type instead.
		if (OneVind ==0) {
			
			VehInfoView.setVisibility(View.INVISIBLE);
			
			VehInfoTV.setVisibility(View.INVISIBLE);
			
			AddOffInfo(fineDetail , i , PltCode , getContent(doc, "/Offences/Offence[" + i +"]/Vehicle/PlateCharacters"));
			
			AddOffInfo(fineDetail , i , PltNo , getContent(doc, "/Offences/Offence[" + i +"]/Vehicle/PlateDigits"));
		
			AddOffInfo(fineDetail , i , PltType , getContent(doc, "/Offences/Offence[" + i +"]/Vehicle/PlateDescription"));

		}
		
		AddOffInfo(fineDetail , i ,  DnT , getContent(doc, "/Offences/Offence[" + i +"]/OffenseDateTime"));
		
		AddOffInfo(fineDetail , i , Loc , getContent(doc, "/Offences/Offence[" + i +"]/Location"));
		
		AddOffInfo(fineDetail , i , Amn , getContent(doc, "/Offences/Offence[" + i +"]/FineAmount"));
		
		AddOffInfo(fineDetail , i , Des , getContent(doc, "/Offences/Offence[" + i +"]/OffenseDescription"));
		
		FineLv.addView(fineDetail);
		
		// An empty one-cell table is added after each fine as a spacer.
		TableLayout spaceTL = new TableLayout(this);
		TextView spaceTV = new TextView(this);
		spaceTL.addView(spaceTV);
		
		FineLv.addView(spaceTL);
		
	   }
}else
{	
	
	VehInfoView.setVisibility(View.VISIBLE);
	
	VehInfoTV.setVisibility(View.VISIBLE);
	
	// With no fines, the pay button, total, notice and disclaimer are hidden, and the count line
	// is centred to hold the thank-you message.
	offPay.setVisibility(View.INVISIBLE);
	
	TotalOfFinestxtV.setVisibility(View.INVISIBLE);
	
	OffNotic.setVisibility(View.INVISIBLE);
	
	OffEnqNotic2.setVisibility(View.INVISIBLE);
	
	NoOfFinestxtV.setGravity(Gravity.CENTER);
	
	if (MainActivity.LangChar == 'A') {
		NoOfFinestxtV.setText("لا توجد مخالفات مسجلة\n" +
				"نشكر لك إلتزامك بإرشادات وقواعد المرور");
	}else
	{
		NoOfFinestxtV.setText("There are no fines recorded\n" +
	      			"We appreciate that you abide by traffic rules and guidelines.");
	}
	
	// Here the vehicle fields are read from a Vehicle root, and the date uses the same 8-character
	// reformatting. Plate type and engine capacity are not listed in this branch.
	String s = getContent(doc, "/Vehicle/RegistrationEnd");

		String RegEndDate = "No Information".equals(s) ? s : "" + s.charAt(0) +s.charAt(1) +s.charAt(2) +s.charAt(3) + "-" 
				+s.charAt(4) +s.charAt(5) + "-" +s.charAt(6) +s.charAt(7); 
		
		AddVehInfo(VehInfo, PltNo , getContent(doc, "/Vehicle/PlateDigits"));

		AddVehInfo(VehInfo, PltCode , getContent(doc, "/Vehicle/PlateCharacters"));
		
		AddVehInfo(VehInfo, VehMake , getContent(doc, "/Vehicle/VehicleMake"));
		
		AddVehInfo(VehInfo, VehType , getContent(doc, "/Vehicle/VehicleType"));
		
		AddVehInfo(VehInfo, VehColor , getContent(doc, "/Vehicle/VehicleColors"));
		
		AddVehInfo(VehInfo, VehModel , getContent(doc, "/Vehicle/VehicleModel"));
		
		AddVehInfo(VehInfo, EngCyl , getContent(doc, "/Vehicle/EngineCylinders"));

	    AddVehInfo(VehInfo, RegEnd , RegEndDate);

}


// The pay button fires the same "pay:" intent as an "OK" reply in CallServ.
offPay.setOnClickListener(new View.OnClickListener() {
	
	public void onClick(View v) {

			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("pay:"));
            startActivity(myIntent);
		
	}
});

	
		
		} catch (Throwable e) {
	    	  
				// Shows the server's status from warn04 if getDoc set it, otherwise servMsg. Its
				// button closes this screen and starts it again with the same intent.
				AlertDialog.Builder diabuilder = new AlertDialog.Builder(this);
				
				diabuilder.setMessage((warn04 == null ? servMsg : warn04).trim())
				.setCancelable(false)
				.setNeutralButton(DiaBtntxt.toString(),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
						Intent myIntent = getIntent(); startActivity(myIntent);
					}
				});
				
				AlertDialog declineAlert = diabuilder.create();
				declineAlert.show();		            
			   }
		
	}
	
	
/**
 * Appends one "title : data" row to a fine's table. Odd positions use finestyle1 with white text,
 * and even positions use finestyle2 with dark blue text; for example, fine 2 gets finestyle2. The
 * title takes a third of (ViewWidth - 20) and the data two thirds, so 1040 gives 340 and 680 px. A
 * null data value makes trim throw, which setFineList's catch handles.
 */
public void  AddOffInfo(TableLayout tl , int pos , String title , String data)
{
	tl.setPadding(0 ,20 , 0, 20);
	int txtColor =Color.parseColor("#ffffff");
	// Every call resets the background, which is harmless because all rows of one fine share the
	// same position.
	tl.setBackgroundResource(R.drawable.finestyle1);
	// Alternate background and text colour for even entries
	if (pos%2 == 0) {
		tl.setBackgroundResource(R.drawable.finestyle2);
		txtColor =Color.parseColor("#003061");
	}
	
	
	
	TableRow tr = new TableRow(this);
	
	TextView col = new TextView(this);
	col.setText(":");
	col.setTextColor(txtColor);
	col.setWidth(15);
	col.setShadowLayer(1, 1, 1, Color.parseColor("#7b7b7b"));
	col.setGravity(Gravity.CENTER_HORIZONTAL);
	col.setTextSize(18);
	col.setTypeface(Typeface.DEFAULT_BOLD);
	
	
	TextView Title = new TextView(this);
	Title.setText("  " + title.trim());
	Title.setTextColor(txtColor);
	Title.setTextSize(18);
	Title.setShadowLayer(1, 1, 1, Color.parseColor("#7b7b7b"));
	Title.setWidth((ViewWidth-20)/3);
	Title.setTypeface(Typeface.DEFAULT_BOLD);
	
	TextView Data = new TextView(this);
	Data.setText(" " + data.trim() + " ");
	Data.setShadowLayer(1, 1, 1, Color.parseColor("#7b7b7b"));
	Data.setWidth( ((ViewWidth-20)/3)*2);
	Data.setTextColor(txtColor);
	Data.setTextSize(18);
	 
	
	
	// For Arabic the views are added in reverse order, so the title sits on the right with the
	// data to its left.
	if (MainActivity.LangChar == 'A') {
		Title.setGravity(Gravity.RIGHT);
		Data.setGravity(Gravity.RIGHT);
		tr.addView(Data);
		tr.addView(col);
		tr.addView(Title);
	
	}else
	{
		Title.setGravity(Gravity.LEFT);
		Data.setGravity(Gravity.LEFT);
		tr.addView(Title);
		tr.addView(col);
		tr.addView(Data);
	}
		
		tl.addView(tr);
		
} 


/**
 * Appends one "title : data" row to the vehicle table. The title and data each take half of
 * (ViewWidth - 50), beside a 50 px separator; for example, 1040 gives 495 px each. Arabic reverses
 * the order as in AddOffInfo.
 */
public void  AddVehInfo(TableLayout tl , String title , String data)
{
	int txtColor =Color.parseColor("#003061");
	int shadowColor = Color.parseColor("#ffffff");
	TableRow tr = new TableRow(this);
	
	
	TextView col = new TextView(this);
	col.setText(" : ");
	col.setTextColor(txtColor);
	col.setShadowLayer(1, 1, 1, shadowColor);
	col.setTextSize(15);
	col.setWidth(50);
	col.setGravity(Gravity.CENTER_HORIZONTAL);
	col.setTypeface(Typeface.DEFAULT_BOLD);
	
	
	TextView Title1 = new TextView(this);
	Title1.setText(title.trim());
	
	Title1.setShadowLayer(1, 1, 1, shadowColor);
	Title1.setTextColor(txtColor);
	
	Title1.setTextSize(15);
	Title1.setTypeface(Typeface.DEFAULT_BOLD);
	Title1.setWidth((ViewWidth-50)/2);
	
	
	TextView Data1 = new TextView(this);
	Data1.setText(data.trim());
	Data1.setTextColor(txtColor);
	Data1.setShadowLayer(1, 1, 1, shadowColor);
	Data1.setTextSize(15);
	Data1.setWidth((ViewWidth-50)/2);
	
	
	if (MainActivity.LangChar == 'A') {
		
		Title1.setGravity(Gravity.RIGHT);
		Data1.setGravity(Gravity.RIGHT);
		tr.addView(Data1);
		tr.addView(col);
		tr.addView(Title1);
	
	}else
	{
		Title1.setGravity(Gravity.LEFT);
		Data1.setGravity(Gravity.LEFT);
		tr.addView(Title1);
		tr.addView(col);
		tr.addView(Data1);
	}
	
	
	
	tl.addView(tr);
	
}

/**
 * Evaluates an XPath expression against the document as a string. A path that matches nothing
 * gives "", which becomes "No Information". If compiling or evaluating fails, a "getContent" toast
 * is shown and null is returned.
 */
public String getContent(Document doc  , String path )
{
	String content = null;
	try{
	XPath xpath = XPathFactory.newInstance().newXPath();
	XPathExpression expr = xpath.compile(path);
	 content = (String) expr.evaluate(doc, XPathConstants.STRING);   }
	
	catch(Throwable e){
		Toast errorMsg = Toast.makeText(this, "getContent", Toast.LENGTH_LONG);
		errorMsg.show();
		errorMsg.show();
	}

	if ("".equals(content))
	{
		content = "No Information" ;
	}
	
	return content;
}

// Builds the enquiry URL and fetches the server response
public String getMsg() throws Exception{
		    BufferedReader in=null;
		    String page = null;
		    
		    
		    try{

		    	// If any parameter is null, trim throws, the catch shows servMsg, and the method
		    	// returns null.
		    	crn = crn.trim();
		    	pltNo = pltNo.trim();
		    	pltCode = pltCode.trim();
		    	
		    	// The query carries crn, MainActivity.Lang, rType and both plate values in that
		    	// order. An enquiry by registration number only ends with empty pltDigit= and
		    	// pltCode= values.
		    	servUrl =   host + "/mTOffenceWS/FineEnquiry.asmx/showOffences?crn=" + crn + "&lang=" + MainActivity.Lang + "&rType=" +rType + "&pltDigit=" + pltNo + "&pltCode=" + pltCode;
		    	
		    	HttpGetAsyncTask task = new HttpGetAsyncTask();
				
				
				task.execute(servUrl);
				// get waits for the background request to finish and returns its result, so the
				// caller is blocked until then.
				page = task.get();
				
		    }	    	
			catch(Exception e)
			{
				Toast errorMsg = Toast.makeText(this, servMsg ,Toast.LENGTH_LONG);
				errorMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,0, 0);
				errorMsg.show();
				errorMsg.show();
				
			} 
		    finally
		    {
		    	if(in!=null)
		    		 {  
		    		try{
		    			in.close();
		    			}
		    			   catch (IOException e){
		     	        Toast errorMsg = Toast.makeText(this, "in=null" ,Toast.LENGTH_LONG);
		         		errorMsg.show();
		         		errorMsg.show();
				           }
		    		 }
		    }
		// Null whenever the request failed.
		return page;
	}

}
