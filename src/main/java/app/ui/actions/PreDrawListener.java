/*
 * Runs a MainLayoutResizer once, just before the view's first draw, when view sizes are known.
 */
package app.ui.actions;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Runnable action;
    public final View view;

    public PreDrawListener(View view, MainLayoutResizer mainLayoutResizer) {
        this.view = view;
        this.action = mainLayoutResizer;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removing itself first keeps the resize from running again on every later frame.
        // Returning true lets this frame draw.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.action.run();
        return true;
    }
}
