/*
 * Binds the edit-label screen's views to the activity's fields through ButterKnife, and later
 * releases them. bind hands the work to InnerUnbinder. Its constructor looks up each required view
 * in source and stores it on the target activity. For the sixteen check boxes it also attaches a
 * click listener that forwards to target.onViewClicked. The unbinder keeps the target and those
 * sixteen check-box views as its only state, so that unbind can null the activity's fields and
 * detach the listeners. The calls must come in order: bind first, then unbind at most once, since
 * a second unbind throws.
 */
package com.norvomex.app.quannei.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.ui.TitleView;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Entry point ButterKnife uses for EditLabelActivity and its subclasses. It holds no state, so one
 * instance can bind any number of targets.
 */
public class EditLabelActivity$$ViewBinder<T extends EditLabelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup happens eagerly in the constructor, so a missing or mistyped view fails here at
    // bind time rather than on first use. The source object goes straight to the finder, which
    // decides how to search it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what one bind produced. The target field doubles as the bound flag: it is non-null
   * between construction and unbind, and null afterwards.
   */
  protected static class InnerUnbinder<T extends EditLabelActivity> implements Unbinder {
    /**
     * The listeners capture the constructor's final parameter, while unbind checks and clears this
     * field.
     */
    protected T target;

    /**
     * Each viewCbLabelN keeps check box N as a plain View, matching R.id.cb_labelN. This lets
     * unbind remove its listener after the activity's typed field has already been cleared.
     */
    private View viewCbLabel1;

    private View viewCbLabel2;

    private View viewCbLabel3;

    private View viewCbLabel4;

    private View viewCbLabel5;

    private View viewCbLabel6;

    private View viewCbLabel7;

    private View viewCbLabel8;

    private View viewCbLabel9;

    private View viewCbLabel10;

    private View viewCbLabel11;

    private View viewCbLabel12;

    private View viewCbLabel13;

    private View viewCbLabel14;

    private View viewCbLabel15;

    private View viewCbLabel16;

    /**
     * Work runs in a fixed order: title, flow layout, the sixteen check boxes with their
     * listeners, then the sixteen text-view and container pairs. A failed lookup throws out of the
     * constructor. The fields set up to that point stay on the target, and no unbinder is
     * returned.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType does the lookup and the cast in one step. The quoted text names the
      // field in the error raised when the view is absent or of another type.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
      // The flow layout is bound the same way as the title and gets no listener.
      target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
      // The check boxes use the two-step form because one view serves both a field and a click
      // method, so the description names both.
      View view = finder.findRequiredView(source, R.id.cb_label1, "field 'mCbLabel1' and method 'onViewClicked'");
      // castView turns the found View into the field's declared CheckBox type, taken from the
      // assignment target.
      target.mCbLabel1 = finder.castView(view, R.id.cb_label1, "field 'mCbLabel1'");
      // Stored before the listener is attached, so the unbinder keeps every view it has put a
      // listener on.
      viewCbLabel1 = view;
      // The debouncing listener ignores a click that follows another too closely. A fast double
      // tap therefore reaches onViewClicked once, not twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every check box forwards to the same method with the clicked view. onViewClicked tells
          // the boxes apart by id, so this listener never needs to know which box it serves.
          target.onViewClicked(p0);
        }
      });
      // The same four steps repeat for boxes 2 to 16 and reuse the local view variable. Each
      // listener captures target rather than view, so reusing the variable does not mix up the
      // listeners.
      view = finder.findRequiredView(source, R.id.cb_label2, "field 'mCbLabel2' and method 'onViewClicked'");
      target.mCbLabel2 = finder.castView(view, R.id.cb_label2, "field 'mCbLabel2'");
      viewCbLabel2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label3, "field 'mCbLabel3' and method 'onViewClicked'");
      target.mCbLabel3 = finder.castView(view, R.id.cb_label3, "field 'mCbLabel3'");
      viewCbLabel3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label4, "field 'mCbLabel4' and method 'onViewClicked'");
      target.mCbLabel4 = finder.castView(view, R.id.cb_label4, "field 'mCbLabel4'");
      viewCbLabel4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label5, "field 'mCbLabel5' and method 'onViewClicked'");
      target.mCbLabel5 = finder.castView(view, R.id.cb_label5, "field 'mCbLabel5'");
      viewCbLabel5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label6, "field 'mCbLabel6' and method 'onViewClicked'");
      target.mCbLabel6 = finder.castView(view, R.id.cb_label6, "field 'mCbLabel6'");
      viewCbLabel6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label7, "field 'mCbLabel7' and method 'onViewClicked'");
      target.mCbLabel7 = finder.castView(view, R.id.cb_label7, "field 'mCbLabel7'");
      viewCbLabel7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label8, "field 'mCbLabel8' and method 'onViewClicked'");
      target.mCbLabel8 = finder.castView(view, R.id.cb_label8, "field 'mCbLabel8'");
      viewCbLabel8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label9, "field 'mCbLabel9' and method 'onViewClicked'");
      target.mCbLabel9 = finder.castView(view, R.id.cb_label9, "field 'mCbLabel9'");
      viewCbLabel9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label10, "field 'mCbLabel10' and method 'onViewClicked'");
      target.mCbLabel10 = finder.castView(view, R.id.cb_label10, "field 'mCbLabel10'");
      viewCbLabel10 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label11, "field 'mCbLabel11' and method 'onViewClicked'");
      target.mCbLabel11 = finder.castView(view, R.id.cb_label11, "field 'mCbLabel11'");
      viewCbLabel11 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label12, "field 'mCbLabel12' and method 'onViewClicked'");
      target.mCbLabel12 = finder.castView(view, R.id.cb_label12, "field 'mCbLabel12'");
      viewCbLabel12 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label13, "field 'mCbLabel13' and method 'onViewClicked'");
      target.mCbLabel13 = finder.castView(view, R.id.cb_label13, "field 'mCbLabel13'");
      viewCbLabel13 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label14, "field 'mCbLabel14' and method 'onViewClicked'");
      target.mCbLabel14 = finder.castView(view, R.id.cb_label14, "field 'mCbLabel14'");
      viewCbLabel14 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_label15, "field 'mCbLabel15' and method 'onViewClicked'");
      target.mCbLabel15 = finder.castView(view, R.id.cb_label15, "field 'mCbLabel15'");
      viewCbLabel15 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Box 16 is the last one that gets a listener, so viewCbLabel16 is the last field unbind has
      // to detach.
      view = finder.findRequiredView(source, R.id.cb_label16, "field 'mCbLabel16' and method 'onViewClicked'");
      target.mCbLabel16 = finder.castView(view, R.id.cb_label16, "field 'mCbLabel16'");
      viewCbLabel16 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The text views and their containers have no click handling, so the unbinder keeps no copy
      // of them; clearing the activity's fields is enough.
      target.mTvLabel1 = finder.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
      // Each container is bound right after its matching text view, so both share the index N on
      // the activity.
      target.mRlLabel1 = finder.findRequiredViewAsType(source, R.id.rl_label1, "field 'mRlLabel1'", RelativeLayout.class);
      target.mTvLabel2 = finder.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
      target.mRlLabel2 = finder.findRequiredViewAsType(source, R.id.rl_label2, "field 'mRlLabel2'", RelativeLayout.class);
      target.mTvLabel3 = finder.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
      target.mRlLabel3 = finder.findRequiredViewAsType(source, R.id.rl_label3, "field 'mRlLabel3'", RelativeLayout.class);
      target.mTvLabel4 = finder.findRequiredViewAsType(source, R.id.tv_label4, "field 'mTvLabel4'", TextView.class);
      target.mRlLabel4 = finder.findRequiredViewAsType(source, R.id.rl_label4, "field 'mRlLabel4'", RelativeLayout.class);
      target.mTvLabel5 = finder.findRequiredViewAsType(source, R.id.tv_label5, "field 'mTvLabel5'", TextView.class);
      target.mRlLabel5 = finder.findRequiredViewAsType(source, R.id.rl_label5, "field 'mRlLabel5'", RelativeLayout.class);
      target.mTvLabel6 = finder.findRequiredViewAsType(source, R.id.tv_label6, "field 'mTvLabel6'", TextView.class);
      target.mRlLabel6 = finder.findRequiredViewAsType(source, R.id.rl_label6, "field 'mRlLabel6'", RelativeLayout.class);
      target.mTvLabel7 = finder.findRequiredViewAsType(source, R.id.tv_label7, "field 'mTvLabel7'", TextView.class);
      target.mRlLabel7 = finder.findRequiredViewAsType(source, R.id.rl_label7, "field 'mRlLabel7'", RelativeLayout.class);
      target.mTvLabel8 = finder.findRequiredViewAsType(source, R.id.tv_label8, "field 'mTvLabel8'", TextView.class);
      target.mRlLabel8 = finder.findRequiredViewAsType(source, R.id.rl_label8, "field 'mRlLabel8'", RelativeLayout.class);
      target.mTvLabel9 = finder.findRequiredViewAsType(source, R.id.tv_label9, "field 'mTvLabel9'", TextView.class);
      target.mRlLabel9 = finder.findRequiredViewAsType(source, R.id.rl_label9, "field 'mRlLabel9'", RelativeLayout.class);
      target.mTvLabel10 = finder.findRequiredViewAsType(source, R.id.tv_label10, "field 'mTvLabel10'", TextView.class);
      target.mRlLabel10 = finder.findRequiredViewAsType(source, R.id.rl_label10, "field 'mRlLabel10'", RelativeLayout.class);
      target.mTvLabel11 = finder.findRequiredViewAsType(source, R.id.tv_label11, "field 'mTvLabel11'", TextView.class);
      target.mRlLabel11 = finder.findRequiredViewAsType(source, R.id.rl_label11, "field 'mRlLabel11'", RelativeLayout.class);
      target.mTvLabel12 = finder.findRequiredViewAsType(source, R.id.tv_label12, "field 'mTvLabel12'", TextView.class);
      target.mRlLabel12 = finder.findRequiredViewAsType(source, R.id.rl_label12, "field 'mRlLabel12'", RelativeLayout.class);
      target.mTvLabel13 = finder.findRequiredViewAsType(source, R.id.tv_label13, "field 'mTvLabel13'", TextView.class);
      target.mRlLabel13 = finder.findRequiredViewAsType(source, R.id.rl_label13, "field 'mRlLabel13'", RelativeLayout.class);
      target.mTvLabel14 = finder.findRequiredViewAsType(source, R.id.tv_label14, "field 'mTvLabel14'", TextView.class);
      target.mRlLabel14 = finder.findRequiredViewAsType(source, R.id.rl_label14, "field 'mRlLabel14'", RelativeLayout.class);
      target.mTvLabel15 = finder.findRequiredViewAsType(source, R.id.tv_label15, "field 'mTvLabel15'", TextView.class);
      target.mRlLabel15 = finder.findRequiredViewAsType(source, R.id.rl_label15, "field 'mRlLabel15'", RelativeLayout.class);
      target.mTvLabel16 = finder.findRequiredViewAsType(source, R.id.tv_label16, "field 'mTvLabel16'", TextView.class);
      target.mRlLabel16 = finder.findRequiredViewAsType(source, R.id.rl_label16, "field 'mRlLabel16'", RelativeLayout.class);
    }

    /**
     * Reverses the constructor. It nulls every field the constructor set on the activity, then
     * detaches the sixteen listeners, then drops the target.
     */
    @Override
    public void unbind() {
      // Read into a local so that the check and all the nulling below work on one reference.
      T target = this.target;
      // Guards against a repeated call. The final line sets target to null, so a second unbind
      // lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling stops the activity from holding on to views after its layout is gone. Any later
      // code that reads these fields sees null.
      target.mTitle = null;
      target.mFlowLayout = null;
      target.mCbLabel1 = null;
      target.mCbLabel2 = null;
      target.mCbLabel3 = null;
      target.mCbLabel4 = null;
      target.mCbLabel5 = null;
      target.mCbLabel6 = null;
      target.mCbLabel7 = null;
      target.mCbLabel8 = null;
      target.mCbLabel9 = null;
      target.mCbLabel10 = null;
      target.mCbLabel11 = null;
      target.mCbLabel12 = null;
      target.mCbLabel13 = null;
      target.mCbLabel14 = null;
      target.mCbLabel15 = null;
      target.mCbLabel16 = null;
      target.mTvLabel1 = null;
      target.mRlLabel1 = null;
      target.mTvLabel2 = null;
      target.mRlLabel2 = null;
      target.mTvLabel3 = null;
      target.mRlLabel3 = null;
      target.mTvLabel4 = null;
      target.mRlLabel4 = null;
      target.mTvLabel5 = null;
      target.mRlLabel5 = null;
      target.mTvLabel6 = null;
      target.mRlLabel6 = null;
      target.mTvLabel7 = null;
      target.mRlLabel7 = null;
      target.mTvLabel8 = null;
      target.mRlLabel8 = null;
      target.mTvLabel9 = null;
      target.mRlLabel9 = null;
      target.mTvLabel10 = null;
      target.mRlLabel10 = null;
      target.mTvLabel11 = null;
      target.mRlLabel11 = null;
      target.mTvLabel12 = null;
      target.mRlLabel12 = null;
      target.mTvLabel13 = null;
      target.mRlLabel13 = null;
      target.mTvLabel14 = null;
      target.mRlLabel14 = null;
      target.mTvLabel15 = null;
      target.mRlLabel15 = null;
      target.mTvLabel16 = null;
      target.mRlLabel16 = null;

      // Removing the listener cuts the path from the view back to the captured target. The field
      // is then cleared so the unbinder holds no view.
      viewCbLabel1.setOnClickListener(null);
      viewCbLabel1 = null;
      viewCbLabel2.setOnClickListener(null);
      viewCbLabel2 = null;
      viewCbLabel3.setOnClickListener(null);
      viewCbLabel3 = null;
      viewCbLabel4.setOnClickListener(null);
      viewCbLabel4 = null;
      viewCbLabel5.setOnClickListener(null);
      viewCbLabel5 = null;
      viewCbLabel6.setOnClickListener(null);
      viewCbLabel6 = null;
      viewCbLabel7.setOnClickListener(null);
      viewCbLabel7 = null;
      viewCbLabel8.setOnClickListener(null);
      viewCbLabel8 = null;
      viewCbLabel9.setOnClickListener(null);
      viewCbLabel9 = null;
      viewCbLabel10.setOnClickListener(null);
      viewCbLabel10 = null;
      viewCbLabel11.setOnClickListener(null);
      viewCbLabel11 = null;
      viewCbLabel12.setOnClickListener(null);
      viewCbLabel12 = null;
      viewCbLabel13.setOnClickListener(null);
      viewCbLabel13 = null;
      viewCbLabel14.setOnClickListener(null);
      viewCbLabel14 = null;
      viewCbLabel15.setOnClickListener(null);
      viewCbLabel15 = null;
      // With the last box detached, the unbinder no longer references any view.
      viewCbLabel16.setOnClickListener(null);
      viewCbLabel16 = null;

      // Releases the activity itself, which also marks this unbinder as used up.
      this.target = null;
    }
  }
}
