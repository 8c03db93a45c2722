/*
 * Ties 22 view fields of an ActivityPostJob to widgets found by id under a root view, and releases
 * them again in unbind(). It follows the same pattern as the seek-form binding: the constructor
 * fills the fields and unbind() nulls each one. The target reference marks the binding as live
 * until the first unbind(). It binds the same ranges, text fields, lists, spinner, radio group,
 * date button, switch and counter controls. It has no organization, phone or web entries, no input
 * layouts and no check boxes.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.view.View;
import android.widget.Button;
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
import com.pelnono.www.myjobmychoices.R;

public class ActivityPostJob_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; a second unbind() relies on that to detect the repeat.
   */
  private ActivityPostJob target;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run before this
   * constructor.
   */
  public ActivityPostJob_ViewBinding(ActivityPostJob target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. A missing id or a widget of another type stops construction with an
   * exception labelled by the quoted field text.
   */
  public ActivityPostJob_ViewBinding(ActivityPostJob target, View source) {
    this.target = target;

    target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
    target.expSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar_exp, "field 'expSeekBar'", CrystalSeekbar.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_desc'", EditText.class);
    target.et_design = Utils.findRequiredViewAsType(source, R.id.et_designation, "field 'et_design'", EditText.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_skills = Utils.findRequiredViewAsType(source, R.id.et_skills, "field 'et_skills'", EditText.class);
    target.rv_skills = Utils.findRequiredViewAsType(source, R.id.list_skills, "field 'rv_skills'", RecyclerView.class);
    target.et_int = Utils.findRequiredViewAsType(source, R.id.et_int, "field 'et_int'", EditText.class);
    target.rv_interest = Utils.findRequiredViewAsType(source, R.id.list_int, "field 'rv_interest'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spin_cat, "field 'spinner'", Spinner.class);
    target.tv_text_spin = Utils.findRequiredViewAsType(source, R.id.tv_select_cat, "field 'tv_text_spin'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_job_type, "field 'radioGroup'", RadioGroup.class);
    // The lookups are independent, so their order only decides which field is reported first when
    // several are missing.
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.btn_date, "field 'btnDate'", Button.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.swt_auto, "field 'aSwitch'", Switch.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.bt_minus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'bt_minus'", Button.class);
    target.bt_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'bt_add'", Button.class);
    target.et_salary = Utils.findRequiredViewAsType(source, R.id.et_salary, "field 'et_salary'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityPostJob target = this.target;
    // Guards against double release; the state is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field. Adding a binding means adding its null assignment
    // here too.
    target.rangeSeekbar = null;
    target.tvMin = null;
    target.tvMax = null;
    target.tvExp = null;
    target.expSeekBar = null;
    target.et_desc = null;
    target.et_design = null;
    target.et_location = null;
    target.et_email = null;
    target.et_skills = null;
    target.rv_skills = null;
    target.et_int = null;
    target.rv_interest = null;
    target.spinner = null;
    target.tv_text_spin = null;
    target.radioGroup = null;
    target.btnDate = null;
    target.aSwitch = null;
    target.et_num = null;
    target.bt_minus = null;
    target.bt_add = null;
    target.et_salary = null;
  }
}
