/*
 * Fills the seven view fields of SettingsShareActivity from an inflated view hierarchy and clears
 * them again on unbind. The constructor looks up each view by id, casting to the field's type
 * where one is given. unbind nulls every field and then its own target, so it can run only once.
 */
package kr.co.allabex.callrecord.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.co.allabex.callrecord.R;

public class SettingsShareActivity_ViewBinding<T extends SettingsShareActivity> implements Unbinder {
  private T target;

  public SettingsShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup fails with an exception whose message includes the quoted field name when the id is
    // missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sms_share = Utils.findRequiredViewAsType(source, R.id.sms_share, "field 'sms_share'", LinearLayout.class);
    target.kakao_share = Utils.findRequiredViewAsType(source, R.id.kakao_share, "field 'kakao_share'", LinearLayout.class);
    target.line_share = Utils.findRequiredViewAsType(source, R.id.line_share, "field 'line_share'", LinearLayout.class);
    // The two divider lines are bound as plain View, so no cast is done for them.
    target.kakao_share_line = Utils.findRequiredView(source, R.id.kakao_share_line, "field 'kakao_share_line'");
    target.line_share_line = Utils.findRequiredView(source, R.id.line_share_line, "field 'line_share_line'");
    target.txt_share_explain = Utils.findRequiredViewAsType(source, R.id.txt_share_explain, "field 'txt_share_explain'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.sms_share = null;
    target.kakao_share = null;
    target.line_share = null;
    target.kakao_share_line = null;
    target.line_share_line = null;
    target.txt_share_explain = null;

    this.target = null;
  }
}
