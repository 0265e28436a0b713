package app.ui.actions;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Toggles the drawer that sits at the given gravity.
 */
public final class DrawerToggleListener implements View.OnClickListener {

    public final DrawerLayout drawer;

    public DrawerToggleListener(DrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View view) {
        View drawer = this.drawer.e(8388611);
        // When no drawer view exists at that gravity, the open branch is skipped.
        if (drawer != null ? DrawerLayout.o(drawer) : false) {
            this.drawer.c();
        } else {
            DrawerLayout drawer1 = this.drawer;
            View drawer2 = drawer1.e(8388611);
            if (drawer2 != null) {
                drawer1.p(drawer2);
            } else {
                // A missing drawer view fails loudly with the gravity in the message, instead of
                // the click being ignored.
                StringBuilder builder = new StringBuilder();
                builder.append("No drawer view found with gravity ");
                builder.append(DrawerLayout.j(8388611));
                throw new IllegalArgumentException(builder.toString());
            }
        }
    }
}
