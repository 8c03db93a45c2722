/*
 * Carries out ButterKnife binding for FragmentAccount. The constructor finds the four views by id
 * in the inflated layout and assigns them to the fragment's fields, throwing if a required view is
 * missing or has the wrong type. unbind nulls those fields and drops the target.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class FragmentAccount_ViewBinding implements Unbinder {
  private FragmentAccount target;

  public FragmentAccount_ViewBinding(FragmentAccount target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentAccount target = this.target;
    // target is cleared at the next step, so a second unbind call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvName = null;
    target.tvEmail = null;
    target.imageView = null;
  }
}
