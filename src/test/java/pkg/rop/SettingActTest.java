/*
 * Opens the settings screen from a home started in English or Arabic. It checks saving and
 * clearing the stored number and language, filling the number from a barcode scan, and the
 * subscribe and unsubscribe text messages. Most actions open a confirmation dialog, and confirm
 * presses its button and idles the main looper so the action's effect exists before it is checked.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pkg.rop.Screens.home;
import static pkg.rop.Screens.idle;
import static pkg.rop.Screens.next;
import static pkg.rop.Screens.open;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {

    /**
     * Starts the home with the stored language, taps the settings tile and returns the screen it
     * opened.
     */
    private static SettingAct settings(String lang) throws Exception {
        MainActivity home = home(lang);
        return (SettingAct) open(home, R.id.setBtn);
    }

    /**
     * Presses a button of the most recent dialog and runs the work it posts.
     */
    private static void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void saveStoresTheNumberAndTheLanguageAndClearRemovesTheNumber() throws Exception {
        SettingAct settings = settings("E");
        // Saving stores the number under "crn" and the language as "A", and updates
        // MainActivity.LangChar at once.
        settings.PreNumET.setText("12345678");
        ((RadioButton) settings.findViewById(R.id.arabRB)).performClick();
        settings.findViewById(R.id.saveSetBT).performClick();
        assertEquals("12345678", MainActivity.settings.getString("crn", null));
        assertEquals("A", MainActivity.settings.getString("lang", null));
        assertEquals('A', MainActivity.LangChar);
        // Saving restarts the home with FLAG_ACTIVITY_CLEAR_TOP alone, and the restarted home then
        // shows its Arabic label.
        Intent main = shadowOf(settings).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        MainActivity home = (MainActivity) next(settings);
        assertEquals("\u0627\u0644\u0625\u062A\u0635\u0627\u0644 \u0628\u0627\u0644\u0637\u0648\u0627\u0631\u0626", home.EmrCallTV.getText().toString());

        // A new settings screen fills the field from the stored number. The clear button empties
        // the field and removes the key, rather than storing an empty value.
        settings = settings("A");
        assertEquals("12345678", settings.PreNumET.getText().toString());
        settings.findViewById(R.id.preNumclrBT).performClick();
        assertEquals("", settings.PreNumET.getText().toString());
        assertFalse(MainActivity.settings.contains("crn"));
    }

    @Test
    public void aScanOfAtMostNineDigitsFillsTheNumberElseOffersARescan() throws Exception {
        SettingAct settings = settings("E");
        // The scan button first asks for confirmation, and its neutral button starts the ZXing
        // scan intent for a result.
        settings.PreNumScnBT.performClick();
        confirm(DialogInterface.BUTTON_NEUTRAL);
        IntentForResult scan = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());

        // A ten-digit result is refused with a message. That message's positive button starts
        // another scan with request code 1.
        shadowOf(settings).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1234567890"));
        assertEquals("The Code You Scaned Dose Not Contain Un ID Number.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm(DialogInterface.BUTTON_POSITIVE);
        scan = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, scan.requestCode);

        // A nine-digit result is accepted: the confirmation shows the number, and its positive
        // button puts the number in the field.
        shadowOf(settings).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "123456789"));
        assertEquals("Scaned ID Number:\n123456789", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("123456789", settings.PreNumET.getText().toString());
        // Subscribe sends the registration field's number, not the scanned one.
        assertEquals("R 31337", sent(settings, R.id.subBT, "31337").getText());
    }

    /**
     * Types the number into the registration field, taps the button and confirms. It then returns
     * the last text message Robolectric recorded, which must have gone to the service's short
     * number.
     */
    private static TextSmsParams sent(SettingAct settings, int button, String number) {
        settings.RegNumET.setText(number);
        settings.findViewById(button).performClick();
        confirm(DialogInterface.BUTTON_NEUTRAL);
        TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("90085", sms.getDestinationAddress());
        return sms;
    }

    @Test
    public void subscribeAndUnsubscribeSendTheirSmsAfterConfirmation() throws Exception {
        SettingAct settings = settings("E");
        // In English, subscribe puts "R" before the number, or "CR" once commRNRB is chosen, and
        // unsubscribe uses "UNSUB".
        assertEquals("R 12345", sent(settings, R.id.subBT, "12345").getText());
        settings.commRNRB.performClick();
        assertEquals("CR 12345", sent(settings, R.id.subBT, "12345").getText());
        assertEquals("UNSUB 777", sent(settings, R.id.unsubBT, "777").getText());

        settings = settings("A");
        // In Arabic the same three actions send the number with Arabic prefixes instead.
        assertEquals("\u062A 12345", sent(settings, R.id.subBT, "12345").getText());
        settings.commRNRB.performClick();
        assertEquals("\u0633\u062A 12345", sent(settings, R.id.subBT, "12345").getText());
        assertEquals("\u0625\u0644\u063A\u0627\u0621 777", sent(settings, R.id.unsubBT, "777").getText());
    }

    @Test
    public void anEmptyNumberOnlyTintsTheField() throws Exception {
        SettingAct settings = settings("E");
        // Clearing the recorded dialogs lets the null checks show that neither button opened one.
        ShadowAlertDialog.reset();
        settings.findViewById(R.id.subBT).performClick();
        // With the registration field empty, subscribe only tints the field's background.
        assertEquals(Color.parseColor("#fc8787"), ((ColorDrawable) settings.RegNumET.getBackground()).getColor());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settings.findViewById(R.id.unsubBT).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
