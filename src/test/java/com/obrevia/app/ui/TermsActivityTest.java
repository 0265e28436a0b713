package com.obrevia.app.ui;

import static org.junit.Assert.assertTrue;

import com.obrevia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void acceptClosesTheTerms() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.btnAccept).performClick();
        assertTrue(terms.isFinishing());
    }
}
