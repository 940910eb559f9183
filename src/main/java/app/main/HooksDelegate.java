/*
 * Forwards start, stop and release calls to a Hooks instance. That instance is always a NoOpHooks,
 * so each call returns without doing anything.
 */
package app.main;

public final class HooksDelegate {
   private final Hooks hooks = (Hooks)(new NoOpHooks());

   public final void stop() {
      this.hooks.stop();
   }

   public final void release() {
      this.hooks.release();
   }

   public final void start() {
      this.hooks.start();
   }

   public interface Hooks {
      void start();

      void stop();

      void release();
   }

   public static final class NoOpHooks implements Hooks {
      public void start() {
      }

      public void stop() {
      }

      public void release() {
      }
   }
}
