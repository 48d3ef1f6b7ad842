package com.app.config;

/**
 * The switch that ConfigLoader's control flow reads; it stays off.
 */
final class Settings {
    static boolean enabled;

    private Settings() {
    }
}
