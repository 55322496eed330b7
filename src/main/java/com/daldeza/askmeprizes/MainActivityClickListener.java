package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class MainActivityClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String label;
    private final int code;

    private MainActivityClickListener(MainActivity activity, String label, int code) {
        this.activity = activity;
        this.label = label;
        this.code = code;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, String label, int code) {
        return new MainActivityClickListener(activity, label, code);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.openWithdrawActivity(label, code, dialog, id);
    }
}
