package com.valteno.stub.server;

import java.io.IOException;

/**
 * One server replacement for the whole test run. The app keeps its request objects (and the
 * address they were built with) for the life of the process, so every test that talks to the
 * server points the app at this one: AppPreferences.setApiBaseUrl(SharedServer.baseUrl()).
 */
public final class SharedServer {
    private static LocalApiServer server;

    private SharedServer() {
    }

    public static synchronized String baseUrl() throws IOException {
        if (server == null) {
            server = LocalApiServer.start(0);
        }
        return server.getBaseUrl();
    }

    /**
     * How many requests for the path (e.g. "feedback") the server has had in this run.
     */
    public static synchronized int countRequests(String path) throws IOException {
        baseUrl();
        return server.countRequests(path);
    }
}
