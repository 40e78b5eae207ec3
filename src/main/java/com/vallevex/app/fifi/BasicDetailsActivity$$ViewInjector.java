/*
 * Binds the view fields of BasicDetailsActivity for ButterKnife. inject looks up each required id
 * in source, casts the view to the field's declared type and assigns it. The quoted text names the
 * field in the error raised when a view is missing. reset clears all eight fields so the views are
 * no longer held. inject must run after the layout holding these ids has been set.
 */
package com.vallevex.app.fifi;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;

public class BasicDetailsActivity$$ViewInjector<T extends BasicDetailsActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target._gender = finder.castView(finder.findRequiredView(source, R.id.radioGender, "field '_gender'"), R.id.radioGender, "field '_gender'");
    target._age = finder.castView(finder.findRequiredView(source, R.id.age, "field '_age'"), R.id.age, "field '_age'");
    target._height_ft = finder.castView(finder.findRequiredView(source, R.id.height_ft, "field '_height_ft'"), R.id.height_ft, "field '_height_ft'");
    target._height_in = finder.castView(finder.findRequiredView(source, R.id.height_in, "field '_height_in'"), R.id.height_in, "field '_height_in'");
    target._weight = finder.castView(finder.findRequiredView(source, R.id.weight, "field '_weight'"), R.id.weight, "field '_weight'");
    target._lifestyle = finder.castView(finder.findRequiredView(source, R.id.lifestyle, "field '_lifestyle'"), R.id.lifestyle, "field '_lifestyle'");
    target._cmplt = finder.castView(finder.findRequiredView(source, R.id.cmplt, "field '_cmplt'"), R.id.cmplt, "field '_cmplt'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
  }
  
  /**
   * Sets each field bound by inject back to null, so the activity no longer holds these views.
   */
  @Override
  public void reset(T target)
  {
    target._gender = null;
    target._age = null;
    target._height_ft = null;
    target._height_in = null;
    target._weight = null;
    target._lifestyle = null;
    target._cmplt = null;
    target.back = null;
  }
}
