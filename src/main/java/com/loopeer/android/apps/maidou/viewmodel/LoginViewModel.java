/*
 * Backs a login form with phone and verification code fields. Each setter refreshes a has-value
 * flag and the enable state through data binding. setPhone also recomputes phoneValidated, which
 * needs a valid phone number and no running countdown. When a listener is given, setCaptcha fires
 * it as soon as both fields reach their required lengths.
 */
package com.loopeer.android.apps.maidou.viewmodel;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.util.CaptchaCountdown;
import com.loopeer.android.apps.maidou.util.StringUtils;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.databindpack.validator.Validator;

public class LoginViewModel extends Validator {

    /**
     * These public fields can be set directly, but then no binding notification is sent; only the
     * setters keep the view in step.
     */
    public boolean hasPhoneNumber;
    public boolean hasCaptchaNumber;
    public boolean phoneValidated;

    public String phone;
    public String captcha;
    private CaptchaCountdown mCaptchaHelper;
    private AutoLoginListener mAutoLoginListener;

    public LoginViewModel() {
    }

    public LoginViewModel(AutoLoginListener autoLoginListener) {
        this.mAutoLoginListener = autoLoginListener;
    }

    @Bindable
    public boolean isHasPhoneNumber() {
        return hasPhoneNumber;
    }

    @Bindable
    public boolean isHasCaptchaNumber() {
        return hasCaptchaNumber;
    }

    public void setCaptchaHelper(CaptchaCountdown captchaHelper) {
        this.mCaptchaHelper = captchaHelper;
    }

    @Bindable
    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
        notifyHasCaptchaNumber();
        notifyEnable();
        // Fires on every captcha change that leaves the form enabled, e.g. typing the fourth digit
        // while the phone has 11 characters. setPhone does not call it, so completing the phone
        // last does not trigger it.
        if (mAutoLoginListener != null && checkEnable())
            mAutoLoginListener.onAutoLogin();

    }

    private void notifyHasCaptchaNumber() {
        hasCaptchaNumber = !TextUtils.isEmpty(captcha);
        notifyPropertyChanged(BR.hasCaptchaNumber);
    }

    private void notifyHasPhoneNumber() {
        hasPhoneNumber = !TextUtils.isEmpty(phone);
        notifyPropertyChanged(BR.hasPhoneNumber);
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyHasPhoneNumber();
        notifyEnable();
        notifyPhoneValidated();
    }

    /**
     * isRunning is read only when this method runs, so it must be called again after the countdown
     * starts or stops for the flag to follow.
     */
    public void notifyPhoneValidated() {
        phoneValidated = StringUtils.isPhoneNumber(phone);
        if (mCaptchaHelper != null)
            phoneValidated &= !mCaptchaHelper.isRunning();
        notifyPropertyChanged(BR.phoneValidated);
    }

    @Bindable
    public boolean isPhoneValidated() {
        return phoneValidated;
    }

    @Override
    public boolean isValidated() {
        // Checks only the phone format; checkEnable covers the captcha length.
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(R.string.login_phone_error);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkEnable() {
        // Lengths are checked on trimmed text, so an 11-digit phone with spaces around it passes,
        // while a 3-digit captcha keeps the form disabled.
        return !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(captcha)
                && phone.trim().length() == 11
                && captcha.trim().length() == 4;
    }

    public interface AutoLoginListener {
        void onAutoLogin();
    }
}
