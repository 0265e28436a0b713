package com.obrevia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevia.app.R;

import app.ui.actions.LanguageOptionClickListener;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.MultiActionClickListener;
import strings.Strings;

/**
 * Language choice: one row per language (R.array.language_codes / language_names); a tap marks
 * the row, Confirm stores the choice as pref "lang" and opens the main screen.
 */
public class LanguageActivity extends LocalizedActivity {

    public static final int DEFAULT_FLAG = 0; // 0x0

    /**
     * Marks the row of the given language and unmarks the others.
     */
    public final void setLanguage(String languageCode) {
        LinearLayout rows = findViewById(R.id.languageList);
        for (int index = 0; index < rows.getChildCount(); index++) {
            View row = rowAt(index);
            row.setSelected(languageCode.equals(row.getTag()));
        }
    }

    /**
     * The row at the given position.
     */
    public final View rowAt(int index) {
        return ((LinearLayout) findViewById(R.id.languageList)).getChildAt(index);
    }

    /**
     * The row of the given language; null when the list has none.
     */
    public final TextView findRow(String languageCode) {
        return findViewById(R.id.languageList).findViewWithTag(languageCode);
    }

    /**
     * This initializer runs at construction, before onCreate, so key "35" is read once per
     * instance.
     */
    public String languageCode = Strings.get("35");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        LinearLayout rows = findViewById(R.id.languageList);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        String[] names = getResources().getStringArray(R.array.language_names);
        for (int index = 0; index < codes.length; index++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.layout_language_row, rows, false);
            row.setText(names[index]);
            row.setTag(codes[index]);
            row.setOnClickListener(new LanguageOptionClickListener(this, new String[] {codes[index]}));
            rows.addView(row);
        }
        setLanguage(languageCode);
        findViewById(R.id.btnConfirm).setOnClickListener(new MultiActionClickListener(0, this));
    }
}
