/*
 * Attaches the three views of an ArticleAdapter row holder to the holder's fields, and detaches
 * them again. The constructor looks up each id in the inflated row and stores the typed view on
 * the holder. unbind clears those fields and can run only once per binding.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.www.myjobmychoices.R;

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTwitter;

public class ArticleAdapter$Holder_ViewBinding implements Unbinder {
  private ArticleAdapter.Holder target;

  @UiThread
  public ArticleAdapter$Holder_ViewBinding(ArticleAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // row layout or the view has a different type.
    target.richLinkView = Utils.findRequiredViewAsType(source, R.id.richLinkView, "field 'richLinkView'", RichLinkViewTwitter.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above instead of
    // running twice.
    this.target = null;

    target.richLinkView = null;
    target.textView = null;
    target.btnShare = null;
  }
}
