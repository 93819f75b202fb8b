// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2), which the
// registry does not serve. Only the entry point the app calls. Needs the served
// com.google.android.gms:play-services-tasks on the class path for Task.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }
}
