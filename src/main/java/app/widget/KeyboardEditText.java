/*
 * Treats focus as the keyboard's state: every focus change is reported to the single listener, and
 * a back key release that arrives before the input method sees it turns into a loss of focus, so
 * both ways of closing end in the same report.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field that tells its listener when the soft keyboard is opened for it or closed: it opens
 * with the field's focus, and closes when the focus goes or the back key hides the keyboard.
 */
public class KeyboardEditText extends AppCompatEditText {

    public interface KeyboardListener {
        void onKeyboardChanged(KeyboardEditText view, boolean shown);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the reports.
     */
    private KeyboardListener keyboardListener;

    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (keyboardListener != null) {
            // Called with the new focus state, so gaining focus reports shown as true and losing
            // it reports false.
            keyboardListener.onKeyboardChanged(this, focused);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back while the keyboard is up hides it: the field gives up its focus, which tells the
        // listener through onFocusChanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus();
        }
        // The event is not consumed here; the superclass result decides what happens to it next.
        return super.onKeyPreIme(keyCode, event);
    }
}
