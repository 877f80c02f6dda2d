/*
 * Stand-in for the data-binding runtime's android.databinding.adapters.TextViewBindingAdapter:
 * only setText, which the bindings call to push a bound text into a TextView.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Unchanged contents are not set again, so the cursor and selection of an EditText stay.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Unlike the real adapter, a change to spans only is skipped.
        if (text != null && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
