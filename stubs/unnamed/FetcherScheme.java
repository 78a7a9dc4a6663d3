// Stands in for the Phenix image library's local scheme handler interface, which the code names
// unnamed.FetcherScheme: a handler says whether it takes a URL and opens its data.
package unnamed;

import java.io.IOException;

public interface FetcherScheme {
    boolean canHandle(String url);

    InputStream2 openStream(String url) throws IOException;
}
