/*
 * Exposes a shared static array of three mipmap icon resource ids, in fixed order.
 */
package com.jaldevo.health.elder;

public class AddMenuIcons {

    public static int[] resourceIds = {R.mipmap.add_health, R.mipmap.add_discover, R.mipmap.add_family};

}
