/*
 * Wires EditIntroduceActivity to its layout. bind creates an InnerUnbinder, whose constructor
 * looks up every required view, stores fourteen of them in the activity's fields, and sends clicks
 * from btn_submit and eleven rows to the single onViewClicked method. The unbinder keeps the
 * target and every clicked view, so that one unbind call can undo all of it.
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
import com.norvomex.app.quannei.ui.MyGridView;
import com.norvomex.app.quannei.ui.TitleView;

/**
 * Binds EditIntroduceActivity's view fields and routes clicks on the eleven rows and on btn_submit
 * to onViewClicked.
 */
public class EditIntroduceActivity$$ViewBinder<T extends EditIntroduceActivity> implements ViewBinder<T> {
    /**
     * source is the object the views are searched in and is passed to every Finder call. The
     * caller must keep the returned Unbinder to release the bindings later.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Declared static, so it holds no reference to the outer binder, only to target and the saved
     * views.
     */
    protected static class InnerUnbinder<T extends EditIntroduceActivity> implements Unbinder {
        /**
         * Set in the constructor and nulled at the end of unbind. A null value marks the bindings
         * as already cleared.
         */
        protected T target;

        /**
         * The clickable rows in layout order, then btn_submit. They are kept only so unbind can
         * detach their listeners.
         */
        private View viewRlPortrait;

        private View viewRlNickname;

        private View viewRlSex;

        private View viewRlSexori;

        private View viewRlBirthday;

        private View viewRlRelationship;

        private View viewRlProvice;

        private View viewRlProviceHome;

        private View viewRlHeight;

        private View viewRlWeight;

        private View viewRlSign;

        /**
         * The same view as target.btnSubmit, kept here so that removing its listener does not
         * depend on the activity's field.
         */
        private View viewBtnSubmit;

        /**
         * Every lookup is required, so a missing id or a view of another type fails the binding.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup names the field it feeds, so the error for a missing or mistyped view
            // says which field it was for. The first failure aborts binding, and the fields
            // assigned before it stay set on the activity.
            target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
            target.ivPortrait = finder.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
            target.mTvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
            target.mTvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
            target.mTvSexOri = finder.findRequiredViewAsType(source, R.id.tv_sex_ori, "field 'mTvSexOri'", TextView.class);
            target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
            target.mTvRelationShip = finder.findRequiredViewAsType(source, R.id.tv_relationship, "field 'mTvRelationShip'", TextView.class);
            target.mTvProvince = finder.findRequiredViewAsType(source, R.id.tv_province, "field 'mTvProvince'", TextView.class);
            target.mTvProvinceHome = finder.findRequiredViewAsType(source, R.id.tv_provinceHome, "field 'mTvProvinceHome'", TextView.class);
            target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
            target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
            target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
            // btn_submit is both a field and a click target, so it is looked up once and cast.
            View view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
            // castView converts the found view to btnSubmit's declared type and fails with the
            // field description if the type does not match.
            target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
            viewBtnSubmit = view;
            // DebouncingOnClickListener drops a click that follows right after another one, so a
            // quick double tap runs onViewClicked only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    // The clicked view is passed on, since one shared onViewClicked serves all
                    // twelve clickable views.
                    target.onViewClicked(p0);
                }
            });
            // mGridView is only a field. It gets no listener here and needs no listener removal in
            // unbind.
            target.mGridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", MyGridView.class);
            // The rows have no fields. Only their views are kept, so unbind can remove the
            // listeners.
            view = finder.findRequiredView(source, R.id.rl_portrait, "method 'onViewClicked'");
            viewRlPortrait = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // Every remaining row follows the same pattern: a required lookup, the view saved for
            // unbind, and a debounced listener that forwards to onViewClicked.
            view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
            viewRlNickname = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
            viewRlSex = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_sexori, "method 'onViewClicked'");
            viewRlSexori = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
            viewRlBirthday = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_relationship, "method 'onViewClicked'");
            viewRlRelationship = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // rl_provice and rl_provice_home are separate rows, but both end in the same
            // onViewClicked.
            view = finder.findRequiredView(source, R.id.rl_provice, "method 'onViewClicked'");
            viewRlProvice = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_provice_home, "method 'onViewClicked'");
            viewRlProviceHome = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_height, "method 'onViewClicked'");
            viewRlHeight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_weight, "method 'onViewClicked'");
            viewRlWeight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_sign, "method 'onViewClicked'");
            viewRlSign = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        /**
         * Clears the fields and listeners so the views no longer reference the activity. A second
         * call throws, because target is nulled at the end.
         */
        @Override public void unbind() {
            T target = this.target;
            // Checked before any field is touched, so a repeated call fails without changing
            // anything. The clears below use the local copy.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Every field the constructor filled is nulled, btnSubmit included, so the activity
            // holds none of these views after unbinding.
            target.mTitle = null;
            target.ivPortrait = null;
            target.mTvNickname = null;
            target.mTvSex = null;
            target.mTvSexOri = null;
            target.mTvBirthday = null;
            target.mTvRelationShip = null;
            target.mTvProvince = null;
            target.mTvProvinceHome = null;
            target.mTvHeight = null;
            target.mTvWeight = null;
            target.mTvSign = null;
            target.btnSubmit = null;
            target.mGridView = null;

            // The listener is removed before the reference is dropped, because each listener
            // captured target and would otherwise keep the activity reachable from the view.
            viewBtnSubmit.setOnClickListener(null);
            viewBtnSubmit = null;
            // The constructor either sets every saved view or throws before an unbinder exists, so
            // none of these is null on the first unbind.
            viewRlPortrait.setOnClickListener(null);
            viewRlPortrait = null;
            viewRlNickname.setOnClickListener(null);
            viewRlNickname = null;
            viewRlSex.setOnClickListener(null);
            viewRlSex = null;
            viewRlSexori.setOnClickListener(null);
            viewRlSexori = null;
            viewRlBirthday.setOnClickListener(null);
            viewRlBirthday = null;
            viewRlRelationship.setOnClickListener(null);
            viewRlRelationship = null;
            viewRlProvice.setOnClickListener(null);
            viewRlProvice = null;
            viewRlProviceHome.setOnClickListener(null);
            viewRlProviceHome = null;
            viewRlHeight.setOnClickListener(null);
            viewRlHeight = null;
            viewRlWeight.setOnClickListener(null);
            viewRlWeight = null;
            viewRlSign.setOnClickListener(null);
            viewRlSign = null;

            this.target = null;
        }
    }
}
