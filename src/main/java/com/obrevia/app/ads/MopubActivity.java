package com.obrevia.app.ads;

import android.app.Activity;
import android.os.Bundle;

public class MopubActivity extends Activity {

    public static final int UNSET = 0x0;

    // Nothing tells what this screen of the former MoPub ads showed; nothing opens it.
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
