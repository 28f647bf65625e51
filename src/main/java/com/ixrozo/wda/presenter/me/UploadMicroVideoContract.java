/*
 * Defines the MVP pair for the micro-video upload screen. The presenter picks and previews one
 * video, checks the form and an SMS code, loads and picks tags, uploads a cover image and the
 * video, and submits the details. The view exposes its widgets and is told when each step
 * succeeds, so it can start the next one.
 */
package com.ixrozo.wda.presenter.me;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.common.widget.CleanableEditText;
import com.ixrozo.wda.model.api.me.UptokenRspModel;
import com.ixrozo.wda.model.api.search.VocabularyRspModel;

import java.util.List;

public interface UploadMicroVideoContract {

    interface Presenter extends BaseContract.Presenter {

        void initVideoSelector();

        void selectVideo();

        void previewVideo();

        /**
         * Arguments are the title, description, contact name, phone and the typed SMS code,
         * checked in that order.
         */
        void checkInputEmpty(String name, String dec, String contact, String phone, String code);

        void getCode(int type, String phone);

        void getVocabulary();

        void initVocabularyAdapter();

        void initVocabularyDialog(List<VocabularyRspModel.ListBean> labelList);

        void uploadTitleImg(String base64);

        void upLoadResInit(String suffix);

        void uploadVideo(String token, String domain);

        void submitVideoInfo();

    }

    interface View extends BaseContract.View<UploadMicroVideoContract.Presenter> {

        CleanableEditText getVideoNameView();

        TextView getAddVideoView();

        ImageView getVideoThumbView();

        ImageView getPreviewVideoView();

        RecyclerView getVocabularyRecyclerView();

        RadioButton getVideoAgreementView();

        EditText getEditMobileView();

        EditText getEditCodeView();

        Button getBtnGetCodeView();

        /**
         * Gets the chosen file's extension, which upLoadResInit later takes as its suffix.
         */
        void checkInputSuccess(String format);

        void getCodeSuccess();

        void getVocabularySuccess(List<VocabularyRspModel.ListBean> list);

        /**
         * Carries the upload token that uploadVideo needs.
         */
        void upLoadResInitSuccess(UptokenRspModel model);

        void submitVideoInfoSuccess();

        void uploadVideoSuccess();

    }
}
