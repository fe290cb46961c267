// Stand-in for HMS's task complete listener (c).
package com.huawei.b.a;

public interface c<T> {
    void onComplete(f<T> task);
}
