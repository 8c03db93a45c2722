/*
 * Ties each view field of an ActivityPostJobSeek to its widget in the layout, and later clears
 * those fields again. The constructor looks up each id under a root view and stores the widget,
 * already cast to the field's type, in the matching field of the activity. unbind() undoes this by
 * nulling every field the constructor set. The only state is the target reference, which also
 * records whether the binding is live: it is set on construction and cleared by the first
 * unbind(). Calls must go construct, use the views, then call unbind() exactly once.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.www.myjobmychoices.R;

public class ActivityPostJobSeek_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. It becomes null after unbind(), and that null is how a
   * second unbind() is detected.
   */
  private ActivityPostJobSeek target;

  /**
   * Searches the activity's whole window. The decor view holds the content set by setContentView,
   * so the layout must already be inflated, or every lookup fails.
   */
  public ActivityPostJobSeek_ViewBinding(ActivityPostJobSeek target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Every lookup is required, so a layout that lacks one of
   * these ids, or has a different widget type under it, makes construction throw an exception
   * naming the field. Fields assigned before that point stay set.
   */
  public ActivityPostJobSeek_ViewBinding(ActivityPostJobSeek target, View source) {
    this.target = target;

    // The quoted text is only the label used in that error message; the id and the class drive the
    // lookup.
    target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
    target.expSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar_exp, "field 'expSeekBar'", CrystalSeekbar.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_desc'", EditText.class);
    target.et_design = Utils.findRequiredViewAsType(source, R.id.et_designation, "field 'et_design'", EditText.class);
    // et_organization, et_phone and et_web belong only to this seek form; the ActivityPostJob
    // binding has no matching fields.
    target.et_organization = Utils.findRequiredViewAsType(source, R.id.et_organization, "field 'et_organization'", EditText.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_web = Utils.findRequiredViewAsType(source, R.id.et_web, "field 'et_web'", EditText.class);
    target.et_skills = Utils.findRequiredViewAsType(source, R.id.et_skills, "field 'et_skills'", EditText.class);
    target.rv_skills = Utils.findRequiredViewAsType(source, R.id.list_skills, "field 'rv_skills'", RecyclerView.class);
    target.et_int = Utils.findRequiredViewAsType(source, R.id.et_int, "field 'et_int'", EditText.class);
    target.rv_interest = Utils.findRequiredViewAsType(source, R.id.list_int, "field 'rv_interest'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spin_cat, "field 'spinner'", Spinner.class);
    target.tv_text_spin = Utils.findRequiredViewAsType(source, R.id.tv_select_cat, "field 'tv_text_spin'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_job_type, "field 'radioGroup'", RadioGroup.class);
    // The three TextInputLayout wrappers here and the mail, phone and web check boxes below are
    // also bound only for the seek form.
    target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
    target.til_phone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'til_phone'", TextInputLayout.class);
    target.til_web = Utils.findRequiredViewAsType(source, R.id.til_web, "field 'til_web'", TextInputLayout.class);
    target.checkMail = Utils.findRequiredViewAsType(source, R.id.ch_mail, "field 'checkMail'", CheckBox.class);
    target.checkPhone = Utils.findRequiredViewAsType(source, R.id.ch_phone, "field 'checkPhone'", CheckBox.class);
    target.checkWeb = Utils.findRequiredViewAsType(source, R.id.ch_web, "field 'checkWeb'", CheckBox.class);
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.btn_date, "field 'btnDate'", Button.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.bt_minus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'bt_minus'", Button.class);
    target.bt_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'bt_add'", Button.class);
    target.et_salary = Utils.findRequiredViewAsType(source, R.id.et_salary, "field 'et_salary'", EditText.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.swt_auto, "field 'aSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared first and the views released
    // through the local.
    ActivityPostJobSeek target = this.target;
    // A repeated call fails fast instead of quietly nulling an activity whose views are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds widgets.
    // A field added to the constructor needs a matching line in this list.
    target.rangeSeekbar = null;
    target.tvMin = null;
    target.tvMax = null;
    target.tvExp = null;
    target.expSeekBar = null;
    target.et_desc = null;
    target.et_design = null;
    target.et_organization = null;
    target.et_location = null;
    target.et_email = null;
    target.et_phone = null;
    target.et_web = null;
    target.et_skills = null;
    target.rv_skills = null;
    target.et_int = null;
    target.rv_interest = null;
    target.spinner = null;
    target.tv_text_spin = null;
    target.radioGroup = null;
    target.til_email = null;
    target.til_phone = null;
    target.til_web = null;
    target.checkMail = null;
    target.checkPhone = null;
    target.checkWeb = null;
    target.btnDate = null;
    target.et_num = null;
    target.bt_minus = null;
    target.bt_add = null;
    target.et_salary = null;
    target.aSwitch = null;
  }
}
