/*
 * Binds the eight views of the candidate dialog layout into DialogCandidate's fields and clears
 * them again on unbind, acting as the Unbinder for that fragment.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class DialogCandidate_ViewBinding implements Unbinder {
  private DialogCandidate target;

  @UiThread
  public DialogCandidate_ViewBinding(DialogCandidate target, View source) {
    this.target = target;

    target.about = Utils.findRequiredViewAsType(source, R.id.d_about, "field 'about'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.d_company, "field 'company'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.d_email, "field 'email'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.d_location, "field 'location'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.d_phone, "field 'phone'", TextView.class);
    // The d_website view is stored as tvExp, so the experience text appears in that slot of the
    // layout.
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.d_website, "field 'tvExp'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.d_logo, "field 'logo'", ImageView.class);
    // Every lookup fails if the id is absent or the view has a different type, so the layout must
    // contain all eight.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_qual, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialogCandidate target = this.target;
    // Unbinding twice throws, since the first call drops the target. The fields are then nulled so
    // the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.about = null;
    target.company = null;
    target.email = null;
    target.location = null;
    target.phone = null;
    target.tvExp = null;
    target.logo = null;
    target.recyclerView = null;
  }
}
