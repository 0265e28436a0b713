/*
 * Declares seven abstract operations on Owner, Waiter and Listener objects for subclasses to
 * implement. Three take an expected value and a new value and return a boolean, one swaps in a
 * Waiter and returns a Waiter, one reads an Owner's Listener, and two write a Thread or a next
 * Listener. Parameters marked @CheckForNull may be null.
 */
package app.concurrent;

import javax.annotation.CheckForNull;

public abstract class CasHelper {
   public abstract boolean casWaiter(Owner interruptedOwner, @CheckForNull Waiter previousWaiter, Waiter updatedWaiter);

   public abstract Waiter exchangeWaiter(Owner interruptedOwner, Waiter newWaiter);

   public abstract boolean casValue(Owner nodes, @CheckForNull Object expect, Object update);

   public abstract Listener readListeners(Owner owner);

   public abstract boolean casListeners(Owner stack, @CheckForNull Listener statusOfForMultipleSwitch, @CheckForNull Listener executorSubscript);

   public abstract void writeThread(Listener current, Thread waitingThread);

   public abstract void writeNext(Listener children, @CheckForNull Listener continuation);
}
