/*
 * Part of the stand-in for the app's own backend (see BackendServer): one part's endpoints. Implementations live in
 * package backend.endpoints and are installed by BackendServer.start().
 */
package backend;

public interface BackendModule {

    /** Adds this part's endpoints with server.route(path, endpoint). */
    void install(BackendServer server);
}
