/*
 * Sets Subscribe's recyclerView field from the view with id rv_list. The lookup runs under the
 * window's decor view by default or under a given root, and fails if the view is missing or of
 * another type. unbind clears the field and throws if the binding was already cleared.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

public class Subscribe_ViewBinding implements Unbinder {
  private Subscribe target;

  public Subscribe_ViewBinding(Subscribe target) {
    this(target, target.getWindow().getDecorView());
  }

  public Subscribe_ViewBinding(Subscribe target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Subscribe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
