// Stand-in for CustomListener (library bigkoo Android-PickerView), written for this project from its
// callers: handed the picker's custom layout once it is inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
