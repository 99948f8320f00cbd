package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's order result: the order's transaction number.
 */
public final class OrderResultInfo {
    private final String transNo;

    private OrderResultInfo(Builder builder) {
        transNo = builder.transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public static final class Builder {
        private String transNo;

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
