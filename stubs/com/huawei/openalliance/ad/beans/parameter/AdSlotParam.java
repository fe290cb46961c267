// Stand-in for Huawei ads SDK's AdSlotParam: the slot ids and request settings of an ad request.
package com.huawei.openalliance.ad.beans.parameter;

import java.util.List;

public class AdSlotParam {
    private final List<String> adIds;
    private final int deviceType;
    private final int orientation;
    private final boolean test;

    private AdSlotParam(Builder b) {
        adIds = b.adIds;
        deviceType = b.deviceType;
        orientation = b.orientation;
        test = b.test;
    }

    public List<String> getAdIds() {
        return adIds;
    }

    @Override
    public String toString() {
        return "adIds=" + adIds + " deviceType=" + deviceType + " orientation=" + orientation + " test=" + test;
    }

    public static class Builder {
        private List<String> adIds;
        private int deviceType;
        private int orientation;
        private boolean test;

        public Builder setAdIds(List<String> adIds) {
            this.adIds = adIds;
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setTest(boolean test) {
            this.test = test;
            return this;
        }

        public AdSlotParam build() {
            return new AdSlotParam(this);
        }
    }
}
