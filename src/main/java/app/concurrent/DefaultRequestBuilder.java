/*
 * Builder for DefaultRequest messages; both constructors start from the shared default instance.
 */
package app.concurrent;

public final class DefaultRequestBuilder extends LiteBuilder implements LiteMessageOrBuilder {
   public DefaultRequestBuilder() {
      super(DefaultRequest.getDefaultInstance());
   }

   public DefaultRequestBuilder(int i) {
      super(DefaultRequest.getDefaultInstance());
   }
}
