/*
 * Attaches the nine views of an ItemAdapters row holder to the holder's fields: a logo, five text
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

public class ItemAdapters$Holder_ViewBinding implements Unbinder {
  private ItemAdapters.Holder target;

  @UiThread
  public ItemAdapters$Holder_ViewBinding(ItemAdapters.Holder target, View source) {
    this.target = target;

    // The field is iv_log while the id is iv_logo; the description string uses the field name, so
    // a lookup failure points at the Java field. Every id listed here must exist in whichever row
    // layout the adapter inflated.
    target.iv_log = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_log'", ImageView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'job_title'", TextView.class);
    target.job_company = Utils.findRequiredViewAsType(source, R.id.tv_job_company, "field 'job_company'", TextView.class);
    target.job_location = Utils.findRequiredViewAsType(source, R.id.tv_job_location, "field 'job_location'", TextView.class);
    target.job_salary = Utils.findRequiredViewAsType(source, R.id.tv_job_salary, "field 'job_salary'", TextView.class);
    target.job_time_type = Utils.findRequiredViewAsType(source, R.id.tv_job_time_type, "field 'job_time_type'", TextView.class);
    // These three buttons receive click listeners in the holder constructor, which runs only after
    // this binding has filled them.
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAdapters.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw above rather than clear fields
    // twice.
    this.target = null;

    target.iv_log = null;
    target.job_title = null;
    target.job_company = null;
    target.job_location = null;
    target.job_salary = null;
    target.job_time_type = null;
    target.btn_edit = null;
    target.btn_del = null;
    target.btn_share = null;
  }
}
