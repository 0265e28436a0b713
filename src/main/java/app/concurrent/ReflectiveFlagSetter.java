/*
 * Calls a reflected static check with the environment's context and stores the outcome as a flag
 * state on the signal record held by the base task's builder.
 */
package app.concurrent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveFlagSetter extends ReflectiveTask {
    public ReflectiveFlagSetter(ReflectionEnv env, SignalCollector collector, int i) {
        super(env, "", "", collector, i, 73);
    }

    /**
     * Invokes the reflected check and records 2 if it reports true, 1 if false and 3 if it throws.
     */
    @Override
    public final void apply() throws IllegalAccessException {
        try {
            Method method = this.method;
            int state = 1;
            // The method is invoked with a null receiver, so it must be static. A null result
            // throws NullPointerException when it is unboxed.
            boolean available = (Boolean) method.invoke(null, environment.context);
            LiteBuilder builder = this.builder;
            if (true == available) {
                state = 2;
            }
            // If the builder was already built, copyOnWrite is called and the built flag is
            // cleared before the state is set; the error path repeats this step.
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            SignalRecord.setFlagState((SignalRecord) builder.instance, state);
        } catch (InvocationTargetException e) {
            LiteBuilder builder = this.builder;
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            SignalRecord.setFlagState((SignalRecord) builder.instance, 3);
        }
    }
}
