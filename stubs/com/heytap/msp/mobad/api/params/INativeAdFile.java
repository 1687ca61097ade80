// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
