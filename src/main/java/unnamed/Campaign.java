package unnamed;

/**
 * The match and campaign record: the level being played, the sides, the match's statistics
 * (row r is stats[2r] for the player's side and stats[2r + 1] for the other: goals, shots,
 * passes, tackles, corners) and the unlock bits earned in this match.
 */
public final class Campaign {
    public static int level;
    public static int[] stats = new int[10];
    public static int homeTeam;
    public static int awayTeam;
    public static int playerTeam;
    public static int opponentTeam;
    public static boolean quickMatch;
    public static boolean bonusMatch;
    /** Set while the match is a preview: nothing unlocks. */
    public static boolean locked;
    public static int unlockedFlags;
    /** 1 while a pop-up holds the match. */
    public static int pending;
    /** 0 in the first campaign's look, 1 in the second's. */
    public static int progMode;

    /**
     * Field 0xa: the level's briefing script id, or -1 (level 14 and the quick and bonus
     * levels have none). Field 0x10: the text bank of the campaign levels' briefings, or -1.
     */
    public static int getLevelData(int lvl, int field) {
        if (field == 0xa) {
            return lvl < 14 ? lvl + 1 : -1;
        }
        if (field == 0x10) {
            return lvl <= 14 ? 1 : -1;
        }
        return -1;
    }

    /** Text id of the level's name. */
    public static int levelName(int lvl) {
        if (lvl < 8) {
            return 0x16a + lvl;
        }
        if (lvl < 15) {
            return 0x172 + lvl - 8;
        }
        if (lvl < 19) {
            return 0x17a + lvl - 15;
        }
        return lvl == 19 ? 0x1e2 : 0x1e1;
    }

    public static int getUnlocks() {
        return Campaign.unlockedFlags;
    }

    /** Clears the match's statistics; the unlocks it earned stay for screen 12. */
    public static void resetMatch() {
        for (int i = 0; i < Campaign.stats.length; ++i) {
            Campaign.stats[i] = 0;
        }
    }

    public static void resumeMusic() {
        GameState.sound.setLoopCount(-1);
        GameState.sound.setVolume(0x32);
        GameState.sound.play(GameState.altMusic ? 0x1e : 0x1d);
    }

    /** The slot of SoundQueue that plays sound id. */
    public static int getChannel(int soundId) {
        return soundId & 0x7;
    }

    public static void stopChannel(int channel) {
        SoundQueue.entries[channel][0x0] = 0;
        GameState.sound.stop();
    }
}
