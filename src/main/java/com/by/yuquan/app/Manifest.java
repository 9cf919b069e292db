package com.by.yuquan.app;

/**
 * 与系统权限相对应的常量
 */

public final class Manifest {

    public static final class permission {
            /**
             * Compared as a literal; must match the declared permission name exactly.
             */
            public static final String JPUSH_MESSAGE = "com.henantianqing.miaosheng.permission.JPUSH_MESSAGE";
    }
}
