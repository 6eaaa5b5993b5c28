/*
 * An empty final class; it declares no fields or methods.
 */
package com.telsafen.welcomer.tools;

public final class SubTitleTool {
}
