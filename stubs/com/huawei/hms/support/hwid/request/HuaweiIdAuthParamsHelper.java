// Stand-in for HMS Account's HuaweiIdAuthParamsHelper: a builder of HuaweiIdAuthParams.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private boolean authorizationCode;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams from) {
        authorizationCode = from.authorizationCode;
    }

    /**
     * This is the only option here; the SDK helper has more setters, such as setEmail.
     */
    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(authorizationCode);
    }
}
