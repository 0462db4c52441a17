package com.brinevik.xyb.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Filter for a money field: digits with at most one point and two decimals, not starting with a
 * point, and never above the available amount (maxMoney; empty or not a number means no cap).
 */
public class EditInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    private final BigDecimal max;
    private final Context context;

    public EditInputFilter(String maxMoney, Context context) {
        BigDecimal value = null;
        if (!TextUtils.isEmpty(maxMoney)) {
            try {
                value = new BigDecimal(maxMoney.trim());
            } catch (NumberFormatException e) {
                value = null;
            }
        }
        this.max = value;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0," + DECIMALS + "})?")) {
            return dest.subSequence(dstart, dend);
        }
        if (max != null && new BigDecimal(result).compareTo(max) > 0) {
            Toast.makeText(context, "超出可提现金额", Toast.LENGTH_SHORT).show();
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
