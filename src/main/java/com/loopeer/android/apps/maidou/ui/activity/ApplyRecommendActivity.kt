/*
 * Collects a line of text and sends it as a recommendation application. A text watcher enables the
 * submit controls only while the field is non-empty and keeps the latest text in mInput, which
 * onSubmitClick sends. Failed responses are shown as a toast; ApplySuccessPredicate lets only
 * successful ones through to the confirmation toast and finish.
 */
package com.loopeer.android.apps.maidou.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.loopeer.android.apps.maidou.R
import com.loopeer.android.apps.maidou.network.api.UserApi
import com.loopeer.android.apps.maidou.util.ToastUtils

class ApplyRecommendActivity : MaiDouBaseActivity() {
    /**
     * Updated on every text change by the watcher in onCreate; it stays null until the first
     * change.
     */
    private var mInput: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_recommend)
        val editText = findViewById(R.id.text_input) as EditText
        val frameLayout = findViewById(R.id.submit_layout) as FrameLayout
        val submitText = findViewById(R.id.submit_text) as TextView
        // Both controls stay disabled until the watcher sees non-empty text.
        frameLayout.isEnabled = false
        submitText.isEnabled = false
        editText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable) {
                frameLayout.isEnabled = s.isNotEmpty()
                submitText.isEnabled = s.isNotEmpty()
                mInput = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    fun onSubmitClick(view: View) {
        // The loading shown here is dismissed with the toast and finish, or with the failure's message.
        showProgressLoading("")
        registerSubscription(UserApi.service.applyRecommend(mInput).doOnNext {
            // On failure, the server message is shown here, and the filter below then drops the
            // item, so the success block never runs for it.
            if (!it.isSuccessed) {
                ToastUtils.showToast(it.mMsg)
                dismissProgressLoading()
            }
        }.filter(ApplySuccessPredicate).doOnNext {
            dismissProgressLoading()
            ToastUtils.showToast(R.string.toast_apply_recommend)
            finish()
        }.subscribe())
    }
}
