/*
 * Attaches the eight views of a JobAdAdapters job holder to the holder's fields: a logo, four text
 * views and three buttons. unbind clears them again, and it can run only once.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class JobAdAdapters$Holder_ViewBinding implements Unbinder {
  private JobAdAdapters.Holder target;

  @UiThread
  public JobAdAdapters$Holder_ViewBinding(JobAdAdapters.Holder target, View source) {
    this.target = target;

    // Each id must be present in item_jobs_contrain, the layout the adapter inflates for job rows.
    // Otherwise findRequiredViewAsType throws, naming the field in quotes.
    target.iv_log = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_log'", ImageView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'job_title'", TextView.class);
    target.job_company = Utils.findRequiredViewAsType(source, R.id.tv_job_company, "field 'job_company'", TextView.class);
    target.job_location = Utils.findRequiredViewAsType(source, R.id.tv_job_location, "field 'job_location'", TextView.class);
    target.job_salary = Utils.findRequiredViewAsType(source, R.id.tv_job_salary, "field 'job_salary'", TextView.class);
    // The holder constructor attaches click listeners to these buttons right after this lookup.
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobAdAdapters.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeated unbind fail at the check above.
    this.target = null;

    target.iv_log = null;
    target.job_title = null;
    target.job_company = null;
    target.job_location = null;
    target.job_salary = null;
    target.btn_edit = null;
    target.btn_del = null;
    target.btn_share = null;
  }
}
