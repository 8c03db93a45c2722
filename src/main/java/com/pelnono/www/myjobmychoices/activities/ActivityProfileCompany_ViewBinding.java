/*
 * Finds each view the company profile screen needs in a view tree, stores it in the matching field
 * of the activity, and sets those fields back to null on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is set. Only one unbind
 * is allowed.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class ActivityProfileCompany_ViewBinding implements Unbinder {
  private ActivityProfileCompany target;

  public ActivityProfileCompany_ViewBinding(ActivityProfileCompany target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityProfileCompany_ViewBinding(ActivityProfileCompany target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class. The quoted
    // text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageView'", ImageView.class);
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_web = Utils.findRequiredViewAsType(source, R.id.et_web, "field 'et_web'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.btnImage = Utils.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityProfileCompany target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail the null check above.
    this.target = null;

    target.imageView = null;
    target.et_company = null;
    target.et_email = null;
    target.et_phone = null;
    target.et_web = null;
    target.et_desc = null;
    target.et_location = null;
    target.btnImage = null;
  }
}
