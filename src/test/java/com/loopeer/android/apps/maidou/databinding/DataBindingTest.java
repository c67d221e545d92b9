/*
 * Checks two-way data binding under Robolectric. Typed text reaches the view models, view model
 * changes reach the views, and DataBindingUtil maps an inflated layout to its generated binding
 * class by the root's tag. executePendingBindings runs before the assertions that read views, so
 * the views reflect the current state.
 */
package com.loopeer.android.apps.maidou.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel;
import com.loopeer.android.apps.maidou.viewmodel.LoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void phoneAndCaptchaTypedIntoTheFormEnableSubmit() {
        // No parent is given, so the binding's views are checked unattached.
        ActivityLoginByPhoneBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_login_by_phone, null, false);
        LoginViewModel viewModel = new LoginViewModel();
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        // The submit view is found by position, as the seventh child of the form, so reordering
        // the layout changes what this test reads.
        View submit = binding.formLayout.getChildAt(6);
        // Both buttons start disabled while the form is empty.
        assertFalse(submit.isEnabled());
        assertFalse(binding.sendCaptchaButton.isEnabled());

        // An 11-digit phone alone enables sending the captcha, but not submit.
        binding.phoneEdit.setText("13800000000");
        binding.executePendingBindings();
        assertEquals("13800000000", viewModel.getPhone());
        assertTrue(binding.sendCaptchaButton.isEnabled());
        assertFalse(submit.isEnabled());

        // Submit also needs the captcha.
        binding.captchaEdit.setText("1234");
        binding.executePendingBindings();
        assertEquals("1234", viewModel.getCaptcha());
        assertTrue(submit.isEnabled());

        // Shortening the phone from the model side disables both buttons again, which shows
        // changes flowing back to the views.
        viewModel.setPhone("138");
        binding.executePendingBindings();
        assertFalse(binding.sendCaptchaButton.isEnabled());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void feedbackFieldsGoToTheFormAndAShortenedContactComesBack() {
        ToastUtils.init(RuntimeEnvironment.getApplication());
        FeedbackBinding binding = FeedbackBinding.inflate(inflater, null, false);
        FeedbackViewModel form = new FeedbackViewModel();
        binding.setFeedback(form);
        binding.executePendingBindings();

        // Read without executePendingBindings, so the text reaches the model as soon as it
        // changes.
        binding.contentEdit.setText("slow start");
        assertEquals("slow start", form.getContent());
        assertTrue(form.isEnable());

        // 34 characters come back as the first 30, and after binding the edit shows the shortened
        // text.
        binding.contactEdit.setText("0123456789012345678901234567890123");
        binding.executePendingBindings();
        assertEquals("012345678901234567890123456789", form.getContact());
        assertEquals(form.getContact(), binding.contactEdit.getText().toString());
    }

    @Test
    public void bindFindsTheBindingOfALayoutByItsRootTag() {
        View row = inflater.inflate(R.layout.list_item_point_product, null, false);
        // The root's tag is what selects the binding class.
        assertTrue(DataBindingUtil.bind(row) instanceof ListItemPointProductBinding);

        View plain = new View(RuntimeEnvironment.getApplication());
        // A tag that names no known layout makes bind throw IllegalArgumentException rather than
        // return null.
        plain.setTag("layout/no_such_layout_0");
        try {
            DataBindingUtil.bind(plain);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
