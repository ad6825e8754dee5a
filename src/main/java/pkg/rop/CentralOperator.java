package pkg.rop;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shared state and helpers of the service screens: the SOAP method a Job was made for, and a
 * plain alert.
 */
public class CentralOperator {
	public static String METHODNAME;

	public static void setMETHODNAME(String methodName) {
		METHODNAME = methodName;
	}

	public static void showAlertView(String title, String message, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setNeutralButton(android.R.string.ok, null);
		builder.create().show();
	}
}
