/*
 * Wraps one UserInfo as an event payload; the getter and setter read and replace that single
 * reference, which may be null.
 */
package il.co.ellevia.buyme.entities.busevents;

import il.co.ellevia.buyme.entities.user.UserInfo;

public class UserInfoEvent {
    private UserInfo mUserInfo;

    public UserInfoEvent(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
