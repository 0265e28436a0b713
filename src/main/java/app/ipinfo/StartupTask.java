package app.ipinfo;

import com.obrevia.app.App;
import com.obrevia.app.InstalledAppsLoader;

/**
 * Posted by App.onCreate one second after start. Kind 0 loads the installed apps (and the casting
 * apps among them) on a background thread.
 */
public final class StartupTask implements Runnable {
    public final int kind;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // Loading the apps is slow, so it runs on its own thread. Other kinds do nothing.
            new Thread(new InstalledAppsLoader(App.instance)).start();
        }
    }
}
