package tundevice;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TUN device that android.net.VpnService.Builder sets up (a device of the OS;
 * under Robolectric the real Builder fails at addAddress). Registered for every Robolectric run
 * in robolectric.properties. It records what the tunnel configures, and establish() hands out one
 * end of a loopback socket pair as the interface's descriptor; the other end, {@link #peer}, is
 * the side where apps' packets go in and the tunnel's packets come out. {@link Protect} stands
 * for the OS keeping a UDP socket off the VPN, which the real method can't do on the JVM.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    /** The interface that the last establish() set up. */
    public static volatile ShadowVpnBuilder last;

    /**
     * Each setter returns the real Builder so that chained calls go on through it, and this shadow
     * catches each of them again.
     */
    @RealObject
    private VpnService.Builder realBuilder;

    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> disallowedApps = new ArrayList<>();
    public int mtu;
    public SocketChannel peer;
    private SocketChannel device;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        this.addresses.add(address + "/" + prefixLength);
        return this.realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        this.routes.add(address + "/" + prefixLength);
        return this.realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        this.dnsServers.add(address);
        return this.realBuilder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        this.mtu = mtu;
        return this.realBuilder;
    }

    /** Like the real one, refuses a package that is not installed. */
    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        // This throws before the add, so the list only ever holds packages that the package
        // manager knows.
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        this.disallowedApps.add(packageName);
        return this.realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Port 0 on loopback takes any free port. Closing the listening socket afterwards leaves
        // the accepted pair open.
        try (ServerSocketChannel server = ServerSocketChannel.open()) {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            // The connect completes against the listen backlog, so accepting afterwards on the
            // same thread does not wait forever.
            this.device = SocketChannel.open(server.getLocalAddress());
            this.peer = server.accept();
            // This is set only once both ends are connected, so a reader of last always finds a
            // usable peer.
            last = this;
            return new ParcelFileDescriptor(descriptorOf(this.device));
        }
    }

    /** The channel's own descriptor, read without opening java.base to reflection. */
    private static FileDescriptor descriptorOf(SocketChannel channel) throws IOException {
        try {
            // Reading through Unsafe by field offset avoids setAccessible on a java.base class,
            // which the module system refuses without an opened package.
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Method offset = unsafe.getClass().getMethod("objectFieldOffset", Field.class);
            Method get = unsafe.getClass().getMethod("getObject", Object.class, long.class);
            // getDeclaredField looks only in the channel's own implementation class. A missing
            // field comes out as an IOException.
            long fdOffset = (long) offset.invoke(unsafe, channel.getClass().getDeclaredField("fd"));
            return (FileDescriptor) get.invoke(unsafe, channel, fdOffset);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    @Implements(VpnService.class)
    public static class Protect extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            // Always reports success and leaves the socket as it is.
            return true;
        }
    }
}
