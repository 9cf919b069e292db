package com.by.yuquan.app;

/**
 * 与系统权限相对应的常量
 */

public final class Manifest {

    public static final class permission {
            /**
             * Must match the permission name that AndroidManifest.xml declares.
             */
            public static final String JPUSH_MESSAGE = "com.henantianqing.miaosheng.permission.JPUSH_MESSAGE";
    }
}
