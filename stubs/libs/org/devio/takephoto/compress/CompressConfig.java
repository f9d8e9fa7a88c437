/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves. Only the members the
 * app calls, under their real names. Camera and gallery are devices: their pictures come back
 * through the real listener path (takeSuccess / takeFail / takeCancel).
 */
package org.devio.takephoto.compress;

public class CompressConfig {

    /** Largest size in bytes that a compressed picture may have. */
    private int maxSize = 100 * 1024;
    /** Keep the original file and write the compressed one next to it. */
    private boolean enableReserveRaw = true;

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
