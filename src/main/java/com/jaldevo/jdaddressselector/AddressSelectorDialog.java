/*
 * Subclass that only forwards both arguments to AddressDialog and adds no behavior of its own.
 */
package com.jaldevo.jdaddressselector;

import android.content.Context;

/**
 * 地址选择对话框, 与 AddressDialog 相同
 */
public class AddressSelectorDialog extends AddressDialog {

    public AddressSelectorDialog(Context context, AddressProvider addressProvider) {
        super(context, addressProvider);
    }
}
