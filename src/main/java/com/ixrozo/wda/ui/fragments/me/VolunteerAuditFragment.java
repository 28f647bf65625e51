/*
 * A fixed screen for a volunteer application still under review: it supplies only its layout and
 * takes no arguments.
 */
package com.ixrozo.wda.ui.fragments.me;

import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.ui.R;

/**
 * 志愿者认证审核中
 * <p>
 */
public class VolunteerAuditFragment extends BaseFragment {

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_volunteer_audit;
    }

    public static VolunteerAuditFragment newInstance() {
        return new VolunteerAuditFragment();
    }

}
