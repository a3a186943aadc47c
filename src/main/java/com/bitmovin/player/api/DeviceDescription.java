/*
 * A closed pair of descriptions: the private constructor lets only the two nested classes extend
 * it, so every description is either a ModelName or a DeviceName.
 */
package com.bitmovin.player.api;

/**
 * Names a device, by its model name or by its device name.
 */
public abstract class DeviceDescription {
    private final String name;

    private DeviceDescription(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static final class ModelName extends DeviceDescription {
        public ModelName(String name) {
            super(name);
        }
    }

    public static final class DeviceName extends DeviceDescription {
        public DeviceName(String name) {
            super(name);
        }
    }
}
