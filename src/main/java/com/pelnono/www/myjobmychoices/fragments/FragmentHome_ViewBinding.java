/*
 * Copies each view in the inflated layout into the matching annotated field of FragmentHome when
 * constructed, and sets those fields to null again on unbind.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  /**
   * Each lookup needs the id to exist and to be of the stated type; otherwise it fails with an
   * error naming the quoted field.
   */
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.btn_sub = Utils.findRequiredViewAsType(source, R.id.btn_sub, "field 'btn_sub'", Button.class);
    target.btn_post = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btn_post'", Button.class);
    target.linearLogo = Utils.findRequiredViewAsType(source, R.id.logo_main, "field 'linearLogo'", LinearLayout.class);
    target.imageShine = Utils.findRequiredViewAsType(source, R.id.logo_shine, "field 'imageShine'", ImageView.class);
    target.autoLocation = Utils.findRequiredViewAsType(source, R.id.act_location, "field 'autoLocation'", AutoCompleteTextView.class);
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'rl_notification'", RelativeLayout.class);
    target.btn_subs = Utils.findRequiredViewAsType(source, R.id.btn_subs, "field 'btn_subs'", Button.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.et_designation, "field 'editSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes unbind work only once.
    this.target = null;

    target.recyclerView = null;
    target.btn_upload = null;
    target.btn_search = null;
    target.btn_sub = null;
    target.btn_post = null;
    target.linearLogo = null;
    target.imageShine = null;
    target.autoLocation = null;
    target.rl_notification = null;
    target.btn_subs = null;
    target.editSearch = null;
  }
}
