/*
 * Wires an OtherUserInfoActivity's annotated fields to the views of its layout and routes clicks
 * on the follow and chat buttons to its onViewClicked method. bind creates an InnerUnbinder, whose
 * constructor does every lookup and listener setup at once. unbind later nulls each field,
 * detaches both listeners and clears the target, so it works only once per binding. The unbinder
 * keeps the two clickable views itself, because only the follow button is also a field of the
 * activity.
 */
package com.norvomex.app.quannei.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.ui.ExpandTextView;
import com.norvomex.app.quannei.ui.MyFlowLayout;
import com.norvomex.app.quannei.ui.TitleView;
import com.youth.banner.Banner;

public class OtherUserInfoActivity$$ViewBinder<T extends OtherUserInfoActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the constructor; the returned object is the only handle for
        // undoing it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OtherUserInfoActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the follow listener without relying on the activity's
         * mBtnFollow field.
         */
        private View viewBtnFollow;

        /**
         * The chat button has no field on the activity, so this is the only reference to it that
         * unbind can use.
         */
        private View viewBtnChat;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws if the id is absent from source or the view is not of the given
            // class; the quoted string names the field in that error.
            target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
            target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
            target.mTvIntroduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
            target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", ExpandTextView.class);
            target.mIvSexOri = finder.findRequiredViewAsType(source, R.id.iv_sex_ori, "field 'mIvSexOri'", ImageView.class);
            target.mBanner = finder.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
            target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
            target.mTvProviceHome = finder.findRequiredViewAsType(source, R.id.tv_provice_home, "field 'mTvProviceHome'", TextView.class);
            target.mTvStarSign = finder.findRequiredViewAsType(source, R.id.tv_starSign, "field 'mTvStarSign'", TextView.class);
            target.mTvRelationship = finder.findRequiredViewAsType(source, R.id.tv_relationship, "field 'mTvRelationship'", TextView.class);
            target.mTvSexOri = finder.findRequiredViewAsType(source, R.id.tv_sex_ori, "field 'mTvSexOri'", TextView.class);
            target.mTvSexAge = finder.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'mTvSexAge'", TextView.class);
            target.mTvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
            // The follow button needs both a field and a click listener, so it is found once as a
            // plain View and then cast, rather than looked up twice.
            View view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onViewClicked'");
            target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
            viewBtnFollow = view;
            // The debouncing listener drops further clicks that arrive before it re-enables itself
            // on the main thread, so a quick double tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", MyFlowLayout.class);
            // The same local variable is reused; chat is bound only for its click and gets no
            // field on the activity.
            view = finder.findRequiredView(source, R.id.btn_chat, "method 'onViewClicked'");
            viewBtnChat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTitle = null;
            target.mTvName = null;
            target.mTvIntroduce = null;
            target.mTvSign = null;
            target.mIvSexOri = null;
            target.mBanner = null;
            target.mTvCity = null;
            target.mTvProviceHome = null;
            target.mTvStarSign = null;
            target.mTvRelationship = null;
            target.mTvSexOri = null;
            target.mTvSexAge = null;
            target.mTvDistance = null;
            target.mBtnFollow = null;
            target.mFlowLayout = null;

            // Removing the listeners stops the views from holding the anonymous listeners, which
            // capture target.
            viewBtnFollow.setOnClickListener(null);
            viewBtnFollow = null;
            viewBtnChat.setOnClickListener(null);
            viewBtnChat = null;

            // Clearing target last marks the binding as spent for the check at the top of this
            // method.
            this.target = null;
        }
    }
}
