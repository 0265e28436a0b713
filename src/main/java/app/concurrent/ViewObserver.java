package app.concurrent;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Holds either a weakly referenced view or a frame source and handles frames for it.
 */
public abstract class ViewObserver {
    public final Object source;

    public ViewObserver(View view) {
        this.source = new WeakReference<>(view);
    }

    public ViewObserver(FrameSource frameSource) {
        this.source = frameSource;
    }

    /**
     * Handles the given frame.
     */
    public abstract boolean handle(long timeNs, Frame frame) throws FrameHandleException;

    /**
     * Checks whether the given frame can be handled.
     */
    public abstract boolean canHandle(Frame frame) throws FrameCheckException;

    /**
     * Returns the live tree observer of the watched view, or null if the view is gone.
     */
    public final ViewTreeObserver getTreeObserver() {
        View v = ((WeakReference<? extends View>) source).get();
        if (v != null) {
            ViewTreeObserver observer = v.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                return observer;
            }
        }
        return null;
    }

    public final boolean tryHandle(long timeNs, Frame frame) throws FrameHandleException {
        return canHandle(frame) && handle(timeNs, frame);
    }
}
