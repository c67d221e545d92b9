/*
 * Backs a feedback form with content and contact fields bound through data binding. Both setters
 * cut input at a length limit, show a toast and push the shortened value back to the view. Only
 * content matters to the validator: when it is non-empty, submit is enabled, validation passes and
 * the form counts as edited.
 */
package com.loopeer.android.apps.maidou.viewmodel;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.databindpack.validator.Validator;

public class FeedbackViewModel extends Validator {

    private String content;

    private String contact;

    @Override
    @Bindable
    public String getContent() {
        return content;
    }

    @Bindable
    public String getContact() {
        return contact;
    }

    /**
     * content must not be null, because its length is read. Input over 200 characters shows a
     * toast, is cut to 200 and is pushed back to the view.
     */
    public void setContent(String content) {
        this.content = content;
        if (content.length() > 200) {
            ToastUtils.showToast("最多200字哦");
            this.content = content.substring(0, 200);
            notifyPropertyChanged(BR.content);
        }
        notifyEnable();
    }

    /**
     * contact must not be null. This setter does not call notifyEnable, because enablement depends
     * on content only. A 35-character input is cut to its first 30 characters.
     */
    public void setContact(String contact) {
        this.contact = contact;
        if (contact.length() > 30) {
            ToastUtils.showToast("最多30字哦");
            this.contact = contact.substring(0, 30);
            notifyPropertyChanged(BR.contact);
        }
    }

    @Override
    public boolean checkEnable() {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public boolean isValidated() {
        // Empty or null content shows a toast and fails validation.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入您的意见或建议");
            return false;
        }
        return true;
    }

    @Override
    public boolean isEdited() {
        return !TextUtils.isEmpty(content);
    }
}
