/*
 * Fills the four text fields of a candidateAdapter.Holder from its row view and clears them again
 * later, acting as the Unbinder for that holder.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class candidateAdapter$Holder_ViewBinding implements Unbinder {
  private candidateAdapter.Holder target;

  @UiThread
  public candidateAdapter$Holder_ViewBinding(candidateAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or the view is not a TextView.
    target.job_title = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'job_title'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.tv_job_company, "field 'user_name'", TextView.class);
    target.user_location = Utils.findRequiredViewAsType(source, R.id.tv_job_location, "field 'user_location'", TextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'user_id'", TextView.class);
  }

  @Override
  public void unbind() {
    candidateAdapter.Holder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.job_title = null;
    target.user_name = null;
    target.user_location = null;
    target.user_id = null;
  }
}
