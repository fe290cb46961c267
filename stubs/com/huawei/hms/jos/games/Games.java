// Stand-in for HMS Game Service's Games: the float-window (buoy) client and the players client of the local account.
// Game sessions' start times are kept in the "jos" prefs; play durations are in seconds.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.b.a.f;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.LocalAccount;

import org.json.JSONObject;

import java.util.UUID;

public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity.getApplicationContext());
    }

    /**
     * Each call only logs, where the SDK shows or hides the floating buoy.
     */
    public static class BuoyClient {
        public void showFloatWindow() {
            Log.i("BuoyClient", "float window shown");
        }

        public void hideFloatWindow() {
            Log.i("BuoyClient", "float window hidden");
        }
    }

    public static class PlayersClient {
        private final Context c;

        PlayersClient(Context c) {
            this.c = c;
        }

        private SharedPreferences prefs() {
            return c.getSharedPreferences("jos", Context.MODE_PRIVATE);
        }

        private String playerId() {
            return UUID.nameUUIDFromBytes(LocalAccount.id(c).getBytes()).toString().replace("-", "");
        }

        /**
         * Level is always 1 and playerSign is a UUID of id and timestamp, not a signature from
         * Huawei's server.
         */
        public f<Player> getCurrentPlayer() {
            if (!LocalAccount.isSignedIn(c)) return f.failed(new ApiException(new Status(2001)));
            String id = playerId();
            String ts = String.valueOf(System.currentTimeMillis());
            String sign = UUID.nameUUIDFromBytes((id + ts).getBytes()).toString();
            return f.done(new Player(id, LocalAccount.name(c), 1, ts, sign));
        }

        public f<String> submitPlayerEvent(String playerId, String idOrCpInfo, String eventType) {
            String session = idOrCpInfo;
            if ("GAMEBEGIN".equals(eventType)) {
                session = UUID.randomUUID().toString();
                prefs().edit().putLong("begin." + session, System.currentTimeMillis()).apply();
            }
            Log.i("PlayersClient", "player event " + eventType + " player=" + playerId + " session=" + session);
            return f.done("{\"transactionId\":" + JSONObject.quote(session) + "}");
        }

        public f<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
            long now = System.currentTimeMillis();
            long seconds = (now - prefs().getLong("begin." + sessionId, now)) / 1000;
            Log.i("PlayersClient", "player extra info: session=" + sessionId + " duration=" + seconds + "s");
            return f.done(new PlayerExtraInfo(playerId(), seconds));
        }
    }
}
