package com.belrevex.open.fastaccess.proxy;

/**
 * The engine's thread (e.g. the GL thread) that JniHelper is prepared on.
 */
public interface HandlerThreadRunner {
    void runOnThread(Runnable runnable);
}
