/*
 * Shows one user's profile from an account passed in the fragment arguments, with a button to
 * follow that user. The factory stores the account, onCreateView inflates the binding, and
 * onViewCreated reads the account back and binds it with this fragment as click handler. That
 * order matters because both fields are lateinit. onBtnClick calls FollowApi, shows a spinner in
 * place of the label, and on success updates the account and its follow container.
 */
package com.loopeer.android.apps.maidou.ui.discover

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralmebex.rx.RxBus
import com.loopeer.android.apps.maidou.R
import com.loopeer.android.apps.maidou.databinding.FragmentDiscoverProfileBinding
import com.loopeer.android.apps.maidou.model.LoadMoreActionEvent
import com.loopeer.android.apps.maidou.model2.UserAccount
import com.loopeer.android.apps.maidou.network.api.FollowApi
import com.loopeer.android.apps.maidou.util.anim.ViewAnimUtils
import com.loopeer.android.apps.maidou.util.ToastUtils

class DiscoverProfileFragment : MaiDouBaseFragment() {

    companion object {
        val EXTRA_ACCOUNT = "extra_account"

        /**
         * The account is put in the arguments Bundle so the framework keeps it when the fragment
         * is recreated; onViewCreated reads it back under the same key.
         */
        fun newDiscoverProfileFragment(account: UserAccount): DiscoverProfileFragment {
            val fragment = DiscoverProfileFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_ACCOUNT, account)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reading either lateinit field before onCreateView or onViewCreated has set it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentDiscoverProfileBinding
    lateinit var mAccount: UserAccount
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover_profile, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAccount = arguments.getSerializable(EXTRA_ACCOUNT) as UserAccount
        mBinding.clickHandler = this
        // The avatar is turned off so it takes no taps on this screen.
        mBinding.avatarImage.isEnabled = false
        mBinding.user = mAccount
    }

    fun onBtnClick() {
        // The label hides and the spinner runs until the response arrives.
        mBinding.followText.visibility = View.INVISIBLE
        mBinding.circleProgress.visibility = View.VISIBLE
        mBinding.circleProgress.start()
        // A failure shows its message and gives the label back, and isFollow keeps its value.
        // Only successful responses pass the filter.
        registerSubscription(FollowApi.INSTANCE.updateFollow(mAccount.id, 0)
                .doOnNext {
                    if (!it.isSuccessed()) {
                        ToastUtils.showToast(it.mMsg)
                        mBinding.circleProgress.stop()
                        mBinding.circleProgress.visibility = View.INVISIBLE
                        mBinding.followText.visibility = View.VISIBLE
                    }
                }
                .filter { it.isSuccessed() }
                .doOnNext {
                    // On success the label stays hidden because the whole follow container is
                    // hidden next; then isFollow is set to 1 and a LoadMoreActionEvent goes out on
                    // the default RxBus.
                    mBinding.followText.visibility = View.INVISIBLE
                    mBinding.circleProgress.stop()
                    mBinding.circleProgress.visibility = View.INVISIBLE
                }
                .doOnNext { mAccount.isFollow = 1 }
                .doOnNext { ViewAnimUtils.animateVisibility(mBinding.followContainer, false, 100) }
                .doOnNext { RxBus.getDefault().send(LoadMoreActionEvent.INSTANCE) }
                .subscribe({ }, { it.printStackTrace() }))
    }
}
