/*
 * View click listener that forwards the clicked view to one SignUpActivity's openSignIn. It is
 * built through create, since the constructor is private.
 */
package com.daldeza.askmeprizes;

import android.view.View;

final class SignUpClickListener implements View.OnClickListener {
    private final SignUpActivity activity;

    private SignUpClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SignUpActivity activity) {
        return new SignUpClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openSignIn(v);
    }
}
