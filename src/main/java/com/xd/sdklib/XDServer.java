/*
 * Declares an empty class with no fields or methods.
 */
package com.xd.sdklib;

public class XDServer {
}
