/*
 * Subclasses supply checkEnable; isEnable and isValidated both return it, and notifyEnable makes
 * bound views read isEnable again.
 */
package com.loopeer.databindpack.validator;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Base of the form view models: the form is enabled while checkEnable() holds, and the binding
 * hears of it through the "enable" property (id 10).
 */
public abstract class Validator extends BaseObservable {

    public abstract boolean checkEnable();

    @Bindable
    public boolean isEnable() {
        return checkEnable();
    }

    public void notifyEnable() {
        // Call this after any field that checkEnable reads changes, or the bound enabled state
        // goes stale.
        notifyPropertyChanged(10);
    }

    public boolean isValidated() {
        return checkEnable();
    }

    /**
     * Defaults for subclasses that track neither edits nor content.
     */
    public boolean isEdited() {
        return false;
    }

    public String getContent() {
        return null;
    }
}
