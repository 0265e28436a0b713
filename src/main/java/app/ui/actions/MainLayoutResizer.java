package app.ui.actions;

import android.view.ViewGroup;

import com.obrevia.app.R;
import com.obrevia.app.ui.MainActivity;

/**
 * Sizes the animations and the connect button from the guide view's height, so it must run after
 * layout has measured that view.
 */
public final class MainLayoutResizer implements Runnable {
    public final MainActivity activity;

    public MainLayoutResizer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int height = this.activity.findViewById(R.id.viewAnimationGuide).getHeight();
        ViewGroup.LayoutParams layoutParams = this.activity.lottieConnecting.getLayoutParams();
        // The guide height is used for both sides, keeping each view square.
        layoutParams.height = height;
        layoutParams.width = height;
        this.activity.lottieConnecting.requestLayout();
        ViewGroup.LayoutParams layoutParams2 = this.activity.lottieConnect.getLayoutParams();
        double guideHeight = height;
        // With a 1000 px guide, both animations get 586 px and the button gets 373 px. The int
        // casts truncate.
        int i = (int) (0.586d * guideHeight);
        layoutParams2.height = i;
        layoutParams2.width = i;
        this.activity.lottieConnect.requestLayout();
        ViewGroup.LayoutParams layoutParams3 = this.activity.lottieConnected.getLayoutParams();
        layoutParams3.height = i;
        layoutParams3.width = i;
        this.activity.lottieConnected.requestLayout();
        ViewGroup.LayoutParams layoutParams4 = this.activity.findViewById(R.id.buttonConnect).getLayoutParams();
        int buttonSize = (int) (guideHeight * 0.373d);
        layoutParams4.width = buttonSize;
        layoutParams4.height = buttonSize;
        this.activity.findViewById(R.id.buttonConnect).requestLayout();
    }
}
