/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the material part.
 * Register each route here with r.post(path, handler) (X-Token routes) or r.open(...).
 */
package stubs.backend.routes;

import stubs.backend.Router;
import stubs.backend.Routes;

public class MaterialRoutes implements Routes {
    public void register(Router r) {
    }
}
