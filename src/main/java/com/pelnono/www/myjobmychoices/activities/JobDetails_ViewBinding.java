/*
 * Connects each @BindView field of JobDetails to its view in the inflated layout, and clears those
 * fields again on unbind. The constructor looks up every id under a root view and stores a typed
 * reference in the matching target field. unbind releases the target and nulls the same fields, so
 * the activity no longer holds its views. The two methods work as a pair on one target: binding
 * has to happen before the fields are read, and unbind may be called only once.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class JobDetails_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null afterwards, which marks the binding as
   * cleared.
   */
  private JobDetails target;

  @UiThread
  public JobDetails_ViewBinding(JobDetails target) {
    // Uses the window's decor view as the root, so any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDetails_ViewBinding(JobDetails target, View source) {
    this.target = target;

    target.iv_log = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_log'", ImageView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'job_title'", TextView.class);
    target.job_company = Utils.findRequiredViewAsType(source, R.id.tv_job_company, "field 'job_company'", TextView.class);
    target.job_location = Utils.findRequiredViewAsType(source, R.id.tv_job_location, "field 'job_location'", TextView.class);
    target.job_location_2 = Utils.findRequiredViewAsType(source, R.id.tv_job_location_2, "field 'job_location_2'", TextView.class);
    target.job_salary = Utils.findRequiredViewAsType(source, R.id.tv_job_salary, "field 'job_salary'", TextView.class);
    target.job_time_type = Utils.findRequiredViewAsType(source, R.id.tv_job_time_type, "field 'job_time_type'", TextView.class);
    target.job_category = Utils.findRequiredViewAsType(source, R.id.tv_job_catg, "field 'job_category'", TextView.class);
    target.job_time_type_2 = Utils.findRequiredViewAsType(source, R.id.tv_job_time_type_2, "field 'job_time_type_2'", TextView.class);
    target.job_exp = Utils.findRequiredViewAsType(source, R.id.tv_job_exp, "field 'job_exp'", TextView.class);
    target.btn_web = Utils.findRequiredViewAsType(source, R.id.btn_web, "field 'btn_web'", Button.class);
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", Button.class);
    target.btn_email = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'btn_email'", Button.class);
    target.btn_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btn_open'", Button.class);
    target.job_desc = Utils.findRequiredViewAsType(source, R.id.tv_job_desc, "field 'job_desc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.job_date_last = Utils.findRequiredViewAsType(source, R.id.tv_job_date, "field 'job_date_last'", TextView.class);
    target.tv_posted_email = Utils.findRequiredViewAsType(source, R.id.tv_posted_email, "field 'tv_posted_email'", TextView.class);
    target.posted_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'posted_date'", TextView.class);
    target.tv_skills = Utils.findRequiredViewAsType(source, R.id.tv_skills, "field 'tv_skills'", TextView.class);
    target.tv_num_of = Utils.findRequiredViewAsType(source, R.id.tv_number_job, "field 'tv_num_of'", TextView.class);
    target.recyclerView_interest = Utils.findRequiredViewAsType(source, R.id.rv_list_interest, "field 'recyclerView_interest'", RecyclerView.class);
    target.linearLayoutInterest = Utils.findRequiredViewAsType(source, R.id.lv_interest, "field 'linearLayoutInterest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetails target = this.target;
    // A second unbind fails here instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target reference before the fields, so the binding itself no longer keeps the
    // activity reachable.
    this.target = null;

    // Every field bound in the constructor is nulled here. A field added there also has to be
    // cleared in this list.
    target.iv_log = null;
    target.job_title = null;
    target.job_company = null;
    target.job_location = null;
    target.job_location_2 = null;
    target.job_salary = null;
    target.job_time_type = null;
    target.job_category = null;
    target.job_time_type_2 = null;
    target.job_exp = null;
    target.btn_web = null;
    target.btn_call = null;
    target.btn_email = null;
    target.btn_open = null;
    target.job_desc = null;
    target.recyclerView = null;
    target.job_date_last = null;
    target.tv_posted_email = null;
    target.posted_date = null;
    target.tv_skills = null;
    target.tv_num_of = null;
    target.recyclerView_interest = null;
    target.linearLayoutInterest = null;
  }
}
