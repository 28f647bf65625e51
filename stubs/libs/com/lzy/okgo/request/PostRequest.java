/*
 * Stand-in for OkGo 3's PostRequest: a text body (upString), a form, or a multipart form when a
 * parameter is a file.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private String mContent;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upString(String content) {
        mContent = content;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder builder(HttpUrl httpUrl) {
        RequestBody body;
        if (mContent != null) {
            body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), mContent);
        } else if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : params.fileParamsMap.entrySet()) {
                // Every file part goes as application/octet-stream in this stub, whereas OkGo
                // takes a part's type from the file name, such as image/jpeg for a.jpg.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(httpUrl).post(body);
    }
}
