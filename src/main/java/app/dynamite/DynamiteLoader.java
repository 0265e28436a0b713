/*
 * Groups several unrelated helpers behind one singleton. The main one finds a context class
 * loader: getClassLoader caches the result of loadContextClassLoader, which in turn caches the
 * thread returned by findOrCreateThread. That thread is named GmsDynamite and lives in a
 * dynamiteLoader group under the main thread's group. Those three methods are static synchronized,
 * so only one lookup runs at a time. The rest are a layout-solver helper for MATCH_PARENT widgets,
 * a bit-mask test, and two interface callbacks: one ends a JavaScript session by unregistering its
 * handlers, the other scales a value.
 */
package app.dynamite;

import android.os.Looper;
import android.util.Log;

import app.concurrent.dz;
import app.concurrent.ez;
import app.concurrent.iw;
import app.concurrent.li;
import app.concurrent.m90;
import app.concurrent.sh0;
import app.concurrent.wp1;

import h5.e1_2;

import java.util.AbstractMap;
import java.util.HashSet;

import s2.c0_2;
import s2.n_2;

public final class DynamiteLoader implements m90, c0_2 {
    public static final sh0 sharedLock = new sh0(1);
    public static final wp1 sharedState = new wp1();
    public static volatile Thread loaderThread = null;
    public static volatile ClassLoader classLoader = null;
    public static final DynamiteLoader INSTANCE = new DynamiteLoader();
    public static boolean[] initFlags = new boolean[3];

    public DynamiteLoader() {
    }

    public DynamiteLoader(int i) {
    }

    // Pins a widget whose dimension is MATCH_PARENT to its parent's edges (margins included).
    public static void resolveMatchParentDimensions(v.e_2 container, t.d_2 system, v.d_2 widget) {
        // Both flags are reset to -1 first and become 2 only for an axis that gets pinned below.
        widget.p = -1;
        widget.q = -1;
        if (container.V[0] != 2 && widget.V[0] == 4) {
            int left = widget.K.g;
            // Example: if container.o() is 400, widget.K.g is 16 and widget.M.g is 24, then left
            // is 16, right is 376 and X becomes 360, or e0 if e0 is larger.
            int right = container.o() - widget.M.g;
            v.c_2 leftAnchor = widget.K;
            // Each anchor gets its variable from system.l before system.d is called, because
            // system.d is passed anchor.i.
            leftAnchor.i = system.l(leftAnchor);
            v.c_2 rightAnchor = widget.M;
            rightAnchor.i = system.l(rightAnchor);
            system.d(widget.K.i, left);
            system.d(widget.M.i, right);
            widget.p = 2;
            widget.b0 = left;
            int width = widget.X = right - left;
            int minWidth = widget.e0;
            if (width < minWidth) {
                widget.X = minWidth;
            }
        }
        if (container.V[1] != 2 && widget.V[1] == 4) {
            int top = widget.L.g;
            int bottom = container.i() - widget.N.g;
            v.c_2 topAnchor = widget.L;
            topAnchor.i = system.l(topAnchor);
            v.c_2 bottomAnchor = widget.N;
            bottomAnchor.i = system.l(bottomAnchor);
            system.d(widget.L.i, top);
            system.d(widget.N.i, bottom);
            // The baseline anchor is fixed only when d0 is positive or j0 is 8; it is set to top
            // plus d0.
            if (widget.d0 > 0 || widget.j0 == 8) {
                v.c_2 baselineAnchor = widget.O;
                baselineAnchor.i = system.l(baselineAnchor);
                system.d(widget.O.i, widget.d0 + top);
            }
            widget.q = 2;
            widget.c0 = top;
            int height = widget.Y = bottom - top;
            int minHeight = widget.f0;
            if (height < minHeight) {
                widget.Y = minHeight;
            }
        }
    }

    /**
     * True only when every bit of mask is set in flags: flags 0b110 with mask 0b010 gives true,
     * with mask 0b011 gives false, and a mask of 0 always gives true.
     */
    public static final boolean hasFlag(int flags, int mask) {
        return (flags & mask) == mask;
    }

    /**
     * A null result is not cached, so a failed lookup is tried again on the next call.
     */
    public static synchronized ClassLoader getClassLoader() {
        if (classLoader == null) {
            classLoader = loadContextClassLoader();
        }
        return classLoader;
    }

    /**
     * Returns null when no thread can be found or created, or when reading its class loader throws
     * a SecurityException. The read happens while holding the thread's own lock.
     */
    public static synchronized ClassLoader loadContextClassLoader() {
        if (loaderThread == null) {
            loaderThread = findOrCreateThread();
            if (loaderThread == null) {
                return null;
            }
        }
        synchronized (loaderThread) {
            try {
                return loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                String msg = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL",
                        msg.length() != 0 ? "Failed to get thread context classloader ".concat(msg) : new String("Failed to get thread context classloader "));
                return null;
            }
        }
    }

    /**
     * Existing groups and threads are searched before anything is created, so repeated calls reuse
     * one group and one thread. Returns null if the main thread's group is null, or if enumeration
     * throws before a thread is made.
     */
    public static synchronized Thread findOrCreateThread() {
        ThreadGroup currentGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (currentGroup == null) {
            return null;
        }
        Thread thread = null;
        // Locking on Void.class serializes this search with any other code in the process that
        // locks the same class object.
        synchronized (Void.class) {
            try {
                // activeGroupCount and enumerate both recurse, so groups nested at any depth under
                // the main group are searched too.
                int activeGroups = currentGroup.activeGroupCount();

                ThreadGroup[] groupArr = new ThreadGroup[activeGroups];
                currentGroup.enumerate(groupArr);
                int i = 0;
                ThreadGroup group = null;
                while (true) {
                    if (i >= activeGroups) {
                        break;
                    }
                    if ("dynamiteLoader".equals(groupArr[i].getName())) {
                        group = groupArr[i];
                        break;
                    }
                    i++;
                }
                if (group == null) {
                    group = new ThreadGroup(currentGroup, "dynamiteLoader");
                }
                int activeCount = group.activeCount();
                Thread[] threadArr = new Thread[activeCount];
                group.enumerate(threadArr);
                for (int i2 = 0; i2 < activeCount; i2++) {
                    if ("GmsDynamite".equals(threadArr[i2].getName())) {
                        thread = threadArr[i2];
                        break;
                    }
                }
                if (thread != null) {
                    return thread;
                }
                // The new thread gets a null context class loader before it starts; that value is
                // what loadContextClassLoader later returns.
                thread = new f6.a_2(group);
                thread.setContextClassLoader(null);
                thread.start();
            } catch (SecurityException e) {
                String msg = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL",
                        msg.length() != 0 ? "Failed to enumerate thread/threadgroup ".concat(msg) : new String("Failed to enumerate thread/threadgroup "));
            }
        }
        return thread;
    }

    /**
     * Each registered key and handler pair in f is passed to realSession.b.n. Clearing f
     * afterwards means a second call finds nothing to unregister.
     */
    @Override
    public void e(Object session) {
        dz javaScriptSession = (dz) session;
        e1_2.k("Ending javascript session.");
        ez realSession = (ez) javaScriptSession;
        for (AbstractMap.SimpleEntry<String, iw> entry : (HashSet<AbstractMap.SimpleEntry<String, iw>>) realSession.f) {
            e1_2.k("Unregistering eventhandler: ".concat(String.valueOf(entry.getValue().toString())));
            realSession.b.n(entry.getKey(), entry.getValue());
        }
        realSession.f.clear();
    }

    @Override
    public Object d(t2.c_2 destination, float f) throws li {
        return Float.valueOf(n_2.d(destination) * f);
    }
}
