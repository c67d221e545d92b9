/*
 * Holds the name bound to a form; every set notifies both the name property and the inherited
 * enable property, whose value comes from checkEnable.
 */
package com.loopeer.android.apps.maidou.viewmodel.login;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.databindpack.validator.Validator;

/**
 * Form state for the nickname asked after a phone sign-up. Submitting needs a non-blank name.
 */
public class LoginInputNameViewModel extends Validator {

    private String name;

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
        notifyEnable();
    }

    @Override
    public boolean checkEnable() {
        // Rejects null, empty and whitespace-only names; e.g. "  " trims to length 0 and leaves
        // the form disabled.
        return !TextUtils.isEmpty(name) && name.trim().length() > 0;
    }
}
