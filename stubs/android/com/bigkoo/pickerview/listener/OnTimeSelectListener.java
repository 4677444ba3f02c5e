// Stand-in for OnTimeSelectListener (library bigkoo Android-PickerView), written for this project
// from its callers: told the date a time picker confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
