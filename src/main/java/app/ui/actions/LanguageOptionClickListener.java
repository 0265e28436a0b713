/*
 * Stores the first string of options as the language activity's languageCode, then calls
 * setLanguage with that same code.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.LanguageActivity;

/*Called when a language option is tapped; saves and reloads selection.*/
public final class LanguageOptionClickListener implements View.OnClickListener {
    public final LanguageActivity activity;
    public final String[] options;

    public LanguageOptionClickListener(LanguageActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 is read, so an empty array would throw ArrayIndexOutOfBoundsException.
        this.activity.languageCode = this.options[0];
        this.activity.setLanguage(this.activity.languageCode);
    }
}
