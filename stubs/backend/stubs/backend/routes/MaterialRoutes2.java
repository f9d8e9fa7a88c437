/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the material part (second half).
 * Register each route here with r.post(path, handler) (X-Token routes) or r.open(...).
 */
package stubs.backend.routes;

import stubs.backend.Router;
import stubs.backend.Routes;

public class MaterialRoutes2 implements Routes {
    public void register(Router r) {
    }
}
