// Stand-in for HMS's task class (f): a task already complete when returned, holding a result or an exception.
package com.huawei.b.a;

public class f<T> {
    private final T result;
    private final Exception error;

    private f(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> f<T> done(T result) {
        return new f<T>(result, null);
    }

    public static <T> f<T> failed(Exception error) {
        return new f<T>(null, error);
    }

    public f<T> a(e<T> listener) {
        if (error == null) listener.onSuccess(result);
        return this;
    }

    public f<T> a(d listener) {
        if (error != null) listener.onFailure(error);
        return this;
    }

    public f<T> a(c<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean b() {
        return error == null;
    }

    public T d() {
        return result;
    }

    public Exception e() {
        return error;
    }
}
