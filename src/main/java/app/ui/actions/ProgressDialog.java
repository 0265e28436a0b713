/*
 * A loading dialog with the AppTheme style, a transparent window background, and the
 * layout_progress_dialog content that holds a Lottie animation.
 */
package app.ui.actions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.obrevia.app.R;

public final class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context, R.style.AppTheme);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_progress_dialog);
    }

    /**
     * Cancels the loading_anim animation, then hides and dismisses the dialog. findViewById relies
     * on the content view set in the constructor.
     */
    public final void stopLoading() {
        ((LottieAnimationView) findViewById(R.id.loading_anim)).cancelAnimation();
        hide();
        dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
