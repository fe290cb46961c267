// Stand-in for Huawei ads SDK's INativeAd: a loaded native ad.
package com.huawei.openalliance.ad.inter.data;

public interface INativeAd {
    int getCreativeType();

    String getTitle();

    boolean isClicked();
}
