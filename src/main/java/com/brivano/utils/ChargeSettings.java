/*
 * Holds in-memory charge state in a lazily created singleton that is not persisted, so every field
 * returns to its default when the process restarts. ChargeModeController stores the pre-change
 * brightness, Wi-Fi and Bluetooth snapshot through updateStatus and marks settings as loaded. The
 * dialogs read and write the selected mode, and the tip dialog formats the temperature threshold.
 */
package com.brivano.utils;

public class ChargeSettings {
    private static ChargeSettings instance;
    /**
     * mode starts at 0, which the dialogs treat as standard; brightness stays 0 until updateStatus
     * runs.
     */
    private int mode, brightness;
    private boolean bluetoothEnabled, wifiEnabled;
    private int batteryLevel;
    private boolean settingsLoaded, bluetoothRequested;
    /**
     * Thresholds start at 4.5f and 30f until their setters are called.
     */
    private float voltageThreshold = 4.5f;
    private float temperatureThreshold = 30f;

    private ChargeSettings() {}

    public static ChargeSettings getInstance() {
        if (instance == null) {
            instance = new ChargeSettings();
        }
        return instance;
    }

    public float getVoltageThreshold() {
        return voltageThreshold;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public boolean isSettingsLoaded() {
        return settingsLoaded;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBluetoothRequested(boolean bluetoothRequested) {
        this.bluetoothRequested = bluetoothRequested;
    }

    public void setTemperatureThreshold(float temperatureThreshold) {
        this.temperatureThreshold = temperatureThreshold;
    }

    public float getTemperatureThreshold() {
        return temperatureThreshold;
    }

    public int getMode() {
        return mode;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setVoltageThreshold(float voltageThreshold) {
        this.voltageThreshold = voltageThreshold;
    }

    /**
     * ChargeModeController.applyMode calls this once per process, before it changes anything, so
     * the values are what restore mode 3 writes back.
     */
    public void updateStatus(int brightness, boolean wifiEnabled, boolean bluetoothEnabled) {
        this.brightness = brightness;
        this.wifiEnabled = wifiEnabled;
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setSettingsLoaded(boolean settingsLoaded) {
        this.settingsLoaded = settingsLoaded;
    }

}
