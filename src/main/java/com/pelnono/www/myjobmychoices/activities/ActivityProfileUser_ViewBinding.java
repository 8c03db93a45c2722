/*
 * Finds the views of the user profile screen in a view tree and assigns each one to its field on
 * the activity; unbind sets those fields back to null. The one-argument constructor searches the
 * window's decor view, so it works only after the content view is set, which onCreate does before
 * binding. target also serves as a once-only guard: unbind clears it first, so a second call
 * throws.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.pelnono.www.myjobmychoices.R;

public class ActivityProfileUser_ViewBinding implements Unbinder {
  private ActivityProfileUser target;

  public ActivityProfileUser_ViewBinding(ActivityProfileUser target) {
    // getDecorView covers the whole window, so any id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityProfileUser_ViewBinding(ActivityProfileUser target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // text names the field in that error. et_design is filled from the et_designation id.
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.et_design = Utils.findRequiredViewAsType(source, R.id.et_designation, "field 'et_design'", EditText.class);
    // Bound as a TextView to match the field's declared type, unlike the EditText fields around
    // it.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", TextView.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.expSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar_exp, "field 'expSeekBar'", CrystalSeekbar.class);
    target.rv_skills = Utils.findRequiredViewAsType(source, R.id.list_skills, "field 'rv_skills'", RecyclerView.class);
    target.et_skills = Utils.findRequiredViewAsType(source, R.id.et_skills, "field 'et_skills'", EditText.class);
    target.rv_qual = Utils.findRequiredViewAsType(source, R.id.list_qual, "field 'rv_qual'", RecyclerView.class);
    target.et_qual = Utils.findRequiredViewAsType(source, R.id.et_qual, "field 'et_qual'", EditText.class);
    target.rv_int = Utils.findRequiredViewAsType(source, R.id.list_int, "field 'rv_int'", RecyclerView.class);
    target.et_int = Utils.findRequiredViewAsType(source, R.id.et_int, "field 'et_int'", EditText.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    // The toolbar must be bound here because onCreate uses it right after binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityProfileUser target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_company = null;
    target.et_design = null;
    target.et_email = null;
    target.et_desc = null;
    target.et_location = null;
    target.expSeekBar = null;
    target.rv_skills = null;
    target.et_skills = null;
    target.rv_qual = null;
    target.et_qual = null;
    target.rv_int = null;
    target.et_int = null;
    target.tvExp = null;
    target.btn_delete = null;
    target.toolbar = null;
  }
}
