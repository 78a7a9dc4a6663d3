// Stands in for the Phenix image library's retry handler interface, which the code names
// unnamed.RetryResolver: given a failed request it may name another URL to try.
package unnamed;

public interface RetryResolver {
    String resolveRetry(KeyProvider keyProvider, Throwable exception);
}
