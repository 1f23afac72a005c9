package com.drarino.gm.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** InputFilter that accepts a non-negative decimal number with at most a given number of decimals. */
public class DecimalInputFilter implements InputFilter {

    private final int decimalDigits;

    /**
     * decimalDigits is the maximum number of digits after the point; 0 allows whole numbers only.
     */
    public DecimalInputFilter(int decimalDigits) {
        this.decimalDigits = Math.max(0, decimalDigits);
    }

    /**
     * Deletions always pass. An insertion passes only if the whole resulting text is digits with
     * at most one point and at most decimalDigits digits after it; otherwise it is dropped. A
     * point typed at the start becomes "0.".
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end <= start) {
            return null;
        }
        CharSequence inserted = source.subSequence(start, end);
        String insertedText = inserted.toString();
        if (dstart == 0 && insertedText.startsWith(".")) {
            insertedText = "0" + insertedText;
        }
        String result = dest.subSequence(0, dstart) + insertedText + dest.subSequence(dend, dest.length());
        if (!isValid(result)) {
            return dest.subSequence(dstart, dend);
        }
        // null keeps the original text, including any spans it carries.
        return insertedText.length() == inserted.length() ? null : insertedText;
    }

    private boolean isValid(String text) {
        int pointIndex = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (pointIndex >= 0 || decimalDigits == 0) {
                    return false;
                }
                pointIndex = i;
            } else if (c < '0' || c > '9') {
                return false;
            }
        }
        return pointIndex < 0 || text.length() - pointIndex - 1 <= decimalDigits;
    }
}
