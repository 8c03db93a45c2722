/*
 * Binds the seven views of the company dialog layout into DialogCompany's fields and clears them
 * on unbind, acting as the fragment's Unbinder.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class DialogCompany_ViewBinding implements Unbinder {
  private DialogCompany target;

  @UiThread
  public DialogCompany_ViewBinding(DialogCompany target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields.
    this.target = target;

    // Each lookup fails if the id is missing or the view is of another type.
    target.about = Utils.findRequiredViewAsType(source, R.id.d_about, "field 'about'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.d_company, "field 'company'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.d_email, "field 'email'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.d_location, "field 'location'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.d_phone, "field 'phone'", TextView.class);
    target.website = Utils.findRequiredViewAsType(source, R.id.d_website, "field 'website'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.d_logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogCompany target = this.target;
    // A second unbind throws because the first call drops the target. Nulling the fields releases
    // the views held by the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.about = null;
    target.company = null;
    target.email = null;
    target.location = null;
    target.phone = null;
    target.website = null;
    target.logo = null;
  }
}
