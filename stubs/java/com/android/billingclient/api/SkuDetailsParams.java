// Stands in for Google Play Billing (com.android.billingclient), which is not served here: only the
// members the app calls, answering as an unpaid user.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    final String skuType;
    final List<String> skusList;

    private SkuDetailsParams(String skuType, List<String> skusList) {
        this.skuType = skuType;
        this.skusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String skuType;
        private List<String> skusList;

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            this.skusList = new ArrayList<>(skus);
            return this;
        }

        public SkuDetailsParams build() {
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (skusList == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            return new SkuDetailsParams(skuType, skusList);
        }
    }
}
