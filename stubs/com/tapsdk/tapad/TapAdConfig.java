// Stand-in for the ad service's settings, built by the adapter and kept by TapAdSdk.init.
package com.tapsdk.tapad;

public class TapAdConfig {
    public final long mediaId;
    public final String mediaName, mediaKey, mediaVersion, gameChannel, aggregationChannel, tapClientId, data;
    public final boolean debug, shakeEnabled;
    public final TapAdCustomController customController;

    private TapAdConfig(Builder b) {
        mediaId = b.mediaId;
        mediaName = b.mediaName;
        mediaKey = b.mediaKey;
        mediaVersion = b.mediaVersion;
        gameChannel = b.gameChannel;
        aggregationChannel = b.aggregationChannel;
        tapClientId = b.tapClientId;
        data = b.data;
        debug = b.debug;
        shakeEnabled = b.shakeEnabled;
        customController = b.customController;
    }

    @Override
    public String toString() {
        return "media " + mediaId + " " + mediaName + " key " + mediaKey + " v" + mediaVersion + " channel " + gameChannel
                + "/" + aggregationChannel + " client " + tapClientId + " debug " + debug + " shake " + shakeEnabled + " data " + data;
    }

    public static class Builder {
        private long mediaId;
        private String mediaName, mediaKey, mediaVersion, gameChannel, aggregationChannel, tapClientId, data;
        private boolean debug, shakeEnabled = true;
        private TapAdCustomController customController = new TapAdCustomController();

        public Builder withMediaId(long id) {
            mediaId = id;
            return this;
        }

        public Builder withMediaName(String name) {
            mediaName = name;
            return this;
        }

        public Builder withMediaKey(String key) {
            mediaKey = key;
            return this;
        }

        public Builder withMediaVersion(String version) {
            mediaVersion = version;
            return this;
        }

        public Builder withGameChannel(String channel) {
            gameChannel = channel;
            return this;
        }

        public Builder withAggregationChannel(String channel) {
            aggregationChannel = channel;
            return this;
        }

        public Builder withTapClientId(String clientId) {
            tapClientId = clientId;
            return this;
        }

        public Builder enableDebug(boolean on) {
            debug = on;
            return this;
        }

        public Builder withCustomController(TapAdCustomController controller) {
            customController = controller;
            return this;
        }

        public Builder withData(String json) {
            data = json;
            return this;
        }

        public Builder shakeEnabled(boolean on) {
            shakeEnabled = on;
            return this;
        }

        public TapAdConfig build() {
            return new TapAdConfig(this);
        }
    }
}
