package com.prinolix.vodcy.data.bean;

/**
 * The web-pay subscription state (/302/).
 */
public class SubStatusResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * cool: seconds between purchases; sub "1" renewing, "0" cancelled; expire: epoch ms.
     */
    public static class Data extends SubscriptionVerifyResult.Data {
        private String cool;
        private String sub;
        private String expire;

        public String getCool() {
            return cool;
        }

        public String getSub() {
            return sub;
        }

        public String getExpire() {
            return expire;
        }
    }
}
