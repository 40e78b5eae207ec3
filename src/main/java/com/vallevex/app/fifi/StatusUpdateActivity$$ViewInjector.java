/*
 * Binds the status screen's widgets to the fields of a StatusUpdateActivity and releases them
 * again. inject looks up each layout id in the given source, casts the view to the field's type
 * and stores it in the target. reset sets the same fourteen fields back to null. Both methods have
 * to cover the same fields, and inject has to run before the activity reads any of them.
 */
package com.vallevex.app.fifi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class StatusUpdateActivity$$ViewInjector<T extends com.vallevex.app.fifi.StatusUpdateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the id is absent from the layout, the call fails instead of
    // returning null, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.agee, "field '_age'");
    target._age = finder.castView(view, R.id.agee, "field '_age'");
    view = finder.findRequiredView(source, R.id.heightt, "field '_height'");
    target._height = finder.castView(view, R.id.heightt, "field '_height'");
    view = finder.findRequiredView(source, R.id.weightt, "field '_weight'");
    target._weight = finder.castView(view, R.id.weightt, "field '_weight'");
    view = finder.findRequiredView(source, R.id.lifestylee, "field '_lifestyle'");
    target._lifestyle = finder.castView(view, R.id.lifestylee, "field '_lifestyle'");
    view = finder.findRequiredView(source, R.id.thigh_sizee, "field '_thigh'");
    target._thigh = finder.castView(view, R.id.thigh_sizee, "field '_thigh'");
    view = finder.findRequiredView(source, R.id.hip_sizee, "field '_hip'");
    target._hip = finder.castView(view, R.id.hip_sizee, "field '_hip'");
    view = finder.findRequiredView(source, R.id.waist_sizee, "field '_waist'");
    target._waist = finder.castView(view, R.id.waist_sizee, "field '_waist'");
    view = finder.findRequiredView(source, R.id.navel_sizee, "field '_navel'");
    target._navel = finder.castView(view, R.id.navel_sizee, "field '_navel'");
    view = finder.findRequiredView(source, R.id.neck_sizee, "field '_neck'");
    target._neck = finder.castView(view, R.id.neck_sizee, "field '_neck'");
    view = finder.findRequiredView(source, R.id.bicep_sizee, "field '_bicep'");
    target._bicep = finder.castView(view, R.id.bicep_sizee, "field '_bicep'");
    view = finder.findRequiredView(source, R.id.forearm_sizee, "field '_forearm'");
    target._forearm = finder.castView(view, R.id.forearm_sizee, "field '_forearm'");
    view = finder.findRequiredView(source, R.id.wrist_sizee, "field '_wrist'");
    target._wrist = finder.castView(view, R.id.wrist_sizee, "field '_wrist'");
    // submit and back are bound the same way as the text fields; castView yields a Button and an
    // ImageView to match their declared field types.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  /**
   * Clears every reference that inject set, so the target no longer holds views of a layout that
   * has gone away.
   */
  @Override public void reset(T target) {
    target._age = null;
    target._height = null;
    target._weight = null;
    target._lifestyle = null;
    target._thigh = null;
    target._hip = null;
    target._waist = null;
    target._navel = null;
    target._neck = null;
    target._bicep = null;
    target._forearm = null;
    target._wrist = null;
    target.submit = null;
    target.back = null;
  }
}
