/*
 * Bundles unrelated callbacks around one untyped target whose meaning depends on the constructor
 * and the method called. The target is a port resolver for route building, a task holder for
 * setting and clearing the current task, a database payload for writes, a rule input for pattern
 * scoring, or a description string read from JSON. buildRoute turns a target host and the
 * context's route settings into either a direct route or a route through a proxy. A proxied https
 * target is tunnelled and layered. A static helper groups "name: value" lines into lists keyed by
 * name.
 */
package app.concurrent;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import clientconfig.RouteConfig;
import clientcontext.ClientContext;
import httpcontext.ExecutionContext;
import httpcore.HostException;
import httpcore.MissingHostException;
import httpcore.TargetHost;
import portresolve.DefaultPortResolver;
import request.ClientRequest;
import routing.HostRoute;
import routing.RouteTraits;
import scheme.UnknownSchemeException;

public class HostRouter implements HolderCallback, DatabaseFunction, RuleScorer {
   /**
    * Each method casts this to the type it needs, so calling a method that does not match the
    * stored object throws ClassCastException.
    */
   public Object target;
   
   public HostRouter() {
      // The no-argument form prepares route building with the shared default port resolver.
      DefaultPortResolver resolver = DefaultPortResolver.INSTANCE;
      this.target = resolver;
   }
   
   /**
    * Resolves the route to the given host, going through the configured proxy if there is one.
    */
   public final HostRoute buildRoute(TargetHost host, ClientRequest request, ExecutionContext context) throws HostException {
      TargetHost resolvedHost = host;
      RouteTraits.LayerKind layering = RouteTraits.LayerKind.PLAIN;
      RouteTraits.TunnelKind tunnelling = RouteTraits.TunnelKind.PLAIN;
      if (host == null) {
         throw new MissingHostException("Target host is not specified");
      }
      RouteConfig config = ClientContext.adapt(context).getRouteConfig();
      InetAddress localAddress = config.localAddress;
      TargetHost proxy = config.proxy;
      if (proxy == null) {
         proxy = null;
      }
      // A port of zero or less counts as unset and is filled from the scheme. For example, a host
      // with port -1 and scheme https gets whatever port the resolver maps https to.
      if (host.port <= 0) {
         try {
            resolvedHost = new TargetHost(host.hostName, ((DefaultPortResolver) target).resolvePort(host), host.schemeName);
         } catch (UnknownSchemeException e) {
            // Scheme lookup failures are rethrown as HostException, keeping only the message.
            throw new HostException(e.getMessage());
         }
      }

      // The check ignores case, so "HTTPS" also counts as secure.
      boolean secure = resolvedHost.schemeName.equalsIgnoreCase("https");
      if (proxy == null) {
         // A direct route is plain in both tunnelling and layering, whatever the scheme.
         return new HostRoute(resolvedHost, localAddress, Collections.emptyList(), secure, tunnelling, layering);
      }
      // Through a proxy, a secure target is tunnelled and layered, while any other scheme stays
      // plain on both.
      return new HostRoute(resolvedHost, localAddress, Collections.singletonList(proxy), secure,
            secure ? RouteTraits.TunnelKind.TUNNELLED : tunnelling,
            secure ? RouteTraits.LayerKind.LAYERED : layering);
   }
   
   @Override
   public final void setCurrent(Object o) {
      HeldTask task = (HeldTask) o;
      // The holder's monitor is held both while the task is stored and while it is told it is
      // attached.
      synchronized ((TaskHolder) target) {
         TaskHolder holder = (TaskHolder) target;
         holder.task = task;
         holder.task.onAttached();
      }
   }
   
   @Override
   public final Object applySchema(Object o) {
      DbPayload payload = (DbPayload) target;
      DbOperations.write((SQLiteDatabase) o, payload);
      // The write has no result to return.
      return null;
   }
   
   @Override
   public final void clearCurrent() {
      synchronized ((TaskHolder) target) {
         ((TaskHolder) target).task = null;
      }
   }

   public HostRouter(Object target) {
      // Stores any object as the target; it must match the methods that will be called later.
      this.target = target;
   }

   /**
    * Reads an object with a "code" and a "description"; only the description is kept.
    */
   public HostRouter(JsonReader reader) throws IOException {
      // The code is read and dropped, other fields are skipped, and the description stays at its
      // initial empty value when the field is absent.
      reader.beginObject();
      String description = "";
      while (reader.hasNext()) {
         switch (reader.nextName()) {
            case "code":
               reader.nextInt();
               break;
            case "description":
               description = reader.nextString();
               break;
            default:
               reader.skipValue();
               break;
         }
      }
      reader.endObject();
      this.target = description;
   }

   /**
    * Splits a "name: value" line and adds the value to the list kept under the name.
    */
   public static void addHeaderLine(String line, TreeMap map) {
      // The split stops at the first colon, so later colons stay in the value: "A: b:c" gives name
      // "A" and value "b:c".
      String[] parts = line.split(":", 2);
      if (parts.length < 2) {
         // Lines without a colon are ignored.
         return;
      }
      String name = parts[0].trim();
      String value = parts[1].trim();
      // A repeated name appends to the same list in arrival order, and the TreeMap keeps names
      // sorted.
      List list = (List) map.get(name);
      if (list == null) {
         list = new ArrayList<>();
         map.put(name, list);
      }
      list.add(value);
   }
   
   @Override
   public final int matchesPattern(Object o) {
      RuleInput input = (RuleInput) target;
      PatternRule rule = (PatternRule) o;
      Pattern pattern = PatternRules.PATTERN;
      // The score is 1 on a match, 0 on no match and -1 when the rule throws RuleException.
      int result = -1;
      try {
         if (rule.matches(input)) {
            return 1;
         }
         result = 0;
      } catch (RuleException e) {
      }

      return result;
   }
}
