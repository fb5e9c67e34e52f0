package com.evdelix.union.dl_common.common;

/**
 * Paths on the union server, relative to the manifest's DL_SERVER_URL.
 */
public class UnionUrl {
    public static final String PRIVATE_RULES = "/sdk/agreement/rules";
    public static final String AGENT_SDK_TYPE = "0";
}
