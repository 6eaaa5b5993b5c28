/*
 * Declares a final class whose only member is an empty constructor.
 */
package com.telsafen.welcomer.utils;

public final class FirstJoinUtil {

    public FirstJoinUtil() {}

}
