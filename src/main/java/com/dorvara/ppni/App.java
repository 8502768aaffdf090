package com.dorvara.ppni;

import android.app.Application;

import com.dorvara.billing.data.model.DaoMaster;
import com.dorvara.billing.data.model.DaoSession;

public class App extends Application {

    private static App instance;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ppni-db", null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /** The running application, for the static helpers in util that are called without a Context. */
    public static App getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
