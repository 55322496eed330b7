/*
 * A single shared dialog click handler that hands every click to MainActivity.dismissAlertDialog.
 * It keeps no state, so one instance serves every dialog.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

/**
 * The constructor is private, so getInstance is the only way to obtain the handler.
 */
final class DismissClickListener2 implements DialogInterface.OnClickListener {
    private static final DismissClickListener2 instance = new DismissClickListener2();

    private DismissClickListener2() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        MainActivity.dismissAlertDialog(dialog, id);
    }
}
