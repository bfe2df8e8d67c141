package com.belrevex.open.fastaccess.channel.permission;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Permissions the game needs, each with the reason shown when it is denied, in registration order.
 */
public class Permission {
    private static final Map<String, String> permissions = new LinkedHashMap<String, String>();

    public static void setPermissions(String permission, String reason) {
        permissions.put(permission, reason);
    }

    public static Map<String, String> getPermissions() {
        return permissions;
    }
}
