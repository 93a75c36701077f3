package com.luck.picture.lib.permissions;

import android.app.Activity;

import io.reactivex.Observable;

// Stand-in for PictureSelector's own RxPermissions: hands on to the RxPermissions2 stand-in.
public class RxPermissions {

    private final com.tbruyelle.rxpermissions2.RxPermissions permissions;

    public RxPermissions(Activity activity) {
        permissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(String... names) {
        return permissions.request(names);
    }
}
