/*
 * Carries one UserInfo as an event payload; the constructor and setter replace the single stored
 * reference, and the getter returns it.
 */
package il.co.ellevia.buyme.entities.busevents;

import il.co.ellevia.buyme.entities.user.UserInfo;

public class UserUpdateDetailsEvent {
    private UserInfo mUserInfo;

    public UserUpdateDetailsEvent(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
