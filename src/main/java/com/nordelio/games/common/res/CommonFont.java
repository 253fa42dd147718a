package com.nordelio.games.common.res;

/**
 * Base of the game's font settings (FontConst); the framework adds none of its own.
 */
public class CommonFont {
}
