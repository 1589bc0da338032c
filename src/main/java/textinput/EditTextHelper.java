package textinput;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Switches an EditText's input on or off; while off, text committed through its input connection
 * is dropped.
 */
public class EditTextHelper {
    public final Helper helper;

    public EditTextHelper(EditText editText, boolean enabled) {
        this.helper = new Helper(editText, enabled);
    }

    /**
     * Does the work for one EditText.
     */
    public static final class Helper {
        public final EditText editText;
        public boolean enabled;

        Helper(EditText editText, boolean enabled) {
            this.editText = editText;
            this.enabled = enabled;
        }

        /** Key input needs no wrapping: a disabled EditText gets no keys. */
        public KeyListener wrapKeyListener(KeyListener keyListener) {
            return keyListener;
        }

        public InputConnection wrapInputConnection(InputConnection connection, EditorInfo editorInfo) {
            return new InputConnectionWrapper(connection, false) {
                @Override
                public boolean commitText(CharSequence text, int newCursorPosition) {
                    return enabled && super.commitText(text, newCursorPosition);
                }
            };
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            editText.setEnabled(enabled);
        }
    }
}
