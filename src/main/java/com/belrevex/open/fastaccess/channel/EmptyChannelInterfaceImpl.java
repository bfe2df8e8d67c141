package com.belrevex.open.fastaccess.channel;

/**
 * Answers every call before a channel is created: the base with no settings.
 */
public class EmptyChannelInterfaceImpl extends AbstractChannelInterfaceImpl {
    public static final EmptyChannelInterfaceImpl EMPTY_IMPL = new EmptyChannelInterfaceImpl();

    private EmptyChannelInterfaceImpl() {
        super(new BuildPackageInfo());
    }
}
