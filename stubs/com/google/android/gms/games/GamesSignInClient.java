// Stand-in for Play Games Services v2's GamesSignInClient, which the registry does not serve. There
// is no Play Games here: nobody is signed in, signing in does not succeed, and no server auth code
// is handed out (the task fails), so the app's Google login stays unlinked.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(false));
    }

    /**
     * Shows no sign-in screen and always answers false; the library may prompt the player.
     */
    public Task<AuthenticationResult> signIn() {
        return Tasks.forResult(new AuthenticationResult(false));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return Tasks.forException(new IllegalStateException("Play Games not available"));
    }
}
