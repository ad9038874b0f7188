/*
 * Gson fills the private fields by name, so the snake_case names must match the server's keys. Any
 * key missing from the answer reads as null from its getter.
 */
package com.prinolix.vodcy.data.bean;

/**
 * Answer of the invite info request (/78/).
 */
public class InviteInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String invite_link;
        private String invite_text;
        private String client_ip;

        public String getInvite_link() {
            return invite_link;
        }

        public String getInvite_text() {
            return invite_text;
        }

        public String getClient_ip() {
            return client_ip;
        }
    }
}
