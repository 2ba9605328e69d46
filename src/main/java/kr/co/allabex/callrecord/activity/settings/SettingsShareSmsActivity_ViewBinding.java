/*
 * Fills the toolbar, invite button and list view fields of SettingsShareSmsActivity from an
 * inflated hierarchy, failing with an exception naming the field when a view is missing or
 * mistyped. unbind nulls the three fields and its target, so a second call throws.
 */
package kr.co.allabex.callrecord.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.co.allabex.callrecord.R;

public class SettingsShareSmsActivity_ViewBinding<T extends SettingsShareSmsActivity> implements Unbinder {
  private T target;

  public SettingsShareSmsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field named toolbar is bound from the toolbar_sms id, not from a toolbar id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_sms, "field 'toolbar'", Toolbar.class);
    target.btn_invite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btn_invite'", FrameLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btn_invite = null;
    target.lv = null;

    this.target = null;
  }
}
