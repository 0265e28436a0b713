/*
 * Slides the host's dialog window down off the screen by animating its decor view's y to the
 * display height. DismissAnimationEnd(1, this) runs when the animation ends.
 */
package app.ui.actions;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.tasks.DismissAnimationEnd;

public final class SlideDownClickListener implements View.OnClickListener {
    public final DisconnectDialogController host;

    public SlideDownClickListener(DisconnectDialogController host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        View decorView = this.host.dialog.getWindow().getDecorView();
        // A target y of the full pixel height puts the window's top edge at the screen's bottom,
        // so the window is fully out of view when the end action runs.
        int screenHeight = this.host.activity.getResources().getDisplayMetrics().heightPixels;
        ViewPropertyAnimator anim = decorView.animate();
        anim.y(screenHeight).withEndAction(new DismissAnimationEnd(1, this)).start();
    }
}
