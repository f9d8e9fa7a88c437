/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the stock part (second half).
 * Register each route here with r.post(path, handler) (X-Token routes) or r.open(...).
 */
package stubs.backend.routes;

import stubs.backend.Router;
import stubs.backend.Routes;

public class StockRoutes2 implements Routes {
    public void register(Router r) {
    }
}
