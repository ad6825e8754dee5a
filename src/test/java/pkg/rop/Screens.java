package pkg.rop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Moves through the app's screens as a user does. */
final class Screens {

    /** The home screen of a later launch, the language ('A' or 'E') already chosen. */
    static MainActivity home(String lang) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putString("lang", lang).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen that the intent last started from activity resolves to, started with it. */
    static Activity next(Activity from) throws ClassNotFoundException {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the view and goes to the screen it opens. */
    static Activity open(Activity from, int view) throws ClassNotFoundException {
        from.findViewById(view).performClick();
        return next(from);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the key labelled label on the keyboard view. */
    static void press(KeyboardView keyboardView, String label) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                KeyboardView.OnKeyboardActionListener listener =
                        ReflectionHelpers.callInstanceMethod(keyboardView, "getOnKeyboardActionListener");
                listener.onKey(key.codes[0], key.codes);
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }
}
