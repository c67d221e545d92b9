/*
 * Shows user accounts as cards in a staggered grid, followed by a load-more footer that spans the
 * full width. Position 1 uses the square card layout and every other item uses the normal layout.
 * Image sizes and four cover colours are computed once at construction and reused by every bind.
 * Tapping a card pulses it, records its position and opens the profile. A long press pulses it,
 * overlays an animated follow icon and sends a follow request, which marks the account as followed
 * when the request succeeds.
 */
package com.loopeer.android.apps.maidou.ui.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.ralmebex.Ralmebex
import com.ralmebex.ui.adapter.BaseFooterAdapter
import com.ralmebex.utilities.DeviceScreenUtils
import com.loopeer.android.apps.maidou.R
import com.loopeer.android.apps.maidou.databinding.ListItemDiscover3NormalBinding
import com.loopeer.android.apps.maidou.databinding.ListItemDiscover3SquareBinding
import com.loopeer.android.apps.maidou.model2.UserAccount
import com.loopeer.android.apps.maidou.network.api.FollowApi
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder
import com.loopeer.android.apps.maidou.util.AccountManager2
import com.loopeer.android.apps.maidou.util.FrescoUtils
import com.loopeer.android.apps.maidou.util.anim.ViewAnimUtils
import com.loopeer.android.apps.maidou.IntentNavigator

class Discover3Adapter(context: Context) : BaseFooterAdapter<UserAccount>(context) {
    /**
     * Width in pixels of one grid column's image, shared by both card layouts.
     */
    private var imgWidth: Int = 0
    private var imgHeight: Int = 0
    /**
     * Four cover colours that cards cycle through by adapter position.
     */
    private val foregroundColors: IntArray

    init {
        // Splits the screen width into two columns after taking out four divider widths. For
        // example, a 1080 px screen with a 2 px divider gives (1080 - 8) / 2 = 536.
        imgWidth = (DeviceScreenUtils.getScreenWidth(context) - 4 * Ralmebex.getAppResources().getDimensionPixelSize(R.dimen.divider)) / 2
        // Dividing before multiplying truncates first, so a width of 536 gives 178 * 4 = 712
        // rather than 714.
        imgHeight = imgWidth / 3 * 4

        foregroundColors = IntArray(4)
        foregroundColors[0] = ContextCompat.getColor(context, R.color.discover_img_foreground_one)
        foregroundColors[1] = ContextCompat.getColor(context, R.color.discover_img_foreground_two)
        foregroundColors[2] = ContextCompat.getColor(context, R.color.discover_img_foreground_three)
        foregroundColors[3] = ContextCompat.getColor(context, R.color.discover_img_foreground_four)
    }

    override fun createItemHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    override fun bindItem(item: UserAccount?, pos: Int, holder: RecyclerView.ViewHolder?) {

    }

    /**
     * The returned layout id is also the view type that onCreateViewHolder and bindView switch on.
     */
    override fun getItemViewType(pos: Int): Int {
        return when {
            isFooterPosition(pos) -> R.layout.list_item_load_more_footer
            pos == 1 -> R.layout.list_item_discover3_square
            else -> R.layout.list_item_discover3_normal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == R.layout.list_item_load_more_footer) {
            holder = FooterVH(layoutInflater.inflate(R.layout.list_item_load_more_footer, parent, false))
        } else {
            // Any view type other than the square one inflates the normal layout.
            holder = BindingViewHolder<ViewDataBinding>(layoutInflater.inflate(if (viewType == R.layout.list_item_discover3_square) viewType else R.layout.list_item_discover3_normal, parent, false))
        }

        return holder
    }

    override fun bindView(account: UserAccount?, pos: Int, holder: RecyclerView.ViewHolder) {
        // The footer needs full span so it sits below both columns. The cast assumes the
        // RecyclerView uses a StaggeredGridLayoutManager.
        if (isFooterPosition(pos) && holder is FooterVH) {
            val lp = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
            return
        }
        val t = holder as BindingViewHolder<*>
        val binding = t.binding

        if (binding is ListItemDiscover3SquareBinding) {
            // Cycles the colours by position, so position 5 uses index 5 % 4 = 1.
            binding.cover.setImageDrawable(ColorDrawable(foregroundColors[pos % 4]))

            binding.container.setOnClickListener {
                doClickAnimation(binding.root)
                // Stores the position before navigation starts, so the profile screen can read
                // which account was chosen.
                AccountManager2.getInstance().setSelectedAccountPosition(pos)
                IntentNavigator.startProfile(context, ViewAnimUtils.getLocation(binding.root))
            }

            // Returning true consumes the long press, so the click listener does not also run.
            binding.container.setOnLongClickListener {
                doClickAnimation(binding.container)
                doLongClickAnimation(binding.container)
                doFollow(account)
                true
            }
            // The square card loads its avatar as a square, imgWidth by imgWidth.
            FrescoUtils.loadImageOrDefault(binding.avatar as SimpleDraweeView, account?.avatar, imgWidth, imgWidth)
            binding.user = account
            binding.executePendingBindings()
        }

        if (binding is ListItemDiscover3NormalBinding) {
            binding.cover.setImageDrawable(ColorDrawable(foregroundColors[pos % 4]))

            binding.container.setOnClickListener {
                doClickAnimation(binding.root)
                AccountManager2.getInstance().setSelectedAccountPosition(pos)
                IntentNavigator.startProfile(context, ViewAnimUtils.getLocation(binding.root))
            }

            binding.container.setOnLongClickListener {
                doClickAnimation(binding.container)
                doLongClickAnimation(binding.container)
                doFollow(account)
                true
            }
            // The normal card loads its avatar at the 3:4 column size, imgWidth by imgHeight.
            FrescoUtils.loadImageOrDefault(binding.avatar as SimpleDraweeView, account?.avatar, imgWidth, imgHeight)
            binding.user = account
            binding.executePendingBindings()

        }
    }

    /**
     * Shrinks the view to 90% and back on both axes together over 500 ms, then leaves it at its
     * normal scale.
     */
    private fun doClickAnimation(view: View) {
        val animationX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.9f, 1f)
        val animationY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animationX).with(animationY)
        animatorSet.start()
    }

    /**
     * Adds a temporary follow icon centred over the card, animates it, and removes it when the
     * animation ends.
     */
    private fun doLongClickAnimation(parent: ViewGroup) {
        val image = ImageView(context)
        image.setImageResource(R.drawable.ic_discover_follow)
        parent.addView(image)
        // The icon takes the parent's default layout params from addView, so this cast needs the
        // parent to be a FrameLayout.
        val lp = image.layoutParams as FrameLayout.LayoutParams
        // These sizes are raw pixels and do not scale with screen density.
        lp.width = 156
        lp.height = 232
        lp.gravity = Gravity.CENTER
        image.layoutParams = lp

        val alpha = ObjectAnimator.ofFloat(image, View.ALPHA, 0.5f, 1f, 0.5f)
        // The scale overshoots to 1.3, dips to 0.8 and settles at 1, which gives a bounce over 800
        // ms.
        val animationX = ObjectAnimator.ofFloat(image, View.SCALE_X, 0.7f, 1.3f, 0.8f, 1.1f, 1f)
        val animationY = ObjectAnimator.ofFloat(image, View.SCALE_Y, 0.7f, 1.3f, 0.8f, 1.1f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 800
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animationX).with(animationY).with(alpha)
        // Removing the icon at the end keeps repeated long presses from stacking icons inside the
        // card.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                parent.removeView(image)
            }
        })
        animatorSet.start()
    }

    /**
     * Does nothing when the account or its id is missing. Otherwise it sends the follow request
     * and sets isFollow to 1 on the account only when the response reports success. The card is
     * not rebound here.
     */
    fun doFollow(account: UserAccount?) {
        if (account == null || TextUtils.isEmpty(account.id)) {
            return
        }
        FollowApi.INSTANCE.updateFollow(account.id, 0)
                .filter {response -> response.isSuccessed}
                .doOnNext {account.isFollow = 1}
                .subscribe()
    }

    /**
     * Holder type that bindView checks to tell the footer apart from account cards.
     */
    internal class FooterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun bind() {

        }
    }


}
