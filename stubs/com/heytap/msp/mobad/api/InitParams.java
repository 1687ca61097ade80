// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api;

public class InitParams {
    public static class Builder {
        /**
         * The flag is dropped here and build gives empty params; the real builder carries the
         * debug flag into them.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
