/*
 * Validates an upload request and schedules the work on the main thread's looper. put fills in
 * default options when none are given. upload then parses the token, checks the arguments and
 * picks a form or fragment uploader from the mode, with Auto deciding by file size. Rejections are
 * not returned to the caller; each is reported to the completion handler through AsyncRun, and
 * only a missing handler throws.
 */
package com.zalvoto.android.storage;

import com.zalvoto.android.common.Configuration;
import com.zalvoto.android.http.Client;
import com.zalvoto.android.http.ResponseInfo;
import com.zalvoto.android.storage.persistent.db.DBHelper;
import com.zalvoto.android.util.AsyncRun;

import java.io.File;
import java.util.List;

public class UploadManager {

    private final Configuration conf;
    private Client client;
    private DBHelper helper;

    public UploadManager(Configuration conf) {
        this.conf = conf;
        this.client = new Client(conf);

        helper = new DBHelper(conf.context, conf.databaseName, null, 1);
    }

    public List<HistoryRecord> history() {
        return helper.history();
    }

    public void put(final String PutKey, File file, final String tokenStr, final UpCompletionHandler completionHandler,
                    UploadOptions uploadOptions) {
        if (uploadOptions == null) {
            uploadOptions = new UploadOptions(null, null, null, null);
        }
        upload(PutKey, file, tokenStr, completionHandler, uploadOptions);
    }

    private void upload(final String PutKey, File file, final String tokenStr, final UpCompletionHandler completionHandler,
                        final UploadOptions uploadOptions) {
        final UploadToken token = UploadToken.parse(tokenStr);
        if (areInvalidArg(PutKey, file, token, completionHandler, uploadOptions)) {
            return;
        }
        Runnable task;
        // With Auto, a 10 MiB file goes through FormUploader and a 40 MiB file through
        // FragmentUploader.
        if (uploadOptions.uploadMode == UploadMode.Form) {
            task = new FormUploader(client, conf, PutKey, file, token, completionHandler, uploadOptions);
        } else if (uploadOptions.uploadMode == UploadMode.Fragment) {
            task = new FragmentUploader(client, conf, PutKey, file, token, completionHandler, uploadOptions);
        } else if (uploadOptions.uploadMode == UploadMode.Auto) {
            // files up to 32 MiB go through the form upload
            if (file.length() <= 32L * 1024 * 1024)
                task = new FormUploader(client, conf, PutKey, file, token, completionHandler, uploadOptions);
            else
                task = new FragmentUploader(client, conf, PutKey, file, token, completionHandler, uploadOptions);
        } else {
            // Reached only when uploadMode is null, since UploadMode has three values and each has
            // a branch above. The handler still gets its answer asynchronously.
            final ResponseInfo info = ResponseInfo.invalidUploadMode(token);
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    completionHandler.completion(PutKey, info, null);
                }
            });
            return;
        }
        AsyncRun.run(task);
    }

    private boolean areInvalidArg(final String PutKey, File file, final UploadToken token, final UpCompletionHandler completionHandler,
                                  final UploadOptions uploadOptions) {
        // A missing handler is the one error thrown to the caller, since every other failure needs
        // a handler to be reported to.
        if (completionHandler == null) {
            throw new IllegalArgumentException("no UpCompletionHandler");
        }
        final ResponseInfo info;
        // The checks run in order and the first failure wins: token, then key, then file. A file
        // that does not exist also has length 0, so it is reported as zero size.
        if (token == null) {
            info = ResponseInfo.invalidToken("invalidToken");
        } else if (PutKey == null || PutKey.equals("")) {
            info = ResponseInfo.invalidPutKey(token);
        } else if (file == null || file.length() == 0) {
            info = ResponseInfo.zeroSize(token);
        } else {
            return false;
        }

        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                completionHandler.completion(PutKey, info, null);
            }
        });
        return true;
    }

    public Configuration configuration() {
        return conf;
    }
}
