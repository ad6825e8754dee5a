/*
 * Launches the app's launcher activity under Robolectric and prints the text of every visible view
 * on its screen. If a dialog is showing after launch, its message and two button labels are
 * printed. When the lang system property is A or E, the positive or neutral button is then clicked
 * before the screen is printed. Nothing is asserted; the output is for reading.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, on Robolectric, and prints what its screen shows; with
 * -Dlang=A or -Dlang=E it then picks that language in the first-launch dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class comes from the package's launch intent rather than being named, so
        // the run follows whatever activity the package declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so a dialog it shows on
        // launch is already up when it is looked for.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + message.getText() + "  [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText() + "]");
            // Without the property lang is empty, and the dialog is left showing untouched.
            String lang = System.getProperty("lang", "");
            if (lang.equals("A")) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (lang.equals("E")) dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // Runs work the click posted to the main looper, so the printed screen shows the
            // result of the choice.
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view ends the walk for its whole subtree, so children of a hidden group are
        // never printed, even visible ones.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
