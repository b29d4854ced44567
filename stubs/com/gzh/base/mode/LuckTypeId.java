// Stand-in for the in-house ad type names (com.gzh.base.mode.LuckTypeId).
package com.gzh.base.mode;

public class LuckTypeId {
    public static final String INSERT = "insert";
    public static final String NATIVE = "native";
    public static final String REWARD = "reward";
}
