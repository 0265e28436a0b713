/*
 * Builder for DefaultResponse messages; both constructors start from the shared default instance.
 */
package app.concurrent;

public final class DefaultResponseBuilder extends LiteBuilder implements LiteMessageOrBuilder {
   public DefaultResponseBuilder() {
      super(DefaultResponse.getDefaultInstance());
   }

   public DefaultResponseBuilder(int i) {
      super(DefaultResponse.getDefaultInstance());
   }
}
