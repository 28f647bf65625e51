/*
 * Sets out the contract for the volunteer application form. The view exposes its input widgets
 * (name, sex radio group, card number, mobile, email, QQ, WX, address, picture grid, submit button
 * and resubmit hint) so the presenter can read and fill them. The view also receives callbacks for
 * upload setup, each picture upload by index and count, final submission and verification. The
 * presenter covers picture selection, upload setup, picture upload, submitting the list of
 * uploaded pictures, and setting up the form for a not-applied or an unapproved state from a
 * fetched state model.
 */
package com.ixrozo.wda.presenter.me;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;
import com.ixrozo.wda.model.api.me.VolunteerStateRspModel;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public interface VolunteerContract {

    interface View extends BaseContract.View<Presenter> {
        EditText getNameView();

        RadioButton getRbSexManView();

        RadioButton getRbSexWomanView();

        RadioGroup getSexGroupView();

        EditText getCardNumView();

        TextView getResubmitHintView();

        EditText getMobileView();

        EditText getEmailView();

        EditText getQQView();

        EditText getWXView();

        EditText getAddressView();

        RecyclerView getRecyclerView();

        Button getBtnSubmitView();

        void upLoadResInitSuccess(int size);

        void uploadPicturesSuccess(int index, int pictureSize);

        void submitVolunteerInfoSuccess();

        void verifySuccess();
    }

    interface Presenter extends BaseContract.Presenter {

        void initPictureSelector();

        void upLoadResInit();

        void uploadPictures(String key, List<LocalMedia> medias);

        void submitVolunteerInfo(List<String> pictureArrayList);

        void doSubmit(int pictureSize);

        void initNotApply();

        void initUnapprove(VolunteerStateRspModel volunteerStateRspModel);

        void initUnapprovePictureSelector(VolunteerStateRspModel volunteerStateRspModel);
    }


}
