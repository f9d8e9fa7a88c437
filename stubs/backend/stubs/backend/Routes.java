/*
 * Backend replacement (test stand-in for the app's HTTP server): one part's routes. Each part
 * has one class in stubs.backend.routes that implements this; BackendServer registers them all.
 */
package stubs.backend;

public interface Routes {
    void register(Router r);
}
