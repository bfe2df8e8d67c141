/*
 * Empty type; the base's getBiInterface returns null rather than one.
 */
package com.belrevex.open.fastaccess.channel.bi;

public interface BiInterface {
}
