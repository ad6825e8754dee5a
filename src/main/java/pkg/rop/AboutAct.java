/*
 * Shows an about screen whose texts follow the language flag MainActivity.LangChar: 'A' selects
 * Arabic, and any other value selects English. onCreate looks up the views and styles the three
 * buttons. It then fills the shared fields Privacy, Disclaimer and shareMsg for the chosen
 * language and attaches click listeners that read those fields later. Two buttons open an alert
 * dialog with a scrolling TextView parsed from the HTML in Privacy or Disclaimer. The third sends
 * shareMsg as plain text through an ACTION_SEND intent. Each field is assigned in both language
 * branches before the listeners are attached, so a click never sees an unset value.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class AboutAct extends Activity {
	/**
	 * View references are filled by findViewById in onCreate and are null before it runs.
	 */
	public TextView AboutTV, AboutTitle;
	public Button PrivacyBT, DisclaimerBT, TellBT;
	/**
	 * Privacy and Disclaimer hold HTML source that is parsed only when their dialog opens, while
	 * shareMsg is plain text handed to other apps unchanged.
	 */
	public String Privacy, Disclaimer, shareMsg;
	/**
	 * The anonymous listeners below use this field because inside them the keyword this would mean
	 * the listener, not the activity that dialogs and views need as context.
	 */
	Context mContext = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, otherwise the lookups below return null and the styling
		// calls throw a NullPointerException.
		setContentView(R.layout.about);

		AboutTV = (TextView) findViewById(R.id.aboutTV);
		AboutTitle = (TextView) findViewById(R.id.aboutTitle);
		PrivacyBT = (Button) findViewById(R.id.privacyBT);
		DisclaimerBT = (Button) findViewById(R.id.disclaimerBT);
		TellBT = (Button) findViewById(R.id.tellBT);

		// Each of the three buttons gets white text with a shadow of radius 1, offset 2 pixels
		// right and 2 down, in the same dark colour.
		PrivacyBT.setTextColor(Color.parseColor("#ffffff"));
		PrivacyBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));

		DisclaimerBT.setTextColor(Color.parseColor("#ffffff"));
		DisclaimerBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));

		TellBT.setTextColor(Color.parseColor("#ffffff"));
		TellBT.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));

		// Arabic texts are right-aligned, English ones left-aligned
		if (MainActivity.LangChar == 'A') {
			// In this branch the title, button labels, share message, body and both dialog texts
			// are all set in Arabic.
			AboutTitle.setText("عن البرنامج");
			AboutTV.setGravity(Gravity.RIGHT);
			PrivacyBT.setText("لوائح الخصوصية");
			DisclaimerBT.setText("إخلاء طرف");
			TellBT.setText("أخبر صديق");
			// The newlines here stay real line breaks because this string is sent as text/plain
			// and never goes through Html.fromHtml.
			shareMsg = "تطبيق شرطة عمان السلطانية متوفر للتحميل مجانا من خلال الروابط التالية: \n\n"
					+ "Apple iOS - https://itunes.apple.com/om/app/rop-royal-oman-police/id603143280?mt=8 \n\n"
					+ "Android - https://play.google.com/store/apps/details?id=pkg.rop";
			// Html.fromHtml turns each <br/> into a line break and <b> into bold, so the numbered
			// list and the closing version line render as formatted text.
			AboutTV.setText(Html
					.fromHtml("يهدف تطبيق شرطة عمان السلطانية إلى زيادة التواصل مع الجمهور و تسهيل حصوله على خدمات الشرطة. والرؤية هي تمكين الجمهور من الاستفادة من الخدمات الالكترونية للشرطة المتوفرة حاليا ومستقبلا من أي مكان و عبر أي جهاز محمول عبر تفاعل واضح وسهل.<br/>"
							+ "<br/><b>الخدمات المتوفرة حاليا تشمل:</b>"
							+ "<br/><b>1.</b>الاستفسار ودفع المخالفات."
							+ "<br/><b>2.</b>الاستفسار عن حالة طلب تأشيرة."
							+ "<br/><b>3.</b>الاتصل السريع بالطواريء."
							+ "<br/><b>4.</b>تحديد اقرب مركز للشرطة والمراكز الأخرى."
							+ "<br/><b>5.</b>إرسال موقعك الحالي في حالات الطوارئ."
							+ "<br/><b>6.</b>أسئلة متكررة حول الشرطة وخدماتها."
							+ "<br/><b>7.</b>آخر أخبار وإعلانات الشرطة."
							+ "<br/><b>8.</b>تجديد رخص المركبات الخاصة." + "<br/>"
							+ "<br/>"
							+ "الإصدار : 3.0"));

			// Kept as raw markup and converted in the Privacy click listener; the trailing empty
			// string adds nothing to the value.
			Privacy = "<b>اللوائح الخصوصية المتعلقة بتطبيق شرطة عمان السلطانية</b><br/>"
					+ "تعتبر خصوصية وثقة الأفراد الذين يقومون بإستخدام تطبيق شرطة عمان السلطانية من الأمور الهامة. حيث لا يمكن الحصول على معلومات شخصية من هذا التطبيق ما لم يتم تقديمها بصورة طوعية ورسمية من قبل أي فرد أثناء مشاركته في أي خدمة من خدمات هذا التطبيق التي تتطلب تقديم مثل هذه المعلومات ."
					+ "<br/>"
					+ "<br/><b>الحصول على المعلومات</b>"
					+ "<br/>تتطلب بعض صفحات وخدمات هذا التطبيق الحصول على المعلومات الشخصية التي تعتبر ضرورية لتقديم المعلومات أو الخدمات التي تطلب من قبل الشخص. "
					+ "و هذه \"المعلومات الشخصية\" تكون مثل اسم الشخص والعنوان ورقم الهاتف وبريده الإلكتروني. وكذلك يتم الحصول على معلومات احصائية لكي تساعدنا على فهم كيفية قيام الأشخاص بإستخدام خدامتنا حتى نتمكن من مواصلة العمل لتحسينها وتطويرها. أن المعلومات الإحصائية التي يتم الحصول عليها لن تكون لها اي صله بإي شخص معين ولن تكون هنالك أي محاولة للإطلاع على ملف الأشخاص من قبل الذين يقومون بإستخدام التطبيق. "
					+ "<br/><br/><b>استخدام المعلومات</b>"
					+ "<br/>تستخدم شرطة عمان السلطانية المعلومات المتجمعة للاستجابة الجيدة للجمهور . "
					+ "وقد يكون ذلك بالرد عليكم مباشرة أو بتحسين التطبيق. ويجوز الاحتفاظ بالبريد الإلكتروني أو طلبات المعلومات المطلوبة الأخرى التي ترسل من خلال تطبيق شرطة عمان السلطانية أو تحويلها إلى الإدارة أو القسم المختص ليتسنى لها الرد على الطلب."
					+ "";

			// Contains no tags, yet it still passes through Html.fromHtml in the Disclaimer
			// listener like the other dialog text.
			Disclaimer = "شرطة عمان السلطانية لا تألوا جهدا في ضمان أن ما يحتويه هذا التطبيق من معلومات هي صحيحة وتخضع للتحديث بشكل مستمر وإن كافة ما يحتويه هذا التطبيق هو لغرض توفير المعلومات فقط و لا يمكن تحميل شرطة عمان السلطانية ومسؤوليها وموظفيها، والمرتبطين معها في مجال الأعمال، المسؤولية في حال حدوث أي أضرار أو خسائر، سواء أكان ذلك بطريقة مباشرة أو غير مباشرة، أو كنتيجة لسلسلة من الأحداث أو نشأ نتيجة لإستخدام هذا التطبيق أو أي من محتوياته. تملك شرطة عمان السلطانية الحق في تعديل وتغيير أي جزء من محتويات هذا التطبيق بغير إشعار سابق.";
		} else {
			// Any LangChar other than 'A' lands here, so an unexpected value falls back to
			// English.
			PrivacyBT.setText("Privacy Statement");
			DisclaimerBT.setText("Disclaimer");
			TellBT.setText("Tell a Friend");
			AboutTitle.setText("ABOUT");
			// LEFT mirrors the RIGHT gravity used for the Arabic body above.
			AboutTV.setGravity(Gravity.LEFT);

			shareMsg = "Royal Oman Police application is available for free download through the following links:\n\n"
					+ "Apple iOS - https://itunes.apple.com/om/app/rop-royal-oman-police/id603143280?mt=8\n\n"
					+ "Android - https://play.google.com/store/apps/details?id=pkg.rop";

			AboutTV.setText(Html
					.fromHtml("The ROP app aims at increasing the public’s engagement and providing them with easy access to the services provided by ROP. The vision is to enable the public to avail all of the current and future eServices provided by ROP from any location and any mobile device through a simple and straightforward interface.<br/>"
							+ "<br/><b>Currently the provided services include:</b>"
							+ "<br/><b>1.</b>Inquiring about traffic fines and payment."
							+ "<br/><b>2.</b>Inquiring about visa applications."
							+ "<br/><b>3.</b>Direct call to (9999) in case of emergencies."
							+ "<br/><b>4.</b>Locating the nearest police station and other stations."
							+ "<br/><b>5.</b>Sending your location in case of emergency."
							+ "<br/><b>6.</b>FAQ about ROP and the provided services."
							+ "<br/><b>7.</b>Latest ROP news and announcements ."
							+ "<br/><b>8.</b>Private Motor Vehicle License renewal ."
							+ "<br/><br/> Version: 3.0"));

			// Same layout of bold headings separated by <br/><br/> as the Arabic privacy text,
			// parsed later in the dialog.
			Privacy = "<b>ROP Mobile App Privacy Statement</b>"
					+ "<br/>The privacy, confidence, and trust of individuals who use the ROP mobile app are important to us. No personal information is collected by this app unless provided voluntarily by an individual while participating in an activity that asks for the information. "
					+ "<br/><br/><b>Collection of Information</b>"
					+ "<br/>The ROP app only collects the personal information that is necessary to provide the information or services requested by an individual. \"Personal information\" refers to any information relating to an identified or identifiable individual includes such items as an individual’s name, address, or phone number. We also collect statistical information that helps us understand how people are using the services so we can continually improve them. The information collected is not associated with any specific individual and no attempt is made to profile individuals who use this app. "
					+ "<br/><br/><b>Use of Information</b>"
					+ "<br/>Royal Oman Police (ROP) uses the collected information to respond appropriately to requests. This may be to respond directly to you or to improve the app. E-mail or other information requests sent from the app may be maintained or forwarded to the appropriate departments/sections in order to respond to the request.";

			Disclaimer = "The Royal Oman Police makes every effort to ensure that "
					+ "the information contained in this app is accurate and up to date. "
					+ "However, it will not be liable for any loss, financial or otherwise, "
					+ "arising from the use of the information and the services in this app. "
					+ "The Royal Oman Police reserves the right to make any changes in this app without notice.";
		}

		// Each click builds a new TextView and a new dialog from the current Privacy value;
		// nothing is cached between clicks.
		PrivacyBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TextView PrivacyTV = new TextView(mContext);
				// The movement method lets long text scroll inside the dialog view, and the
				// 20-pixel padding keeps it off the dialog edges.
				PrivacyTV.setMovementMethod(new ScrollingMovementMethod());
				PrivacyTV.setPadding(20, 20, 20, 20);
				PrivacyTV.setText(Html.fromHtml(Privacy));

				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				// Reusing the button's label as the dialog title keeps the title in the chosen
				// language without a second string.
				alert.setTitle(PrivacyBT.getText());
				alert.setView(PrivacyTV);
				alert.setIcon(R.drawable.icon);
				alert.show();
			}
		});

		// Works exactly like the Privacy listener but shows the Disclaimer text under the
		// Disclaimer button's label.
		DisclaimerBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TextView DisclaimerTV = new TextView(mContext);
				DisclaimerTV.setMovementMethod(new ScrollingMovementMethod());
				DisclaimerTV.setPadding(20, 20, 20, 20);
				DisclaimerTV.setText(Html.fromHtml(Disclaimer));

				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setTitle(DisclaimerBT.getText());
				alert.setView(DisclaimerTV);
				alert.setIcon(R.drawable.icon);
				alert.show();
			}
		});

		TellBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// shareMsg is read at click time, so it carries whatever language branch onCreate
				// last ran.
				String shareBody = shareMsg;
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The subject is set to an empty string, so receiving apps get only the EXTRA_TEXT
				// body as content.
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				// The intent is started directly, without a chooser, so the system resolves which
				// installed app handles text/plain sends.
				startActivity(sharingIntent);
			}
		});
	}
}
