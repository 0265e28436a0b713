package push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push messaging service (its server and the client library that the app's
 * NotifService registers with), which can't be had here. It keeps the registrations in memory and
 * hands a message sent to a project and topic to each matching registration the way the client
 * library does: as a broadcast, inside the registered app, to the app's push receiver.
 */
public final class PushService {

    /** Action of the broadcast that carries a message's fields, as extras, to the app. */
    public static final String ACTION_MESSAGE = "push.intent.action.MESSAGE";

    private static final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private PushService() {
    }

    /**
     * Registers the app for a project, subscribed to the topics. The registrations live here, in
     * the app's own process, so the push server's address (url) is not used.
     */
    public static void register(Context context, String url, String projectId, String... topics) {
        Context app = context.getApplicationContext();
        registrations.removeIf(r -> r.context.getPackageName().equals(app.getPackageName())
                && r.projectId.equals(projectId));
        registrations.add(new Registration(app, projectId, Arrays.asList(topics)));
    }

    /** Sends a message to the registrations of a project subscribed to topic; returns how many. */
    public static int send(String projectId, String topic, Bundle message) {
        int delivered = 0;
        for (Registration r : registrations) {
            if (r.projectId.equals(projectId) && r.topics.contains(topic)) {
                Intent intent = new Intent(ACTION_MESSAGE).setPackage(r.context.getPackageName());
                r.context.sendBroadcast(intent.putExtras(message));
                delivered++;
            }
        }
        return delivered;
    }

    private static final class Registration {
        final Context context;
        final String projectId;
        final List<String> topics;

        Registration(Context context, String projectId, List<String> topics) {
            this.context = context;
            this.projectId = projectId;
            this.topics = topics;
        }
    }
}
