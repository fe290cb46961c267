// Stand-in for Huawei ads SDK's BannerSize: a banner's size in dp.
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50);

    private final int width;
    private final int height;

    private BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
