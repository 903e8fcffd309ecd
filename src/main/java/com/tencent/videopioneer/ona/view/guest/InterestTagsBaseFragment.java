package com.tencent.videopioneer.ona.view.guest;

import com.tencent.videopioneer.ona.fragment.BaseFragment;

import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.activity.InterestTagsActivity;

public abstract class InterestTagsBaseFragment extends BaseFragment {
    /**
     * Redraws the page's tags from PersonalInterestTagsModel.
     */
    public Boolean refreshTags() {
        return false;
    }

    @Override
    public void refresh() {
        refreshTags();
    }

    /**
     * Returns false whenever the host is not InterestTagsActivity. Inside it, WeChat and QQ
     * logins are refreshed before the check.
     */
    protected Boolean checkLoginState() {
        if (getActivity() instanceof InterestTagsActivity) {
            WXLoginManager.getInstance().refreshLogin();
            QQLoginManager.getInstance().refreshLogin();
        }
        return getActivity() instanceof InterestTagsActivity && ((InterestTagsActivity) getActivity()).checkLogin(getActivity());
    }
}
