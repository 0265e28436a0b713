package app.ui.actions;

import android.view.Gravity;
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
        // When no drawer view exists at that gravity, the open branch is taken, and openDrawer
        // fails loudly with "No drawer view found with gravity" instead of ignoring the click.
        if (this.drawer.isDrawerOpen(Gravity.START)) {
            this.drawer.closeDrawers();
        } else {
            this.drawer.openDrawer(Gravity.START);
        }
    }
}
