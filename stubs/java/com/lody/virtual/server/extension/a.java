// Stand-in for the virtual-app engine's 64-bit extension check, a host program that can't be had.
// Plain: the stand-in engine needs no extension process, so it is always ready.
package com.lody.virtual.server.extension;

public class a {

    public static boolean a() {
        return true;
    }
}
