package com.dorvara.ppni.util;

import android.util.Log;

import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.Record;
import com.dorvara.ppni.App;
import com.dorvara.ppni.data.session.SessionStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Writes a downloaded receipt to fileName + ".pdf" in the session's storage directory, which
     * the app's FileProvider shares, and returns the file, or null if it could not be written.
     */
    public static File saveToFile(ResponseBody body, String fileName) {
        String directory = new SessionStore(App.getInstance()).getStoragePath();
        prepareStorage(directory);
        File file = new File(directory, fileName + ".pdf");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "saveToFile: " + e.getMessage());
            return null;
        }
        return file;
    }

    /** Creates the storage directory if it is missing. */
    public static void prepareStorage(String path) {
        new File(path).mkdirs();
    }

    /**
     * Called after a payment with a session value (the member id, or the username). Nothing in the
     * app uses a result of it, so it has no work to do.
     */
    public static void afterTransaction(String sessionValue) {
    }

    /**
     * Called after a PLN payment with the customer's name, meter number and group. No table or
     * screen holds these three values, so it has no work to do.
     */
    public static void saveCustomer(String customerName, String meterNumber, String groupRef) {
    }

    /** Saves a customer id under its group for HistoryIdActivity, once per group and id. */
    public static void saveHistoryId(HistoryIdDao dao, String groupRef, String id) {
        if (dao.queryBuilder().where(HistoryIdDao.Properties.groupRef.eq(groupRef),
                HistoryIdDao.Properties.Name.eq(id)).count() == 0) {
            dao.insert(new Record(groupRef, id));
        }
    }
}
