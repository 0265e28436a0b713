/*
 * Builder for DefaultSettings messages; both constructors start from the shared default instance.
 */
package app.concurrent;

public final class DefaultSettingsBuilder extends LiteBuilder implements LiteMessageOrBuilder {
   public DefaultSettingsBuilder() {
      super(DefaultSettings.getDefaultInstance());
   }

   public DefaultSettingsBuilder(int i) {
      super(DefaultSettings.getDefaultInstance());
   }
}
