package com.zalvoto.android.storage;

import com.zalvoto.android.common.Configuration;
import com.zalvoto.android.http.Client;

import java.io.File;

/**
 * Sends the whole file in one multipart POST to the upload URL, with the fields token and key
 * and the part "file".
 */
public class FormUploader extends BaseUploader {

    public FormUploader(Client client, Configuration conf, String key, File file, UploadToken token,
                        UpCompletionHandler completionHandler, UploadOptions options) {
        super(client, conf, key, file, token, completionHandler, options);
    }

    @Override
    void upload() {
        complete(post(fields(), 0, file.length()));
    }
}
