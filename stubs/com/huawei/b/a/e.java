// Stand-in for HMS's task success listener (e).
package com.huawei.b.a;

public interface e<T> {
    void onSuccess(T result);
}
