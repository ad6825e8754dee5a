/*
 * Starts MainActivity with no stored language to check the first-launch language picker. It then
 * checks what each choice does to the home screen, the default locale and the string resources.
 */
package pkg.rop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String label(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchAsksTheLanguageAndTheNextLaunchSkipsIt() {
        // No language is stored yet, so the picker shows and cannot be cancelled. The home layout
        // is not set yet, so its views are absent.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        assertFalse(shadowOf(picker).isCancelable());
        assertNull(first.findViewById(R.id.emrCallTV));

        // The positive button chooses Arabic, and idling runs the posted work before the labels
        // are read.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u0627\u0644\u0625\u062A\u0635\u0627\u0644 \u0628\u0627\u0644\u0637\u0648\u0627\u0631\u0626", label(first, R.id.emrCallTV));
        // The choice also changes the default locale, so getString resolves the Arabic resources.
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("\u062A\u062C\u062F\u064A\u062F \u0627\u0644\u0645\u0644\u0643\u064A\u0629", first.getString(R.string.RenewMulkiyaActivityTitle));

        // Clearing the recorded dialogs lets the null check below prove that the second launch
        // shows no picker.
        ShadowAlertDialog.reset();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals('A', MainActivity.LangChar);
        assertEquals("\u0627\u0644\u0625\u062A\u0635\u0627\u0644 \u0628\u0627\u0644\u0637\u0648\u0627\u0631\u0626", label(next, R.id.emrCallTV));
    }

    @Test
    public void englishShowsTheEnglishHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The neutral button chooses English.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals('E', MainActivity.LangChar);
        assertEquals("Emergency Call", label(activity, R.id.emrCallTV));
        assertEquals("Renew Mulkiya", activity.getString(R.string.RenewMulkiyaActivityTitle));
    }
}
