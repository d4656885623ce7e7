/*
 * Abstract signed-in user. Subclasses supply identity, profile, token and provider data through
 * the abstract getters and setters. Each of the three concrete methods checks that its argument is
 * non-null, then looks up the FirebaseAuth instance for this user's FirebaseApp and returns that
 * instance's Task unchanged. The app returned by getFirebaseApp therefore decides which
 * FirebaseAuth instance receives each call.
 */
package app.auth;

import android.net.Uri;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import authapi.SessionData;
import safeparcel.ParcelableBase;
import tasks.Task;

import java.util.List;

/**
 * Base of a signed-in user; credential and profile operations are delegated to {@link FirebaseAuth}.
 */
public abstract class FirebaseUserBase extends ParcelableBase implements ProviderInfo {
    public abstract String getAccessToken();

    public abstract FirebaseApp getFirebaseApp();

    public abstract String getUid();

    public abstract UserStatus getUserStatus();

    public abstract String getRefreshToken();

    public abstract List<? extends ProviderInfo> getProviderInfo();

    public abstract UserInfoList getUserInfoList();

    public abstract void setProviderData(List<com.google.firebase.auth.d0_2> list);

    public abstract SessionData getUserMetadata();

    public abstract FirebaseUserBase copy();

    public abstract FirebaseUserBase withProviderInfo(List<? extends ProviderInfo> list);

    public abstract void setMetadata(SessionData sessionData);

    public abstract boolean isAnonymous();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract List<String> getProviderIds();

    public abstract Uri getPhotoUrl();

    public abstract String getPhoneNumber();

    public abstract String getTenantId();

    public Task<FirebaseUserInfo> reauthenticateWithCredential(com.google.firebase.auth.a_2 authCredential) {
        // Throws on null before any FirebaseAuth lookup, so a null credential never reaches the
        // instance.
        Preconditions.checkNotNull(authCredential);
        return FirebaseAuth.getInstance(getFirebaseApp()).y(this, authCredential);
    }

    public Task<FirebaseUserInfo> linkWithCredential(com.google.firebase.auth.a_2 authCredential) {
        Preconditions.checkNotNull(authCredential);
        // Follows the same check-then-delegate pattern as reauthenticateWithCredential; only the
        // FirebaseAuth method called differs.
        return FirebaseAuth.getInstance(getFirebaseApp()).u(this, authCredential);
    }

    public Task<Void> updateProfile(ProviderQuery request) {
        // A null request throws here, before getFirebaseApp is consulted.
        Preconditions.checkNotNull(request);
        return FirebaseAuth.getInstance(getFirebaseApp()).o(this, request);
    }
}
