package unnamed;

/**
 * Queued sound effects: per slot, 0 active flag, 1 kind, 2 timer, 7 sound id.
 */
public final class SoundQueue {
    public static int[][] entries = new int[8][8];
}
