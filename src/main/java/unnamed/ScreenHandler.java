package unnamed;

/**
 * Marks the classes that run a group of screens for GameState.
 */
public interface ScreenHandler {
}
