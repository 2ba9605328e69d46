/*
 * Runs the settings screen that offers three ways to invite others: an SMS invite screen,
 * KakaoTalk and LINE. onCreate binds the views, builds the toolbar and sets the explanation text.
 * It then checks whether each messenger package is installed, hiding its row and divider when
 * absent and recording the result in a flag. onClick opens the SMS screen or launches a messenger
 * only when its flag is set. Leaving the screen plays a reverse slide, and onResume and onPause
 * bracket screen tracking.
 */
package kr.co.allabex.callrecord.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.settings.AppUtils;
import app.settings.BaseActivity;
import app.settings.ScreenTracker;
import app.settings.ShareActivityNavListener;
import kr.co.allabex.callrecord.R;

/**
 * Handles clicks for all three share rows itself, so each row's listener is this activity.
 */
public class SettingsShareActivity extends BaseActivity implements View.OnClickListener {
    private SettingsShareActivity activityRef;
    private AppUtils shareHelper;
    /**
     * Both flags start false and become true only when the package check in onCreate succeeds. If
     * an exception ends onCreate early, they stay false and onClick launches nothing.
     */
    private boolean kakaoInstalled;
    private boolean lineInstalled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_share);

        // Any exception from binding onward is only printed, so the remaining setup steps are
        // skipped and the screen stays partly configured.
        try {
            // Binding must come before any use of sms_share, kakao_share, line_share or
            // txt_share_explain, which are null until then. toolbar is then reassigned by
            // findViewById from the same id.
            ButterKnife.bind(this);
            activityRef = this;
            kakaoInstalled = false;
            lineInstalled = false;
            shareHelper = new AppUtils();

            toolbar = findViewById(R.id.toolbar);
            // With a null parent, the inflater ignores the layout params declared on the root of
            // title_tab.
            View tabTitle = getLayoutInflater().inflate(R.layout.title_tab, null);
            toolbar.addView(tabTitle);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setLogo(null);

            setupToolbar(toolbar);

            // getActionBarCompat can return null, so the home button is only enabled when an
            // action bar exists.
            if (getActionBarCompat() != null) {
                getActionBarCompat().enableHomeButton();
            }

            LinearLayout nav_subtitle_meeting = findViewById(R.id.nav_subtitle_meeting);
            TextView title = findViewById(R.id.title);
            title.setText(R.string.str064);
            nav_subtitle_meeting.setOnClickListener(new ShareActivityNavListener(this));
            // The explanation is two bold runs parsed by Html.fromHtml: str096 in blue followed by
            // str097 in gray.
            txt_share_explain.setText(Html.fromHtml("<b><font color=#039be5 size = '30'>" + getString(R.string.str096) + "</font></b><b><font color=#888888 size = '30'>" + getString(R.string.str097) + "</font></b>"));

            sms_share.setOnClickListener(this);
            kakao_share.setOnClickListener(this);
            line_share.setOnClickListener(this);

            // A missing LINE package hides both the row and its divider line, so no empty gap or
            // orphan divider is left behind.
            if (AppUtils.isInstalled(activityRef, "jp.naver.line.android")) {
                lineInstalled = true;
            } else {
                line_share.setVisibility(View.GONE);
                line_share_line.setVisibility(View.GONE);
            }

            if (AppUtils.isInstalled(activityRef, "com.kakao.talk")) {
                kakaoInstalled = true;
            } else {
                kakao_share.setVisibility(View.GONE);
                kakao_share_line.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These fields are filled by SettingsShareActivity_ViewBinding during ButterKnife.bind and
     * must not be private.
     */
    @BindView(R.id.sms_share)
    LinearLayout sms_share;
    @BindView(R.id.kakao_share)
    LinearLayout kakao_share;
    @BindView(R.id.line_share)
    LinearLayout line_share;
    @BindView(R.id.kakao_share_line)
    View kakao_share_line;
    @BindView(R.id.line_share_line)
    View line_share_line;
    @BindView(R.id.txt_share_explain)
    TextView txt_share_explain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // sms로 초대
            case R.id.sms_share:
                intent = new Intent(this, SettingsShareSmsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                break;
            // The flag check repeats the package test made in onCreate, so a click cannot reach
            // launchApp when the package was not found then.
            case R.id.kakao_share://카카오톡 앱 있는지 검사 && 있으면 카카오톡 공유
                if(kakaoInstalled){
                    AppUtils.launchApp(this, "com.kakao.talk");
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
                break;
            case R.id.line_share://라인 앱 있는지 검사 && 있으면 라인 공유
                if(lineInstalled){
                    AppUtils.launchApp(this, "jp.naver.line.android");
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
                break;
        }
    }

    /**
     * The back key only sets the reverse slide and then defers to the default handling. finish
     * sets the same animation again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts on every resume and is paired with trackEnd in onPause, so each visible
        // period is counted separately.
        ScreenTracker.trackScreen(activityRef, "noMain");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenTracker.trackEnd(activityRef);
    }

    /**
     * onStart and onStop only delegate to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
