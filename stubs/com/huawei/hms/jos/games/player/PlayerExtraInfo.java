// Stand-in for HMS Game Service's PlayerExtraInfo: the player id and the session's play duration (seconds).
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final long playerDuration;

    public PlayerExtraInfo(String playerId, long playerDuration) {
        this.playerId = playerId;
        this.playerDuration = playerDuration;
    }

    /**
     * Both flags are fixed true here; HMS reports the player's real-name and adult status.
     */
    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return true;
    }

    public String getPlayerId() {
        return playerId;
    }

    public long getPlayerDuration() {
        return playerDuration;
    }
}
