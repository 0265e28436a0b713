package com.obrevia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.ui.actions.LocalizedActivity;

/**
 * The lifecycle, back and click handlers are native and bind after the static library load.
 */
public class ContactUsActivity extends LocalizedActivity implements View.OnClickListener {
    public AppCompatTextView titleText; // 제목 텍스트
    public AppCompatTextView subtitleText; // 서브제목 텍스트
    public AppCompatTextView emailText; // 이메일 텍스트
    public AppCompatTextView phoneText; // 전화 번호 텍스트
    public AppCompatTextView websiteText; // 웹사이트 텍스트
    public AppCompatTextView addressText; // 주소 텍스트
    public AppCompatTextView hoursText; // 시간 텍스트
    public AppCompatTextView footerText; // 푸터 텍스트
    public LinearLayout contactLayout; // 문의 레이아웃
    public CardView emailCard; // 이메일 카드
    public CardView phoneCard; // 전화 번호 카드
    public CardView webCard; // 웹사이트 카드

    static {
        System.loadLibrary("fictive");
    }

    /**
     * Static, so it needs no activity instance; it takes the target text view and an int style.
     */
    public static native void K(AppCompatTextView textView, int style);

    @Override
    public final native void onBackPressed();

    @Override
    public native void onClick(View view);

    @Override
    public final native void onCreate(Bundle savedInstanceState);
}
