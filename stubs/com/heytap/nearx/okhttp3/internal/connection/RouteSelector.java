// Stand-in for the com.heytap.nearx.okhttp3 fork of OkHttp: only the types and members the project uses, handing on to the served OkHttp 3.12.
package com.heytap.nearx.okhttp3.internal.connection;

import com.heytap.nearx.okhttp3.Route;

import java.util.List;

/** Picks the routes a call tries. */
public final class RouteSelector {
    private RouteSelector() {
    }

    /** The routes of one address to try, in order. */
    public static final class Selection {
        private final List<Route> routes;

        public Selection(List<Route> routes) {
            this.routes = routes;
        }

        /**
         * Returns the list itself; OkHttp returns a copy.
         */
        public List<Route> getAll() {
            return routes;
        }
    }
}
