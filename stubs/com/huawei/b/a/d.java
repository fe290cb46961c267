// Stand-in for HMS's task failure listener (d).
package com.huawei.b.a;

public interface d {
    void onFailure(Exception e);
}
