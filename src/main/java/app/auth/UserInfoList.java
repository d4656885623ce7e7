/*
 * Abstract holder exposing a list of d0_2 entries through getUserInfos.
 */
package app.auth;

import java.util.List;

public abstract class UserInfoList {

    public abstract List<com.google.firebase.auth.d0_2> getUserInfos();
}
