/*
 * Sends the app's account, profile and user-content requests to the server through OkGo and hands
 * each result back through a DataSource callback. Each static method builds its input in one of
 * two ways: as HttpParams for a POST, mostly to one entry endpoint told apart by its servCode
 * query value, or as a GET URL taken from ApiService or from the caller. It then starts the
 * request and returns at once. In most methods a JsonCallback subclass unwraps BaseRspModel.params
 * on success and, on failure, runs the inherited error handling and reports getErrorMsg text
 * through onDataNotAvailable. oauthLogin, accountLogin and accountRegister share
 * AccountRspCallback, which gives the returned model to Account.login before the caller sees it.
 * Several methods read the auth key from Account instead of a parameter, so they use whatever
 * Account holds at call time.
 */
package com.ixrozo.wda.data;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.common.net.JsonCallback;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.model.BaseRspModel;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.model.api.account.SmsRspModel;
import com.ixrozo.wda.model.api.me.BrowsHistoryRspModel;
import com.ixrozo.wda.model.api.me.MeCollectRspModel;
import com.ixrozo.wda.model.api.me.MeGroupBuyingRspModel;
import com.ixrozo.wda.model.api.me.MeShareRspModel;
import com.ixrozo.wda.model.api.me.PhotographyRspModel;
import com.ixrozo.wda.model.api.me.PurchaseHistoryRspModel;
import com.ixrozo.wda.model.api.me.TourGuideStatusRspModel;
import com.ixrozo.wda.model.api.me.UploadedRspModel;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;
import com.ixrozo.wda.model.api.train.BuyingStateRspModel;

import java.io.File;
import java.util.List;

/**
 * Has no fields and no instance state, and every method is static, so requests do not depend on
 * one another and several may be in flight at once. Results reach callers only later through the
 * callbacks, never as return values.
 */
public class AccountHelper {
    //第三方登录
    public static void oauthLogin(HttpParams httpParams, Context context, DataSource.Callback<AccountRspModel> callback) {
        ((PostRequest<BaseRspModel<AccountRspModel>>) OkGo.<BaseRspModel<AccountRspModel>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1004&srcCode=1")
                .params(httpParams))
                .execute(new AccountRspCallback(context, callback));
    }

    //短信验证
    public static void verifySMS(int method, String mobile, Context context, DataSource.Callback<SmsRspModel> callback) {
        // The GET query is built entirely by ApiService.getSMS from method and mobile. execute
        // returns immediately, and one of the two overrides below runs later with the outcome.
        OkGo.<BaseRspModel<SmsRspModel>>get(ApiService.getSMS(method, mobile)).execute(new JsonCallback<BaseRspModel<SmsRspModel>>(context) {
            // response.body() is already the BaseRspModel named in the callback's type, so only
            // its params field needs to be read.
            @Override
            public void onSuccess(Response<BaseRspModel<SmsRspModel>> response) {
                // params is handed on exactly as received. No check or copy happens here, so the
                // caller gets the same object the callback produced.
                SmsRspModel smsRspModel = response.body().params;
                callback.onDataLoaded(smsRspModel);
            }

            // Failure path: the callback receives getErrorMsg text, not the exception, so callers
            // never see the exception type.
            @Override
            public void onError(Response<BaseRspModel<SmsRspModel>> response) {
                // super.onError runs first, so JsonCallback's own failure handling happens before
                // the caller is told.
                super.onError(response);
                // getErrorMsg is not declared in this class; it is inherited through JsonCallback
                // and turns the exception into the message passed to onDataNotAvailable.
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //登录
    public static void accountLogin(HttpParams httpParams, Context context, DataSource.Callback<AccountRspModel> callback) {
        ((PostRequest<BaseRspModel<AccountRspModel>>) OkGo.<BaseRspModel<AccountRspModel>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1002&srcCode=1")
                .params(httpParams))
                .execute(new AccountRspCallback(context, callback));
    }

    //注册
    public static void accountRegister(HttpParams httpParams, Context context, DataSource.Callback<AccountRspModel> callback) {
        ((PostRequest<BaseRspModel<AccountRspModel>>) OkGo.<BaseRspModel<AccountRspModel>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1001&srcCode=1")
                .params(httpParams))
                .execute(new AccountRspCallback(context, callback));
    }

    //修改密码
    public static void changePassword(HttpParams httpParams, Context context, DataSource.Callback<Void> callback) {
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1006&srcCode=1")
                .params(httpParams))
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    // The password fields are whatever the caller put in httpParams; this method
                    // adds nothing of its own to the request.
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        // A Void reference can only hold null, so onDataLoaded is always called
                        // with null here. The call itself is the success signal, and the same
                        // holds for every Void callback in this class.
                        Void accountRspModel = response.body().params;
                        callback.onDataLoaded(accountRspModel);
                    }

                    // Every failure, including a failed parse, is reported through
                    // onDataNotAvailable with a message string.
                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //收藏/取消收藏
    public static void addOrCancelFavorites(Context context, String authKey, int id, int actionType, int channel, DataSource.SucceedCallback<Void> callback) {
        // Builds the form body field by field. The argument named channel is sent under the key
        // type, and actionType is passed through without any check.
        HttpParams httpParams = new HttpParams();
        httpParams.put("authKey", authKey);
        httpParams.put("id", id);
        httpParams.put("actionType", actionType);
        // The key is type, not channel, so keep this name if the parameter is renamed.
        httpParams.put("type", channel);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1012&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            // This is the only path that reaches the caller. SucceedCallback is never told of a
            // failure, because onError below handles the failure itself and does not call it.
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // As with the other Void responses, rspModel is always null.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                // super.onError runs before the dialog is hidden and the toast is shown, so the
                // inherited handling comes first.
                super.onError(response);
                // A failed collect closes the progress dialog its tap opened, and says why.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                ToastUtils.showShortToast(getErrorMsg(response.getException()));
            }
        });
    }

    //发表/删除/回复评论
    public static void addDelReplyComment(Context context, String authKey, String title, int id, int channel, int actionType, String text, DataSource.Callback<Void> callback) {
        // authKey is always sent. Every other field depends on actionType in the switch below.
        HttpParams httpParams = new HttpParams();
        httpParams.put("authKey", authKey);
        // actionType 0 sends id, type and actionType. Value 1 also sends title and text, and value
        // 2 also sends text but not title. Any other value matches no case, so only authKey is
        // posted. For example, actionType 2 with text "ok" posts authKey, id, type, actionType=2
        // and text=ok, and drops title even if one was passed.
        switch (actionType) {
            case 0://删除评论
                httpParams.put("id", id);
                // channel goes out under the key type, the same key used in every branch.
                httpParams.put("type", channel);
                httpParams.put("actionType", actionType);
                break;
            case 1://添加评论
                // title is sent only in this branch, so a title passed with actionType 0 or 2 is
                // ignored.
                httpParams.put("title", title);
                httpParams.put("id", id);
                httpParams.put("type", channel);
                httpParams.put("actionType", actionType);
                httpParams.put("text", text);
                break;
            // Same fields as case 1 minus title; id here is whatever the caller passes for this
            // action.
            case 2://回复评论
                httpParams.put("id", id);
                httpParams.put("type", channel);
                httpParams.put("actionType", actionType);
                httpParams.put("text", text);
                break;
        }
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1042&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            // All three actions share one endpoint and one callback shape, so the caller cannot
            // tell from the result which action ran.
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                // A failure of any action type is reported the same way, through
                // onDataNotAvailable.
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //添加/取消关注
    public static void addOrCancelAttention(Context context, String authKey, int id, int actionType, int userType, DataSource.Callback<Void> callback) {
        // Four fields are always sent, whatever actionType holds; nothing here branches on it.
        HttpParams httpParams = new HttpParams();
        httpParams.put("authKey", authKey);
        httpParams.put("id", id);
        httpParams.put("actionType", actionType);
        // userType is sent under the key type, the key other methods use for a channel.
        httpParams.put("type", userType);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1016&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null, since the response type is Void.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //退出登录
    public static void logOut(Context context, DataSource.Callback<Void> callback) {
        // The auth key is read from Account at call time, not passed in, and ApiService places it
        // in the logout URL. Nothing in this method clears what Account holds, on success or on
        // failure.
        OkGo.<BaseRspModel<Void>>get(ApiService.getLogout(Account.getAuthKey(context)))
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        // A successful logout still delivers null, because the type is Void.
                        Void rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //修改用户信息中的基本参数
    public static void changeUserInfo(Context context, String authKey, String changeKey, String changeValue, DataSource.Callback<Void> callback) {
        // Only authKey and one caller-chosen field are sent, so each request changes a single
        // field.
        HttpParams httpParams = new HttpParams();
        httpParams.put("authKey", authKey);
        // changeKey becomes the form field name itself, so one method serves any field. For
        // example, changeKey "sign" with changeValue "hi" posts authKey plus sign=hi.
        httpParams.put(changeKey, changeValue);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1003&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // The server returns no payload for this call, so success carries null.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //获取我的分享列表
    public static void getMeShareList(Context context, String authKey, int id, DataSource.Callback<List<MeShareRspModel>> callback) {
        // ApiService.getMeShareList takes id before authKey, the reverse of this method's
        // parameter order. Keep the order straight when changing either signature.
        OkGo.<BaseRspModel<List<MeShareRspModel>>>get(ApiService.getMeShareList(id, authKey))
                .execute(new JsonCallback<BaseRspModel<List<MeShareRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<MeShareRspModel>>> response) {
                        // The list is passed on as received, with no paging or emptiness check, so
                        // the caller must handle whatever list arrives.
                        List<MeShareRspModel> rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<MeShareRspModel>>> response) {
                        super.onError(response);
                        // Failure yields only a message; no partial list is delivered.
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //添加/删除分享
    public static void addOrDeleteShare(Context context, int actionType, int type, String authKey, int id, String platType, String url, DataSource.Callback<Void> callback) {
        // All six fields are posted on every call. Unlike addDelReplyComment, no field depends on
        // actionType, so a delete still carries platType and url.
        HttpParams httpParams = new HttpParams();
        httpParams.put("actionType", actionType);
        httpParams.put("type", type);
        // authKey is added alongside the share fields, in the same body.
        httpParams.put("authKey", authKey);
        httpParams.put("id", id);
        httpParams.put("platType", platType);
        httpParams.put("url", url);

        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1018&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null for this Void response.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //获取我的收藏列表
    public static void getMeCollectList(Context context, String authKey, int id, DataSource.Callback<List<MeCollectRspModel>> callback) {
        // As in getMeShareList, ApiService receives id first and authKey second, reversing this
        // method's order.
        OkGo.<BaseRspModel<List<MeCollectRspModel>>>get(ApiService.getMeCollectList(id, authKey))
                .execute(new JsonCallback<BaseRspModel<List<MeCollectRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<MeCollectRspModel>>> response) {
                        // The collect list is delivered unchanged.
                        List<MeCollectRspModel> rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<MeCollectRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //获取浏览历史列表
    public static void getBrowsingHistoryList(Context context, String authKey, int pageNo, DataSource.Callback<List<BrowsHistoryRspModel>> callback) {
        // ApiService takes authKey before pageNo, the reverse of this method's parameter order.
        // The page number is passed straight through with no range check.
        OkGo.<BaseRspModel<List<BrowsHistoryRspModel>>>get(ApiService.getBrowsingHistory(authKey, pageNo))
                .execute(new JsonCallback<BaseRspModel<List<BrowsHistoryRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<BrowsHistoryRspModel>>> response) {
                        // Each call returns one page. Combining pages is left to the caller.
                        List<BrowsHistoryRspModel> rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<BrowsHistoryRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //清空浏览历史
    public static void clearBrowsingHistory(Context context, String authKey, DataSource.Callback<Void> callback) {
        // Only the server-side history is asked to clear. No local list is touched here, so the
        // caller must empty its own view when onDataLoaded fires.
        OkGo.<BaseRspModel<Void>>get(ApiService.getCleanBrowsingHistory(authKey))
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        // Always null; success is the only information.
                        Void rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //分页获取我发布的信息
    public static void getUploadedList(Context context, int channel, int page, String authKey, DataSource.Callback<List<UploadedRspModel>> callback) {
        // channel, page and authKey reach ApiService in this method's own order.
        OkGo.<BaseRspModel<List<UploadedRspModel>>>get(ApiService.getMeUploadList(channel, page, authKey))
                .execute(new JsonCallback<BaseRspModel<List<UploadedRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<UploadedRspModel>>> response) {
                        // One page of items for the given channel, passed on unchanged.
                        List<UploadedRspModel> rspModels = response.body().params;
                        callback.onDataLoaded(rspModels);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<UploadedRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //删除我发布的信息
    public static void deleteUploaded(Context context, String authKey, int contentId, DataSource.Callback<Void> callback) {
        // Builds a fixed-shape request: only contentId and authKey come from the caller.
        HttpParams httpParams = new HttpParams();
        // type is fixed at 1 and actionType at 0. submitImageTextInfo, afreshSubmitImageTextInfo,
        // submitVideoInfo and afreshSubmitVideoInfo post to the same servCode with type 1 and
        // actionType 1 or 2, so on this endpoint only actionType tells a delete from a submit or a
        // resubmit.
        httpParams.put("type", 1);
        httpParams.put("authKey", authKey);
        httpParams.put("actionType", 0);
        // contentId goes out under the key id.
        httpParams.put("id", contentId);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1091&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null; the deleted item is not echoed back.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //获取我的摄影作品
    public static void getPhotographyList(Context context, int pageNo, String authKey, DataSource.Callback<List<PhotographyRspModel>> callback) {
        // This method takes pageNo before authKey, but ApiService.getPhotographyList takes authKey
        // first, so the arguments are swapped on purpose at this call.
        OkGo.<BaseRspModel<List<PhotographyRspModel>>>get(ApiService.getPhotographyList(authKey, pageNo))
                .execute(new JsonCallback<BaseRspModel<List<PhotographyRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<PhotographyRspModel>>> response) {
                        // One page of works, delivered as received.
                        List<PhotographyRspModel> rspModels = response.body().params;
                        callback.onDataLoaded(rspModels);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<PhotographyRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //检查当前用户是否已经是志愿者
    public static void checkVolunteerState(Context context, String authKey, DataSource.Callback<VolunteerStateRspModel> callback) {
        // Only the auth key is needed; ApiService turns it into the check URL.
        OkGo.<BaseRspModel<VolunteerStateRspModel>>get(ApiService.getCheckVolunteerInfo(authKey))
                .execute(new JsonCallback<BaseRspModel<VolunteerStateRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<VolunteerStateRspModel>> response) {
                        // The state model is passed through without inspection, so any decision on
                        // it belongs to the caller.
                        VolunteerStateRspModel rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<VolunteerStateRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //上传文件前初始化必要的参数
    public static void upLoadResInit(Context context, String authKey, String fileMD5, String fileName, DataSource.Callback<UptokenRspModel> callback) {
        // fileMD5 and fileName go only into the GET URL built by ApiService; no file content is
        // sent by this call.
        OkGo.<BaseRspModel<UptokenRspModel>>get(ApiService.getUploadResInit(authKey, fileMD5, fileName))
                .execute(new JsonCallback<BaseRspModel<UptokenRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<UptokenRspModel>> response) {
                        // The returned UptokenRspModel is handed to the caller, who uses it for
                        // the next step.
                        UptokenRspModel rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<UptokenRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //上传图片
    public static void uploadPictures(String url, String authKey, File file, DataSource.Callback<String> callback) {
        // This method takes no Context, so it uses a plain StringCallback instead of JsonCallback.
        // The body is not parsed as BaseRspModel and reaches onDataLoaded as a raw string for the
        // caller to parse. The target URL also comes from the caller rather than the entry
        // endpoint.
        HttpParams httpParams = new HttpParams();
        httpParams.put("authKey", authKey);
        // Putting a File into HttpParams makes OkGo send this POST as a multipart body carrying
        // the file.
        httpParams.put("file", file);
        ((PostRequest<String>) OkGo.<String>post(url)
                .params(httpParams)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // response.body() is the whole response text here, not a params field.
                callback.onDataLoaded(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError keeps StringCallback's own handling before the caller is notified.
                super.onError(response);
                // The text comes straight from getMessage rather than getErrorMsg, so it can be
                // null and may read differently from the messages other methods report.
                callback.onDataNotAvailable(response.getException().getMessage());
            }
        });
    }

    //提交志愿者信息
    public static void submitVolunteerInfo(Context context, String authKey, int flag, String name, int sex, String mobile, String wx, String qq, String email, String cardNum, String address, String works, DataSource.Callback<Void> callback) {
        // authKey is always sent, followed by actionType chosen from flag.
        HttpParams httpParams = new HttpParams();
        httpParams.put("authKey", authKey);
        // flag maps to actionType: only 2 gives 2, and every other value gives 1. So flag 0 or 1
        // posts actionType 1, while flag 2 posts actionType 2.
        if (flag == 2) {
            httpParams.put("actionType", 2);
        } else {
            httpParams.put("actionType", 1);
        }
        // The personal fields are posted as given; nothing here checks or trims them.
        httpParams.put("name", name);
        httpParams.put("sex", sex);
        httpParams.put("mobile", mobile);
        httpParams.put("wx", wx);
        httpParams.put("qq", qq);
        httpParams.put("email", email);
        httpParams.put("cardNum", cardNum);
        httpParams.put("address", address);
        httpParams.put("works", works);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1081&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null for this Void response.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //获取上传资源用的词汇表
    public static void getUploadVocabulary(Context context, String url, DataSource.Callback<VocabularyRspModel> callback) {
        // The caller supplies the full URL, so this method adds no parameters and only fixes the
        // expected response type.
        OkGo.<BaseRspModel<VocabularyRspModel>>get(url)
                .execute(new JsonCallback<BaseRspModel<VocabularyRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<VocabularyRspModel>> response) {
                        // The vocabulary model is passed on unchanged.
                        VocabularyRspModel rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<VocabularyRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //上传图文信息
    public static void submitImageTextInfo(Context context, int channel, String title, String text, String titleImg, String photoPath, String part, DataSource.Callback<Void> callback) {
        // Fields are built in a fixed shape for a new image-text item. type is 1 and actionType is
        // 1, as opposed to 2 in afreshSubmitImageTextInfo.
        HttpParams httpParams = new HttpParams();
        // The key is read from Account when the method runs, not taken as a parameter.
        httpParams.put("authKey", Account.getAuthKey(context));
        // Unlike the video methods, channel comes from the caller here.
        httpParams.put("channel", channel);
        httpParams.put("type", 1);
        httpParams.put("actionType", 1);
        httpParams.put("title", title);
        // The text argument is sent under desc.
        httpParams.put("desc", text);
        httpParams.put("titleImg", titleImg);
        // photoPath goes under picPaths and part under tags, each as a single string exactly as
        // the caller formed it.
        httpParams.put("picPaths", photoPath);
        httpParams.put("tags", part);
        httpParams.put("mediaPath", "");
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1091&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null; the new item's id is not returned.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //重新提交图文信息
    public static void afreshSubmitImageTextInfo(Context context, int id, int channel, int imageType, String title, String text, String titleImg, String photoPath, String secondCate, DataSource.Callback<Void> callback) {
        // id is sent here but not by submitImageTextInfo.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("authKey", Account.getAuthKey(context));
        httpParams.put("channel", channel);
        // imageType picks the key for text: 1 sends it as text, and any other value sends it as
        // desc, the key submitImageTextInfo uses. For example, imageType 2 with "hello" posts
        // desc=hello and no text field.
        if (imageType == 1) {
            httpParams.put("text", text);
        } else {
            httpParams.put("desc", text);
        }
        httpParams.put("type", 1);
        // actionType 2 here, against 1 in submitImageTextInfo and 0 in deleteUploaded, on the same
        // servCode.
        httpParams.put("actionType", 2);
        httpParams.put("title", title);//标题
        httpParams.put("titleImg", titleImg);//标题图片
        httpParams.put("picPaths", photoPath);//图片地址
        httpParams.put("tags", secondCate);//标签
        httpParams.put("mediaPath", "");//视频地址
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1091&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null, as with every Void call here.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //上传视频
    public static void submitVideoInfo(Context context, String photoPath, String title, String text, String videoPath, String part, DataSource.Callback<Void> callback) {
        // Builds a new video submission; only the cover image is optional.
        HttpParams httpParams = new HttpParams();
        // TextUtils.isEmpty is true for both null and "", so in either case titleImg is left out
        // entirely rather than sent empty.
        if (!TextUtils.isEmpty(photoPath)) {
            httpParams.put("titleImg", photoPath);
        }
        httpParams.put("authKey", Account.getAuthKey(context));
        // channel is fixed at 2 for video, while image-text submits take it from the caller.
        httpParams.put("channel", 2);
        httpParams.put("type", 1);
        httpParams.put("actionType", 1);
        httpParams.put("title", title);
        httpParams.put("desc", text);
        // videoPath is sent under mediaPath, which the image-text methods also post with their own
        // value.
        httpParams.put("mediaPath", videoPath);
        httpParams.put("tags", part);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1091&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null for this Void response.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //上传微视频
    public static void submitMicroVideoInfo(Context context, String photoPath, String title, String text, String videoPath, String part, String phone, String userName, DataSource.Callback<Void> callback) {
        HttpParams httpParams = new HttpParams();
        // The same optional-cover rule as submitVideoInfo: a null or empty photoPath leaves
        // titleImg out.
        if (!TextUtils.isEmpty(photoPath)) {
            httpParams.put("titleImg", photoPath);
        }
        httpParams.put("authKey", Account.getAuthKey(context));
        httpParams.put("channel", 2);
        httpParams.put("type", 1);
        httpParams.put("actionType", 1);
        httpParams.put("title", title);
        httpParams.put("desc", text);
        httpParams.put("mediaPath", videoPath);
        httpParams.put("tags", part);
        // Same fields as submitVideoInfo plus mobile and author, posted under a different
        // servCode.
        httpParams.put("mobile", phone);
        httpParams.put("author", userName);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1093&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null; nothing about the stored video is returned.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //重新提交视频
    public static void afreshSubmitVideoInfo(Context context, String photoPath, int id, String title, String text, String part, DataSource.Callback<Void> callback) {
        HttpParams httpParams = new HttpParams();
        // The cover is optional here too, decided by the same TextUtils.isEmpty check.
        if (!TextUtils.isEmpty(photoPath)) {
            httpParams.put("titleImg", photoPath);
        }
        // Unlike submitVideoInfo, id is sent and mediaPath is not.
        httpParams.put("id", id);
        httpParams.put("authKey", Account.getAuthKey(context));
        httpParams.put("channel", 2);
        httpParams.put("type", 1);
        // actionType 2, the same value afreshSubmitImageTextInfo uses on this servCode.
        httpParams.put("actionType", 2);
        httpParams.put("title", title);//标题
        httpParams.put("desc", text);//描述
        httpParams.put("tags", part);//标签
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v2/entry.do?servCode=1091&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null for this Void response.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //上传Base64图片
    public static void uploadBase64Img(String url, String authKey, String img, DataSource.Callback<String> callback) {
        // Posts to a caller URL with a StringCallback, like uploadPictures, so the raw response
        // text reaches the caller.
        HttpParams httpParams = new HttpParams();
        httpParams.put("authKey", authKey);
        // The image travels as a string field named img, not as a File the way uploadPictures
        // sends it.
        httpParams.put("img", img);
        ((PostRequest<String>) OkGo.<String>post(url)
                .params(httpParams)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body is passed on unparsed.
                callback.onDataLoaded(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // As in uploadPictures, the message comes straight from getMessage and may be
                // null.
                callback.onDataNotAvailable(response.getException().getMessage());
            }
        });
    }

    //获取购买记录
    public static void getPurchaseHistoryList(Context context, int pageNo, String authKey, DataSource.Callback<List<PurchaseHistoryRspModel>> callback) {
        // pageNo and authKey reach ApiService in this method's own order.
        OkGo.<BaseRspModel<List<PurchaseHistoryRspModel>>>get(ApiService.getMePurchaseHistoryList(pageNo, authKey))
                .execute(new JsonCallback<BaseRspModel<List<PurchaseHistoryRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<PurchaseHistoryRspModel>>> response) {
                        // One page of records, delivered unchanged.
                        List<PurchaseHistoryRspModel> rspModels = response.body().params;
                        callback.onDataLoaded(rspModels);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<PurchaseHistoryRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //投票
    public static void doVote(Context context, String url, DataSource.Callback<Void> callback) {
        // The caller builds the whole URL, so every vote parameter must already be in it.
        OkGo.<BaseRspModel<Void>>get(url)
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        // Always null; the new vote count is not returned.
                        Void rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //检查是否登记为导游
    public static void getTourGuideStatus(Context context, String authKey, DataSource.Callback<TourGuideStatusRspModel> callback) {
        // Only authKey is needed to build the status URL.
        OkGo.<BaseRspModel<TourGuideStatusRspModel>>get(ApiService.getTourGuideStatus(authKey))
                .execute(new JsonCallback<BaseRspModel<TourGuideStatusRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<TourGuideStatusRspModel>> response) {
                        // The status model is handed on without interpretation.
                        TourGuideStatusRspModel rspModels = response.body().params;
                        callback.onDataLoaded(rspModels);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<TourGuideStatusRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //提交导游注册信息
    public static void submitTourGuideInfo(Context context, String userName, String phone, int sex, String part, String guideId, String openId, DataSource.Callback<Void> callback) {
        // No authKey is put in this request, and it posts to the v3 path rather than the v2 path
        // used elsewhere in this class.
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", userName);
        httpParams.put("phone", phone);
        httpParams.put("sex", sex);
        // part is sent as unitBigId.
        httpParams.put("unitBigId", part);
        httpParams.put("guideId", guideId);
        httpParams.put("openId", openId);
        ((PostRequest<BaseRspModel<Void>>) OkGo.<BaseRspModel<Void>>post("https://www.scenic-guide.example/api/app/wda/v3/entry.do?servCode=1239&srcCode=1")
                .params(httpParams)).execute(new JsonCallback<BaseRspModel<Void>>(context) {
            @Override
            public void onSuccess(Response<BaseRspModel<Void>> response) {
                // Always null for this Void response.
                Void rspModel = response.body().params;
                callback.onDataLoaded(rspModel);
            }

            @Override
            public void onError(Response<BaseRspModel<Void>> response) {
                super.onError(response);
                callback.onDataNotAvailable(getErrorMsg(response.getException()));
            }
        });
    }

    //我的拼团数据
    public static void getMeGroupBuying(Context context, String authKey, DataSource.Callback<List<MeGroupBuyingRspModel>> callback) {
        // Returns the whole list in one call; there is no page argument.
        OkGo.<BaseRspModel<List<MeGroupBuyingRspModel>>>get(ApiService.getMeGroupBuying(authKey))
                .execute(new JsonCallback<BaseRspModel<List<MeGroupBuyingRspModel>>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<List<MeGroupBuyingRspModel>>> response) {
                        List<MeGroupBuyingRspModel> rspModels = response.body().params;
                        callback.onDataLoaded(rspModels);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<List<MeGroupBuyingRspModel>>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //拼团订单退款
    public static void doGroupBuyingRefund(Context context, int odrId, String authKey, DataSource.Callback<Void> callback) {
        // The refund is requested with a GET; odrId and authKey go into the URL through
        // ApiService.
        OkGo.<BaseRspModel<Void>>get(ApiService.getGroupBuyingRefund(odrId, authKey))
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        // Always null; no refund details come back.
                        Void rspModel = response.body().params;
                        callback.onDataLoaded(rspModel);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    //获取购买状态
    public static void getBuyingState(Context context, String authKey, int dataId, DataSource.Callback<BuyingStateRspModel> callback) {
        // authKey and dataId are passed to ApiService in this method's order.
        OkGo.<BaseRspModel<BuyingStateRspModel>>get(ApiService.getBuyingState(authKey, dataId))
                .execute(new JsonCallback<BaseRspModel<BuyingStateRspModel>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<BuyingStateRspModel>> response) {
                        // The state model is passed through as received.
                        BuyingStateRspModel rspModels = response.body().params;
                        callback.onDataLoaded(rspModels);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<BuyingStateRspModel>> response) {
                        super.onError(response);
                        callback.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });
    }

    /**
     * 添加评论
     */
    public static void addComment(Context context, String httpUrl, DataSource.Callback<Void> callBack) {
        // Sends a GET on a caller-built URL, unlike addDelReplyComment, which posts its fields as
        // form data.
        OkGo.<BaseRspModel<Void>>get(httpUrl)
                .execute(new JsonCallback<BaseRspModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<BaseRspModel<Void>> response) {
                        // params is forwarded directly and is always null because of the Void
                        // type.
                        callBack.onDataLoaded(response.body().params);
                    }

                    @Override
                    public void onError(Response<BaseRspModel<Void>> response) {
                        super.onError(response);
                        callBack.onDataNotAvailable(getErrorMsg(response.getException()));
                    }
                });

    }

    /**
     * Shared by oauthLogin, accountLogin and accountRegister, so every successful account response
     * is handled the same way.
     */
    private static class AccountRspCallback extends JsonCallback<BaseRspModel<AccountRspModel>> {
        /**
         * Set once in the constructor and only read afterwards. Each login call creates its own
         * instance, so no instance is reused across requests.
         */
        DataSource.Callback<AccountRspModel> mCallback;

        AccountRspCallback(Context context, DataSource.Callback<AccountRspModel> callback) {
            // The Context goes to JsonCallback; this class keeps only the caller's callback.
            super(context);
            mCallback = callback;
        }

        @Override
        public void onSuccess(Response<BaseRspModel<AccountRspModel>> response) {
            AccountRspModel accountRspModel = response.body().params;
            // Account.login receives the model before the caller does, so any state it sets is
            // already in place when onDataLoaded runs. Swapping these two lines would let the
            // caller act first.
            Account.login(accountRspModel);
            mCallback.onDataLoaded(accountRspModel);
        }

        @Override
        public void onError(Response<BaseRspModel<AccountRspModel>> response) {
            // On failure Account.login is not called, so whatever Account already held is left as
            // it was.
            super.onError(response);
            mCallback.onDataNotAvailable(getErrorMsg(response.getException()));
        }
    }

}
