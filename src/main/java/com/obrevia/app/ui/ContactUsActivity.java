package com.obrevia.app.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.obrevia.app.R;

import app.cache.SettingsStore;
import app.ipinfo.AppUtils;
import app.listeners.ActionClickListener;
import app.ui.actions.LocalizedActivity;
import config.AppConfig;

import java.util.ArrayList;

/**
 * Contact details and three cards: e-mail, WhatsApp and Telegram.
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

    /**
     * Static, so it needs no activity instance; sets the text view's size to sizeSp sp.
     */
    public static void setTextSizeSp(AppCompatTextView textView, int sizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    /** The e-mail card writes to support, the phone card opens WhatsApp and the web card Telegram. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.emailCard) {
            AppUtils.sendEmail(this, new String[] {emailText.getText().toString()}, getString(R.string.contact_us), "", new ArrayList<>());
        } else if (view.getId() == R.id.phoneCard) {
            AppUtils.openWhatsApp(this, SettingsStore.get("whatsapp"), "");
        } else if (view.getId() == R.id.webCard) {
            AppUtils.openTelegram(this, SettingsStore.get("telegram"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        titleText = findViewById(R.id.tvTitle);
        subtitleText = findViewById(R.id.tvSubtitle);
        emailText = findViewById(R.id.tvEmail);
        phoneText = findViewById(R.id.tvPhone);
        websiteText = findViewById(R.id.tvWebsite);
        addressText = findViewById(R.id.tvAddress);
        hoursText = findViewById(R.id.tvHours);
        footerText = findViewById(R.id.tvFooter);
        contactLayout = findViewById(R.id.contactLayout);
        emailCard = findViewById(R.id.emailCard);
        phoneCard = findViewById(R.id.phoneCard);
        webCard = findViewById(R.id.webCard);
        setTextSizeSp(titleText, 22);
        setTextSizeSp(subtitleText, 14);
        emailText.setText(AppConfig.getSupportEmail().equals("") ? getString(R.string.email) : AppConfig.getSupportEmail());
        phoneText.setText(SettingsStore.get("whatsapp"));
        websiteText.setText(SettingsStore.get("telegram"));
        emailCard.setOnClickListener(this);
        phoneCard.setOnClickListener(this);
        webCard.setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(new ActionClickListener(this, 0));
    }
}
