/*
 * Regroups a phone field after every edit by removing spaces and inserting one before the 4th and
 * 8th characters, so "1380013" shows as "138 0013". Only spaces are removed, and nothing limits
 * the length. The text is written back only when it changed, with the cursor moved to the end.
 */
package com.renteria.renter.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// shows a phone number grouped 3-4-4 ("138 0013 8000")
public class PhoneTextWatcher implements TextWatcher {
    private EditText editText;
    private boolean formatting = false;

    public PhoneTextWatcher(EditText edit) {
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
        String digits = s.toString().replace(" ", "");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                text.append(' ');
            }
            text.append(digits.charAt(i));
        }
        if (!text.toString().equals(s.toString())) {
            // The nested afterTextChanged that s.replace triggers sees the flag and returns, so
            // the write-back is not processed twice.
            formatting = true;
            s.replace(0, s.length(), text);
            formatting = false;
            editText.setSelection(s.length());
        }
    }
}
