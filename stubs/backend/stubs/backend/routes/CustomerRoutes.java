/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the customer part.
 * Register each route here with r.post(path, handler) (X-Token routes) or r.open(...).
 */
package stubs.backend.routes;

import stubs.backend.Router;
import stubs.backend.Routes;

public class CustomerRoutes implements Routes {
    public void register(Router r) {
    }
}
