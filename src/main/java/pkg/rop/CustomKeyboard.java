/*
 * Replaces the system keyboard with a KeyboardView from the activity's layout, for the fields
 * passed to registerEditText. Focus or a tap on such a field shows the view, hides the system soft
 * input and tells the listener. Losing focus or pressing the cancel key hides the view and tells
 * the listener again. Each key press edits whichever EditText holds the window's focus at that
 * moment, not a stored field, so one instance serves several registered fields.
 */
package pkg.rop;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An on-screen keyboard of the activity's own (the plate codes), shown instead of the system
 * keyboard for the fields registered with it.
 */
public class CustomKeyboard {

	/** Told when the keyboard shows for a field and when it hides, so the form can make room. */
	public interface OnKeyboardStateChangedListener {
		void OnDisplay(View currentview, KeyboardView currentKeyboard);

		void OnHide(KeyboardView currentKeyboard);
	}

	private Activity mHostActivity;
	private KeyboardView mKeyboardView;
	/**
	 * This listener is called on every show and hide with no null check, so the constructor must
	 * be given a non-null listener.
	 */
	private OnKeyboardStateChangedListener mStateListener;

	public CustomKeyboard(Activity host, int viewid, int layoutid, OnKeyboardStateChangedListener listener) {
		mHostActivity = host;
		mStateListener = listener;
		mKeyboardView = (KeyboardView) host.findViewById(viewid);
		mKeyboardView.setKeyboard(new Keyboard(host, layoutid));
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				View focus = mHostActivity.getWindow().getCurrentFocus();
				if (!(focus instanceof EditText)) {
					return;
				}
				EditText edittext = (EditText) focus;
				Editable editable = edittext.getText();
				// getSelectionStart is -1 when the field has no cursor, and clamping it to 0 makes
				// text go to the front instead of failing.
				int start = Math.max(edittext.getSelectionStart(), 0);
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {
					hideCustomKeyboard();
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
					// With the cursor at 2 in "AB", this deletes the range 1 to 2 and leaves "A";
					// with the cursor at 0 there is nothing before it, so nothing is deleted.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				} else {
					// Each key's code is inserted at the cursor as a single UTF-16 character, so
					// the codes in the layout must be character values.
					editable.insert(start, Character.toString((char) primaryCode));
				}
			}

			@Override public void onPress(int primaryCode) { }
			@Override public void onRelease(int primaryCode) { }
			@Override public void onText(CharSequence text) { }
			@Override public void swipeLeft() { }
			@Override public void swipeRight() { }
			@Override public void swipeDown() { }
			@Override public void swipeUp() { }
		});
	}

	public boolean isCustomKeyboardVisible() {
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	private void showCustomKeyboard(View v) {
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
		InputMethodManager imm = (InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		mStateListener.OnDisplay(v, mKeyboardView);
	}

	public void hideCustomKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
		mStateListener.OnHide(mKeyboardView);
	}

	/** The field gets this keyboard, never the system one, when it takes focus or is tapped. */
	public void registerEditText(int resid) {
		EditText edittext = (EditText) mHostActivity.findViewById(resid);
		edittext.setShowSoftInputOnFocus(false);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showCustomKeyboard(v);
				} else {
					hideCustomKeyboard();
				}
			}
		});
		// Tapping a field that already has focus causes no new focus change, so this listener
		// brings the view back after the cancel key hid it.
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard(v);
			}
		});
	}
}
