package unnamed;

import java.util.Map;

/**
 * Stand-in for AndroidVideoCache's HeaderInjector (not served): extra HTTP headers for a url.
 */
public interface HeaderProvider {

    Map<String, String> getHeaders(String url);
}
