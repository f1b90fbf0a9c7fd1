/*
 * Loads base data on start. Each start command fires an area request and a category request, and
 * their callbacks save the results to preferences. The service stops itself once categories are
 * saved, and onDestroy cancels whatever either API still has pending.
 */
package com.sydenia.warmup.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.api.ClassesCategoryApi;
import com.sydenia.warmup.api.ClassesApi;

public class LoadBaseDataService extends Service {
    /**
     * Created in onCreate, before any onStartCommand, and cancelled in onDestroy.
     */
    private ClassesApi classesApi;
    private ClassesCategoryApi categoryApi;

    public static void start(Context context) {
        Logger.info("LoadBaseDataService", "LOADDATA");
        Intent intent = new Intent(context, LoadBaseDataService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("LoadBaseDataService", "Create");
        classesApi = new ClassesApi(this);
        categoryApi = new ClassesCategoryApi(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        classesApi.cancelAll();
        categoryApi.cancelAll();
        Logger.info("LoadBaseDataService", "Destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both requests are issued on every start, so repeated start calls repeat the loading.
        classesApi.getAreas(new AreaLoadCallback(this));
        categoryApi.getCategories(new CategorieLoadCallback(this));
        return super.onStartCommand(intent, flags, startId);
    }
}
