/*
 * Base activity that wraps its base context in the locale named by the "lang" preference.
 * attachBaseContext runs before onCreate, so every resource loaded afterwards uses that language.
 * App.instance must already be set when a subclass is created.
 */
package app.ui.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevia.app.App;
import app.ipinfo.Prefs;

import java.util.Locale;

public abstract class LocalizedActivity extends AppCompatActivity {
    @Override
    public final void attachBaseContext(Context base) {
        App app = App.instance;
        String key = Prefs.getString2(app, "lang");
        super.attachBaseContext(LocaleContextWrapper.wrap(base, new Locale(key)));
    }

    @Override
    public final void onCreate(
            Bundle savedInstance,
            PersistableBundle persistedState
    ) {
        super.onCreate(savedInstance, persistedState);
    }
}
