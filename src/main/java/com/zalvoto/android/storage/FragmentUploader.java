package com.zalvoto.android.storage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvoto.android.common.Configuration;
import com.zalvoto.android.http.Client;
import com.zalvoto.android.http.ResponseInfo;

import java.io.File;
import java.util.Map;

/**
 * Sends the file in chunks of conf.chunkSize, each a multipart POST to the upload URL with the
 * fields token, key, offset (of this chunk) and size (of the whole file) and the chunk as part
 * "file". The server appends each chunk and answers the last one with the stored file. After each
 * chunk the next offset is kept in the recorder, so a later upload of the same unchanged file
 * goes on from there.
 */
public class FragmentUploader extends BaseUploader {

    private final String recordKey;

    public FragmentUploader(Client client, Configuration conf, String key, File file, UploadToken token,
                            UpCompletionHandler completionHandler, UploadOptions options) {
        super(client, conf, key, file, token, completionHandler, options);
        recordKey = key + "@" + file.getAbsolutePath();
    }

    @Override
    void upload() {
        long size = file.length();
        long offset = recordedOffset(size);
        while (true) {
            long length = Math.min(conf.chunkSize, size - offset);
            Map<String, String> fields = fields();
            fields.put("offset", String.valueOf(offset));
            fields.put("size", String.valueOf(size));
            ResponseInfo info = post(fields, offset, length);
            if (!info.isOK()) {
                // the server refused the chunk: start from the beginning next time
                if (info.statusCode >= 400 && info.statusCode < 500) {
                    record(null);
                }
                complete(info);
                return;
            }
            offset += length;
            if (offset >= size) {
                record(null);
                complete(info);
                return;
            }
            JSONObject record = new JSONObject();
            record.put("offset", offset);
            record.put("size", size);
            record.put("modified", file.lastModified());
            record(record.toJSONString());
        }
    }

    /** The offset kept for this file, or 0 when there is none or the file has changed. */
    private long recordedOffset(long size) {
        if (conf.recorder == null) {
            return 0;
        }
        byte[] data = conf.recorder.get(recordKey);
        try {
            JSONObject record = data == null ? null : JSON.parseObject(new String(data, "UTF-8"));
            if (record != null && record.getLongValue("size") == size
                    && record.getLongValue("modified") == file.lastModified()) {
                long offset = record.getLongValue("offset");
                return offset > 0 && offset < size ? offset : 0;
            }
        } catch (Exception e) {
            // an unreadable record starts over
        }
        return 0;
    }

    /** Keeps the record, or deletes it when null. */
    private void record(String record) {
        if (conf.recorder == null) {
            return;
        }
        if (record == null) {
            conf.recorder.del(recordKey);
        } else {
            conf.recorder.set(recordKey, record.getBytes());
        }
    }
}
