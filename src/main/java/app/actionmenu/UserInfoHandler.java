/*
 * Consumer that stores received user info on the Me fragment and then passes it to bindUserInfo.
 * The field is set first, so it already holds the new value during binding.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.MeFragment;
import com.pelrarex.Base.services.model.UserInfo;

public final class UserInfoHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final MeFragment fragment;

    public UserInfoHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object userInfo) {
        MeFragment fragment = this.fragment;
        UserInfo info = (UserInfo) userInfo;
        fragment.userInfo = info;
        fragment.bindUserInfo(info);
    }
}
