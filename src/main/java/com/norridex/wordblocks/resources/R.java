package com.norridex.wordblocks.resources;

public final class R {

    public static final class xml {
        public static final int network_security_config = 0x7f110001;

        private xml() {
        }
    }

    private R() {
    }
}
