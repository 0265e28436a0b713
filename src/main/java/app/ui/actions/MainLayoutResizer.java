/*
 * Sizes the connect screen's animations and button from the measured height of viewAnimationGuide,
 * so they scale with the screen. It must run after layout, because an unmeasured guide has height
 * 0 and every size then becomes 0.
 */
package app.ui.actions;

import android.view.ViewGroup;

import com.obrevia.app.R;
import com.obrevia.app.ui.MainActivity;

public final class MainLayoutResizer implements Runnable {
    public final MainActivity activity;

    public MainLayoutResizer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int height = this.activity.findViewById(R.id.viewAnimationGuide).getHeight();
        ViewGroup.LayoutParams connectingParams = this.activity.lottieConnecting.getLayoutParams();
        connectingParams.height = height;
        connectingParams.width = height;
        this.activity.lottieConnecting.requestLayout();
        ViewGroup.LayoutParams connectParams = this.activity.lottieConnect.getLayoutParams();
        double guideHeight = height;
        // Example: a guide 1000 px tall gives 1000 px for the connecting animation and 586 px for
        // the connect and connected ones. The int cast drops any fraction.
        int animationSize = (int) (0.586d * guideHeight);
        connectParams.height = animationSize;
        connectParams.width = animationSize;
        this.activity.lottieConnect.requestLayout();
        ViewGroup.LayoutParams connectedParams = this.activity.lottieConnected.getLayoutParams();
        connectedParams.height = animationSize;
        connectedParams.width = animationSize;
        this.activity.lottieConnected.requestLayout();
        ViewGroup.LayoutParams buttonParams = this.activity.findViewById(R.id.buttonConnect).getLayoutParams();
        // Example: a 1000 px guide gives a 373 px button, and a 500 px guide gives 186, because
        // 186.5 is truncated.
        int buttonSize = (int) (guideHeight * 0.373d);
        buttonParams.width = buttonSize;
        buttonParams.height = buttonSize;
        this.activity.findViewById(R.id.buttonConnect).requestLayout();
    }
}
