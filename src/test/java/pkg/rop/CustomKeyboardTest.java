/*
 * Drives the plate-code keyboard on the renewal form, reaching it from the home screen through the
 * traffic screen. It checks that focus shows the keyboard in place of the system one and that its
 * keys type and hide it. It also checks that the wrapper is laid out above the keyboard only while
 * the keyboard shows, and that a back press hides it before leaving.
 */
package pkg.rop;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pkg.rop.Screens.home;
import static pkg.rop.Screens.open;
import static pkg.rop.Screens.press;

/** The plate-code keyboard, on the renewal form. */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardTest {

    /**
     * Returns the id of the view the wrapper is placed above, or 0 when that rule is unset.
     */
    private static int aboveRule(VehicleRegistrationRenewalActivity renewal) {
        View wrapper = renewal.findViewById(R.id.wrapper);
        return ((RelativeLayout.LayoutParams) wrapper.getLayoutParams()).getRule(RelativeLayout.ABOVE);
    }

    @Test
    public void aRegisteredFieldGetsTheKeyboardWhichTypesHidesAndGoesOnBack() throws Exception {
        TrafficActivity traffic = (TrafficActivity) open(home("E"), R.id.offEnqBtn);
        VehicleRegistrationRenewalActivity renewal = (VehicleRegistrationRenewalActivity) open(traffic, R.id.renewMulkiya);
        KeyboardView keyboard = renewal.findViewById(R.id.keyboardview);
        EditText plateCode = renewal.findViewById(R.id.txtPlateCode);
        InputMethodManager input = (InputMethodManager) renewal.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Focus goes to an unregistered field first, so the later focus on the plate code is a
        // real focus change.
        renewal.findViewById(R.id.txtPlateNumber).requestFocus();
        assertEquals(View.GONE, keyboard.getVisibility());
        plateCode.requestFocus();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertFalse(plateCode.getShowSoftInputOnFocus());
        assertFalse(shadowOf(input).isSoftInputVisible());
        assertEquals(R.id.keyboardview, aboveRule(renewal));

        press(keyboard, "\u0628");
        assertEquals("\u0628", plateCode.getText().toString());
        press(keyboard, "HIDE");
        assertEquals(View.GONE, keyboard.getVisibility());
        assertEquals(0, aboveRule(renewal));

        // Tapping the field, which still has focus, shows the keyboard again without a new focus
        // change.
        plateCode.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The first back press only hides the keyboard; the second one finishes the screen.
        renewal.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(renewal.isFinishing());
        renewal.onBackPressed();
        assertTrue(renewal.isFinishing());
    }
}
