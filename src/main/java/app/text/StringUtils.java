/*
 * Text helpers for fields and for joining strings.
 */
package app.text;

import android.widget.EditText;

public final class StringUtils {
    private StringUtils() {
    }

    /** The field's text without surrounding blanks. */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String concat(String first, String second) {
        // Java concatenation writes null as "null", so concat(null, "x") gives "nullx".
        return first + second;
    }
}
