// Stand-in for the ad service's request: which ad space to fill.
package com.tapsdk.tapad;

public class AdRequest {
    final int spaceId;

    private AdRequest(int spaceId) {
        this.spaceId = spaceId;
    }

    public static class Builder {
        private int spaceId;

        public Builder withSpaceId(int id) {
            spaceId = id;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(spaceId);
        }
    }
}
