package com.jaldevo.health.elder;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.jaldevo.health.elder.server.StubServer;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Android host does for the app under Robolectric: the stub server stands in for the
 * servers, and the app's bound services are created and handed to whoever binds them.
 */
public final class AppHost {
    private AppHost() {
    }

    public static String start() {
        String base = StubServer.start();
        hostService(UploadService.class);
        hostService(BluetoothLeService.class);
        return base;
    }

    private static void hostService(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                Robolectric.buildService(cls, intent).create().get().onBind(intent));
    }
}
