package com.valteno.stub.server;

import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.request.ApiManager;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * One server replacement for the whole test run. The app keeps its request objects (and the
 * address they were built with) for the life of the process, so every test that talks to the
 * server points the app at this one: pointTheAppAtIt().
 */
public final class SharedServer {
    private static LocalApiServer server;

    private SharedServer() {
    }

    public static synchronized String baseUrl() {
        if (server == null) {
            try {
                server = LocalApiServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server.getBaseUrl();
    }

    /**
     * Sets the app's server address to this one and drops the request objects built so far, which
     * may hold another address (from earlier tests).
     */
    public static void pointTheAppAtIt() {
        AppPreferences.getDefaultInstance().setApiBaseUrl(baseUrl());
        ApiManager.getInstance().clearRequests();
    }

    /**
     * How many requests for the path (e.g. "feedback") the server has had in this run.
     */
    public static synchronized int countRequests(String path) {
        baseUrl();
        return server.countRequests(path);
    }
}
