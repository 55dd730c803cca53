/*
 * Reformats an ID card field after every edit. Spaces are dropped, letters are upper-cased, and a
 * space is put back before the 7th and 15th characters. The result is written into the Editable
 * only when it differs from what is shown, and the cursor then jumps to the end, even if the user
 * typed mid-text.
 */
package com.renteria.renter.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// shows an id card number grouped 6-8-4 with an upper-case check letter ("110101 19900307 123X")
public class IdCardTextWatcher implements TextWatcher {
    private EditText editText;
    private boolean formatting = false;

    public IdCardTextWatcher(EditText edit) {
        editText = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String chars = s.toString().replace(" ", "").toUpperCase();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            if (i == 6 || i == 14) {
                text.append(' ');
            }
            text.append(chars.charAt(i));
        }
        if (!text.toString().equals(s.toString())) {
            // s.replace calls afterTextChanged on this watcher again; the flag makes that nested
            // call return at once instead of reformatting the text a second time.
            formatting = true;
            s.replace(0, s.length(), text);
            formatting = false;
            editText.setSelection(s.length());
        }
    }
}
