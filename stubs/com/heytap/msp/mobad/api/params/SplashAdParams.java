// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    public final String title;
    public final String desc;

    private SplashAdParams(Builder builder) {
        title = builder.title;
        desc = builder.desc;
    }

    public static class Builder {
        private String title = "";
        private String desc = "";

        /**
         * The stand-in answers at once, so it has no fetch time-out.
         */
        public Builder setFetchTimeout(long millis) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
