package unnamed;

import java.util.Vector;

/**
 * Runs a level's briefing script. Scripts are resource 0x12, one step a line: the level, the
 * script id, then the twelve values that the step hands to MenuScreen.enqueue (the last is 1 for
 * a page).
 */
public final class Scenario {
    private static final int SCRIPTS = 0x12;
    /** The loaded level's steps, each an int[14]. */
    private static Vector steps = new Vector();
    private static int level = -1;
    private static int handle = -1;
    private static int position;

    public static void reset() {
        Scenario.steps.removeAllElements();
        Scenario.level = -1;
        Scenario.handle = -1;
    }

    /** Loads the steps of level lvl's scripts. */
    public static void load(int lvl) {
        Vector lines = Gfx.lines(Assets.loadData(SCRIPTS));
        for (int l = 0; l < lines.size(); ++l) {
            String line = (String) lines.elementAt(l);
            int[] step = new int[14];
            int count = 0;
            int i = 0;
            while (i < line.length() && count < step.length) {
                while (i < line.length() && line.charAt(i) == ' ') {
                    ++i;
                }
                int j = i;
                while (j < line.length() && line.charAt(j) != ' ') {
                    ++j;
                }
                if (j > i) {
                    step[count++] = Gfx.parseInt(line.substring(i, j));
                }
                i = j;
            }
            if (count == step.length && step[0] == lvl) {
                Scenario.steps.addElement(step);
            }
        }
    }

    /** Makes lvl the level whose scripts create finds. */
    public static void start(int lvl) {
        Scenario.level = lvl;
        Scenario.position = 0;
    }

    /** A handle on script scriptId of the started level, or -1 where it has none. */
    public static int create(int scriptId, int a, int b, int c, int d) {
        for (int i = 0; i < Scenario.steps.size(); ++i) {
            int[] step = (int[]) Scenario.steps.elementAt(i);
            if (step[0] == Scenario.level && step[1] == scriptId) {
                Scenario.handle = scriptId;
                Scenario.position = i;
                return scriptId;
            }
        }
        return -1;
    }

    /** Runs the next step of script h and returns how many steps are left. */
    public static int next(int h) {
        if (h != Scenario.handle || Scenario.position >= Scenario.steps.size()) {
            return 0;
        }
        int[] s = (int[]) Scenario.steps.elementAt(Scenario.position++);
        MenuScreen.enqueue(s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13] != 0);
        int left = 0;
        for (int i = Scenario.position; i < Scenario.steps.size(); ++i) {
            if (((int[]) Scenario.steps.elementAt(i))[1] == h) {
                ++left;
            }
        }
        return left;
    }

    public static void release() {
        Scenario.handle = -1;
    }
}
