/*
 * Binds ProfileUpdateActivity's eight annotated view fields for Butter Knife: inject finds each
 * view by id in the given source, fails if one is absent, and casts it to the field's type. reset
 * clears all eight fields. The description strings only label errors, and the submit view fills
 * the field named btn.
 */
package com.vallevex.app.fifi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ProfileUpdateActivity$$ViewInjector<T extends ProfileUpdateActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs in the order listed, so a missing view stops injection at that point and leaves the later
   * fields unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fname, "field 'fname'");
    target.fname = finder.castView(view, R.id.fname, "field 'fname'");
    view = finder.findRequiredView(source, R.id.lname, "field 'lname'");
    target.lname = finder.castView(view, R.id.lname, "field 'lname'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.dob, "field 'dob'");
    target.dob = finder.castView(view, R.id.dob, "field 'dob'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.submit, "field 'btn'");
    target.btn = finder.castView(view, R.id.submit, "field 'btn'");
    view = finder.findRequiredView(source, R.id.sociallink, "field 'sociallink'");
    target.sociallink = finder.castView(view, R.id.sociallink, "field 'sociallink'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  /**
   * Sets the same eight fields to null, reversing inject.
   */
  @Override public void reset(T target) {
    target.fname = null;
    target.lname = null;
    target.password = null;
    target.dob = null;
    target.email = null;
    target.btn = null;
    target.sociallink = null;
    target.back = null;
  }
}
