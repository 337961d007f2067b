package com.almero.manage;

/**
 * Server address. Request paths are relative to HOST, which comes from the "api.host" system
 * property and defaults to this machine.
 */
public final class ApiConfig {

    public static final String HOST = System.getProperty("api.host", "http://localhost:8080/");

    private ApiConfig() {
    }
}
