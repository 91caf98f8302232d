// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a request that carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The error code with which every load of this stand-in fails. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
