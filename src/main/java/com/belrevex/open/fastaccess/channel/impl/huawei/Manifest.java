/*
 * Constant holder for the name of the push-message processing permission.
 */
package com.belrevex.open.fastaccess.channel.impl.huawei;

public final class Manifest {
    public static final class permission {
        public static final String PROCESS_PUSH_MSG = "replaceByBelrevexPackageName.permission.PROCESS_PUSH_MSG";
    }
}
