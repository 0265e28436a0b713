/*
 * Decides whether a touch on a dialog's window landed outside its content view, and if so, hands a
 * copy of it to the dialog as an outside touch. The content bounds are the content view's frame
 * shifted by the left and top insets captured at construction. Touches inside are left to normal
 * dispatch. Touches outside are copied, relabelled and passed to the dialog's own onTouchEvent.
 * Below API P the copy is turned into a down event placed just beyond the window's top-left
 * corner, past the window touch slop.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog mDialog;
    public final int mLeftInset;
    public final int mTopInset;
    public final int scaledTouchSlop;

    public OutsideTouchListener(Dialog dialog, Rect insets) {
        this.mDialog = dialog;
        this.mLeftInset = insets.left;
        this.mTopInset = insets.top;
        // The slop is read once, from the dialog's context, and reused for every event.
        this.scaledTouchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View contentView = v.findViewById(android.R.id.content);
        float tapX = event.getX();
        float tapY = event.getY();
        RectF contentBounds = new RectF(
                contentView.getLeft() + this.mLeftInset,
                contentView.getTop() + this.mTopInset,
                contentView.getWidth() + contentView.getLeft() + this.mLeftInset,
                contentView.getHeight() + contentView.getTop() + this.mTopInset);

        // Returning false leaves inside touches unconsumed, so the views under the finger still
        // get them.
        if (contentBounds.contains(tapX, tapY)) {
            return false;
        }
        // The copy is changed and sent, so the event the caller passed in is never altered.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        // Only ACTION_UP is relabelled; on P and later, down and move events keep their own
        // action.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older platforms: report a touch down placed just outside the window
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            // Example: a slop of 16 places the event at (-17, -17). Setting ACTION_DOWN here
            // overrides the ACTION_OUTSIDE set above.
            outsideEvent.setLocation(-this.scaledTouchSlop - 1, -this.scaledTouchSlop - 1);
        }
        // This runs for every outside touch of any action, not just the final up.
        v.performClick();
        return this.mDialog.onTouchEvent(outsideEvent);
    }
}
